/*
 * Decodes the data text into an UpdatePlayCountBean whose browseCount is the only value it
 * carries, and keeps it beside the inherited status fields.
 */
package com.garvotra.jurenrich.bean.discover;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class UpdatePlayCountResponse extends BaseResponse {

    private UpdatePlayCountBean updatePlayCountBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // A missing browseCount key leaves it at zero, while a "null" data text leaves the whole
        // bean null.
        updatePlayCountBean = gson.fromJson(data, UpdatePlayCountBean.class);

        return this;
    }

    public UpdatePlayCountBean getUpdatePlayCountBean() {
        return updatePlayCountBean;
    }

    public void setUpdatePlayCountBean(UpdatePlayCountBean updatePlayCountBean) {
        this.updatePlayCountBean = updatePlayCountBean;
    }
}
