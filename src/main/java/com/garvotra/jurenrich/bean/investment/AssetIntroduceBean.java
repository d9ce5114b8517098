/*
 * Holds the asset description of one project as read-only fields, with a nested AssetsDesc for the
 * entries of the description array. Nearly all fields are strings as sent, including area and
 * floor, so no numeric checks happen here.
 */
package com.garvotra.jurenrich.bean.investment;

import java.math.BigDecimal;

/**
 * Asset introduction of a project. assetsDesc is a JSON array text of AssetsDesc, photoUrls comma-separated image URLs.
 */
public class AssetIntroduceBean {
    /**
     * One string; a reader splits it on commas to get each URL.
     */
    private String photoUrls;
    private String projectName;
    private String assetsSource;
    private String region;
    private String assetsType;
    private String area;
    private String life;
    private String decoration;
    private String floor;
    private String orientation;
    /**
     * Raw JSON text that this class never parses; a reader turns it into AssetsDesc items
     * separately.
     */
    private String assetsDesc;
    /**
     * BigDecimal keeps the coordinate's decimal digits exactly as sent. It is null when absent, so
     * check before converting.
     */
    private BigDecimal latitude;
    private BigDecimal longitude;

    public String getPhotoUrls() {
        return photoUrls;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getAssetsSource() {
        return assetsSource;
    }

    public String getRegion() {
        return region;
    }

    public String getAssetsType() {
        return assetsType;
    }

    public String getArea() {
        return area;
    }

    public String getLife() {
        return life;
    }

    public String getDecoration() {
        return decoration;
    }

    public String getFloor() {
        return floor;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getAssetsDesc() {
        return assetsDesc;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    /**
     * One titled paragraph of assetsDesc.
     */
    public static class AssetsDesc {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
