package com.garvotra.jurenrich.bean.discover;

import java.util.List;

/**
 * The videos (episodes) of one block, from /getVideos.
 */
public class VideosListBean {
    private int blockId;
    private List<VideoBean> list;

    public int getBlockId() {
        return blockId;
    }

    public List<VideoBean> getList() {
        return list;
    }

    /**
     * One video; vid is its VOD id, duration in seconds.
     */
    public static class VideoBean {
        private int id;
        private String title;
        private String vid;
        private int duration;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVid() {
            return vid;
        }

        public int getDuration() {
            return duration;
        }
    }
}
