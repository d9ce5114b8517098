/*
 * Parses the data of a reply into one AccountBean with Gson and returns itself, so the bean is
 * read after parsing through getAccountBean.
 */
package com.garvotra.jurenrich.bean.my;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class AccountRespone extends BaseResponse {

    private AccountBean accountBean;

    public AccountBean getAccountBean() {
        return accountBean;
    }

    @Override
    protected BaseResponse parseChild(String data) {
        // Data "null" leaves accountBean null.
        Gson gson = new Gson();
        // Each parse replaces the previous bean outright.
        accountBean = gson.fromJson(data, AccountBean.class);
        return this;
    }

    @Override
    public String toString() {
        return "AccountRespone{" +
                "accountBean=" + accountBean +
                '}';
    }
}
