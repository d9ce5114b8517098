/*
 * Decodes the data text into the nested PageBean, which holds an id, a page URL and a page number.
 * Gson fills the private fields by name, so the setters are not needed for parsing.
 */
package com.garvotra.jurenrich.bean.discover;

import com.google.gson.Gson;
import com.garvotra.jurenrich.bean.BaseResponse;

public class GetPptPageResponse extends BaseResponse {

    private PageBean pageBean;

    @Override
    protected BaseResponse parseChild(String data) {
        Gson gson = new Gson();
        // Gson matches JSON keys to the field names id, curPageUrl and pageNo, so renaming a field
        // changes which key it reads.
        pageBean = gson.fromJson(data, PageBean.class);

        return this;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    /**
     * The static nested class can be built by Gson without an outer GetPptPageResponse instance.
     */
    public static class PageBean {
        private int id;
        private String curPageUrl;
        private int pageNo;

        @Override
        public String toString() {
            // All three fields are rendered, with pageNo in single quotes like the string field.
            return "PageBean{" + "id=" + id + ", curPageUrl='" + curPageUrl + '\'' + ", pageNo='" + pageNo + '\'' + '}';
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCurPageUrl() {
            return curPageUrl;
        }

        public void setCurPageUrl(String curPageUrl) {
            this.curPageUrl = curPageUrl;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }
    }
}
