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
     * One block, with the fields of VideoBlocksBean.ListBean.VideoBlockBean.
     */
    public static class ListBean {
        private int id;
        private String name;
        private String blockImg;
        private String lecturer;
        private String lecturerIntroduction;
        private String lectureImg;
        private String contentType;
        private String type;
        private int jrbPrice;
        private int browseCount;
        private long createTime;
        private String desp;
        private String pptImgs;
        private String pptDesp;
        private String extraImg;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBlockImg() {
            return blockImg;
        }

        public String getLecturer() {
            return lecturer;
        }

        public String getLecturerIntroduction() {
            return lecturerIntroduction;
        }

        public String getLectureImg() {
            return lectureImg;
        }

        public String getContentType() {
            return contentType;
        }

        public String getType() {
            return type;
        }

        public int getJrbPrice() {
            return jrbPrice;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDesp() {
            return desp;
        }

        public String getPptImgs() {
            return pptImgs;
        }

        public String getPptDesp() {
            return pptDesp;
        }

        public String getExtraImg() {
            return extraImg;
        }
    }
}
