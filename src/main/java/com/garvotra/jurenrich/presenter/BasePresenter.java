/*
 * Keeps the view given at construction and a model added later by setMode; model is null until
 * then.
 */
package com.garvotra.jurenrich.presenter;

import com.garvotra.jurenrich.mode.IBaseModel;
import com.garvotra.jurenrich.view.IBaseView;

public class BasePresenter{

    public IBaseView view;
    public IBaseModel model;

    public BasePresenter(IBaseView view) {
        this.view = view;
    }

    public void setMode(IBaseModel model) {
        this.model = model;
    }
}
