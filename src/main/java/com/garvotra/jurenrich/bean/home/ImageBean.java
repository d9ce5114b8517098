package com.garvotra.jurenrich.bean.home;

/**
 * One banner image of /columns?location=adv and the page it links to.
 */
public class ImageBean {
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
