/*
 * Decodes the data string in parseChild into a LastProjectIdBean, whose two Integer ids stay null
 * when absent, and keeps it for the getter; the setter replaces it directly.
 */
package com.garvotra.jurenrich.bean.home;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class LastProjectIdResponse extends BaseResponse{
    private LastProjectIdBean lastProjectIdBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson=new Gson();
        lastProjectIdBean=gson.fromJson(data,LastProjectIdBean.class);
        return this;
    }

    public LastProjectIdBean getLastProjectIdBean() {
        return lastProjectIdBean;
    }

    public void setLastProjectIdBean(LastProjectIdBean lastProjectIdBean) {
        this.lastProjectIdBean = lastProjectIdBean;
    }
}
