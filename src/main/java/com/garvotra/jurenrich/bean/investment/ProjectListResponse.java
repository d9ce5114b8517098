/*
 * Turns the whole reply string into a ProjectListBean with Gson inside the BaseResponse parseChild
 * hook. It keeps the bean on this instance and returns this, so callers read it through
 * getProjectListBean().
 */
package com.garvotra.jurenrich.bean.investment;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class ProjectListResponse extends BaseResponse {
    private ProjectListBean projectListBean;

    @Override
    protected BaseResponse parseChild(String str) {
        Gson gson = new Gson();
        projectListBean =gson.fromJson(str,ProjectListBean.class);

        return this;
    }

    public ProjectListBean getProjectListBean() {
        return projectListBean;
    }

    public void setProjectListBean(ProjectListBean projectListBean) {
        this.projectListBean = projectListBean;
    }
}
