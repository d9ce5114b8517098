package com.garvotra.jurenrich.bean.home;

/**
 * One recommended project of /columns?location=project.details; linkId is the project id.
 */
public class RecommendInfosBean {
    private String imgUrl;
    private int linkId;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }
}
