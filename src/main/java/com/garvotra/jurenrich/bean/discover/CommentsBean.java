/*
 * Models one page of video comments as plain holders: the page carries a row count and a list of
 * ListBean, and each ListBean pairs one CommentInfoBean with the RepliesBean list under it. No
 * class here sets a field, so anything left unfilled keeps its Java default: null for strings and
 * lists, 0 for numbers.
 */
package com.garvotra.jurenrich.bean.discover;

import java.util.List;

/**
 * One page of comments of /getVideoComments.
 */
public class CommentsBean {
    private int totalRow;
    /**
     * Can be null rather than empty when nothing filled it, so check before iterating.
     */
    private List<ListBean> list;

    public int getTotalRow() {
        return totalRow;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A comment and its replies.
     */
    public static class ListBean {
        private CommentInfoBean commentInfo;
        /**
         * Null when unfilled, like the outer list.
         */
        private List<RepliesBean> replies;

        public CommentInfoBean getCommentInfo() {
            return commentInfo;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }

        /**
         * The comment; fromName is the writer's phone, createTime epoch milliseconds.
         */
        public static class CommentInfoBean {
            private int id;
            private String fromName;
            private String content;
            /**
             * A long because epoch milliseconds for any recent time are over a trillion, far past
             * an int's limit of 2,147,483,647.
             */
            private long createTime;

            public int getId() {
                return id;
            }

            public String getFromName() {
                return fromName;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }
        }

        /**
         * A reply; toName is null when it answers the comment itself.
         */
        public static class RepliesBean {
            private String fromName;
            private String toName;
            private String content;

            public String getFromName() {
                return fromName;
            }

            public String getToName() {
                return toName;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
