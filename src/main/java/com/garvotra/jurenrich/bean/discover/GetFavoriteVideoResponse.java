/*
 * Decodes the data text into a FavoriteVideoBean through Gson and exposes it through the getter,
 * next to the inherited status fields.
 */
package com.garvotra.jurenrich.bean.discover;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class GetFavoriteVideoResponse extends BaseResponse {

    private FavoriteVideoBean favoriteVideoBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // A new Gson instance is built on each call; a JsonSyntaxException here is not a
        // JSONException and escapes parseIt.
        favoriteVideoBean = gson.fromJson(data, FavoriteVideoBean.class);

        return this;
    }

    public FavoriteVideoBean getFavoriteVideoBean() {
        return favoriteVideoBean;
    }

    public void setFavoriteVideoBean(FavoriteVideoBean favoriteVideoBean) {
        this.favoriteVideoBean = favoriteVideoBean;
    }
}
