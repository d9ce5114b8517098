/*
 * Decodes a JSON array of ImageBean from the data string and copies it, keeping array order, into
 * a new ArrayList for the getter.
 */
package com.garvotra.jurenrich.bean.home;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

import java.util.ArrayList;

public class RecommendProjectResponse extends BaseResponse{
    private ArrayList<ImageBean> imageBeanList;

    @Override
    protected BaseResponse parseChild(String data) {
        ImageBean[] imageBeen;
        Gson gson=new Gson();
        imageBeen=gson.fromJson(data,ImageBean[].class);
        // A new list per parse replaces the old one; for example, a three-element array yields a
        // list of size three.
        imageBeanList=new ArrayList<>();
        for (ImageBean imageBean:imageBeen){
            imageBeanList.add(imageBean);
        }
        return this;
    }

    public ArrayList<ImageBean> getImageBeanList() {
        return imageBeanList;
    }

    public void setImageBeanList(ArrayList<ImageBean> imageBeanList) {
        this.imageBeanList = imageBeanList;
    }
}
