/*
 * Decodes the data string in parseChild into a ProblemListBean with Gson, stores it and returns
 * the same instance; toString delegates to the bean's own toString.
 */
package com.garvotra.jurenrich.bean.home;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class ProblemListResponse extends BaseResponse{

    private ProblemListBean problemListBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson=new Gson();
        problemListBean=gson.fromJson(data,ProblemListBean.class);
        return this;
    }

    public ProblemListBean getProblemListBean() {
        return problemListBean;
    }

    public void setProblemListBean(ProblemListBean problemListBean) {
        this.problemListBean = problemListBean;
    }

    @Override
    public String toString() {
        // Prints problemListBean=null until parseChild or the setter has run.
        return "ProblemListResponse{" +
                "problemListBean=" + problemListBean +
                '}';
    }
}
