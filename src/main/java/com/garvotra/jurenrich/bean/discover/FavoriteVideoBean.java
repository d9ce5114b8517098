package com.garvotra.jurenrich.bean.discover;

import java.util.List;

/**
 * One page of liked or bought blocks of /getFavoriteVideo and /getPurchasedVideo.
 */
public class FavoriteVideoBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One block: the same fields as VideoBlocksBean.ListBean.VideoBlockBean.
     */
    public static class ListBean extends VideoBlocksBean.ListBean.VideoBlockBean {
    }
}
