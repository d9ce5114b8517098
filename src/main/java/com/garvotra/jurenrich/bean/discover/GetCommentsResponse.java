/*
 * Holds a CommentsBean decoded from the data text that parseIt hands to parseChild, alongside the
 * inherited status fields.
 */
package com.garvotra.jurenrich.bean.discover;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class GetCommentsResponse extends BaseResponse {

    private CommentsBean commentsBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // A data text of "null" leaves commentsBean null, so readers of the getter must allow for
        // that.
        commentsBean = gson.fromJson(data, CommentsBean.class);

        return this;
    }

    public CommentsBean getCommentsBean() {
        return commentsBean;
    }

    public void setCommentsBean(CommentsBean commentsBean) {
        this.commentsBean = commentsBean;
    }
}
