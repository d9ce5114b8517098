/*
 * Models one page of video blocks: page and row counts plus a list of ListBean, each pairing a
 * purchase status with a VideoBlockBean. The outer two classes are read-only holders.
 * VideoBlockBean alone has setters for every field and is Serializable, so a block can be edited
 * after parsing and passed through Java serialization. FavoriteVideoBean.ListBean inherits all of
 * this.
 */
package com.garvotra.jurenrich.bean.discover;

import java.io.Serializable;
import java.util.List;

/**
 * One page of video blocks (courses) of /getVideoBlocks.
 */
public class VideoBlocksBean {
    private int totalPage;
    private int totalRow;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalRow() {
        return totalRow;
    }

    /**
     * Null, not empty, when not filled.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * A block and whether the user bought it (status 1 bought, 0 not).
     */
    public static class ListBean {
        /**
         * 0 by default, so an unfilled entry reads as not bought.
         */
        private int status;
        /**
         * Null when not filled; code reading its fields must check first.
         */
        private VideoBlockBean videoBlock;

        public int getStatus() {
            return status;
        }

        public VideoBlockBean getVideoBlock() {
            return videoBlock;
        }

        /**
         * The block itself; createTime is epoch milliseconds.
         */
        public static class VideoBlockBean implements Serializable {
            /**
             * Every field is a primitive or a String, so Java serialization needs no extra work.
             * No serialVersionUID is declared, so the JVM derives one from the class shape; adding
             * or removing a field makes copies serialized earlier fail to read.
             */
            private int id;
            private String name;
            private String blockImg;
            private String lecturer;
            private String lecturerIntroduction;
            private String lectureImg;
            private String contentType;
            private String type;
            /**
             * An int, so a price with a fractional part cannot be held here.
             */
            private int jrbPrice;
            private int browseCount;
            /**
             * A long because epoch milliseconds overflow an int.
             */
            private long createTime;
            private String desp;
            /**
             * Kept as one raw string; any splitting into separate images is left to the reader.
             */
            private String pptImgs;
            private String pptDesp;
            private String extraImg;

            public int getId() {
                return id;
            }

            /**
             * Among the three classes, only this one has setters, so a block can be built or
             * changed by hand rather than only filled by parsing.
             */
            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBlockImg() {
                return blockImg;
            }

            public void setBlockImg(String blockImg) {
                this.blockImg = blockImg;
            }

            public String getLecturer() {
                return lecturer;
            }

            public void setLecturer(String lecturer) {
                this.lecturer = lecturer;
            }

            public String getLecturerIntroduction() {
                return lecturerIntroduction;
            }

            public void setLecturerIntroduction(String lecturerIntroduction) {
                this.lecturerIntroduction = lecturerIntroduction;
            }

            public String getLectureImg() {
                return lectureImg;
            }

            public void setLectureImg(String lectureImg) {
                this.lectureImg = lectureImg;
            }

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getJrbPrice() {
                return jrbPrice;
            }

            public void setJrbPrice(int jrbPrice) {
                this.jrbPrice = jrbPrice;
            }

            public int getBrowseCount() {
                return browseCount;
            }

            /**
             * Changes only this object; nothing here sends the new count anywhere.
             */
            public void setBrowseCount(int browseCount) {
                this.browseCount = browseCount;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getDesp() {
                return desp;
            }

            public void setDesp(String desp) {
                this.desp = desp;
            }

            public String getPptImgs() {
                return pptImgs;
            }

            public void setPptImgs(String pptImgs) {
                this.pptImgs = pptImgs;
            }

            public String getPptDesp() {
                return pptDesp;
            }

            public void setPptDesp(String pptDesp) {
                this.pptDesp = pptDesp;
            }

            public String getExtraImg() {
                return extraImg;
            }

            public void setExtraImg(String extraImg) {
                this.extraImg = extraImg;
            }
        }
    }
}
