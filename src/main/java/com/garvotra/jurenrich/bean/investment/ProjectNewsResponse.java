/*
 * Maps the entire reply string onto a ProjectNewsBean with a new Gson per call in the parseChild
 * hook. It stores the bean and returns this instance, which callers read through
 * getProjectNewsBean().
 */
package com.garvotra.jurenrich.bean.investment;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class ProjectNewsResponse extends BaseResponse {
    private ProjectNewsBean projectNewsBean;

    @Override
    protected BaseResponse parseChild(String str) {

        Gson gson = new Gson();
        projectNewsBean =gson.fromJson(str,ProjectNewsBean.class);
        return this;
    }

    public ProjectNewsBean getProjectNewsBean() {
        return projectNewsBean;
    }

    public void setProjectNewsBean(ProjectNewsBean projectNewsBean) {
        this.projectNewsBean = projectNewsBean;
    }
}
