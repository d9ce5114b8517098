/*
 * Holds one page of live sessions: a page count plus a list of LiveBean records, each read only
 * through getters. The class has no setters, so unfilled fields stay null or 0. That means getList
 * can return null and getTotalPage can return 0.
 */
package com.garvotra.jurenrich.bean.discover;

import java.util.List;

/**
 * One page of lives of /getLives.
 */
public class LiveListBean {
    /**
     * Defaults to 0 when not filled.
     */
    private int totalPage;
    /**
     * May be null rather than an empty list.
     */
    private List<LiveBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<LiveBean> getList() {
        return list;
    }

    /**
     * One live; type is video, audio or ppt, state LIVING or LIVED, startTime epoch milliseconds.
     */
    public static class LiveBean {
        private int id;
        private String title;
        private String anchorName;
        /**
         * Milliseconds since the epoch, kept as a long because such values overflow an int.
         */
        private long startTime;
        private String type;
        private String state;
        private String address;
        private String videoId;
        private String pptId;
        private int pageNo;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getAddress() {
            return address;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getPptId() {
            return pptId;
        }

        public int getPageNo() {
            return pageNo;
        }
    }
}
