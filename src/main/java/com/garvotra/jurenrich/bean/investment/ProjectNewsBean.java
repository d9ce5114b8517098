package com.garvotra.jurenrich.bean.investment;

import java.util.ArrayList;
import java.util.List;

/**
 * News of a project, newest first. The list starts empty, so a reply without it gives no rows.
 */
public class ProjectNewsBean {
    private List<ProjectNews> projectNewsList = new ArrayList<>();

    public List<ProjectNews> getProjectNewsList() {
        return projectNewsList;
    }

    /**
     * One news item; time is epoch milliseconds.
     */
    public static class ProjectNews {
        private long time;
        private String content;

        public long getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
