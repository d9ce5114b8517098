// Stands in for com.aliyun.vodplayer.media.AliyunPlayAuth of Alibaba Cloud's VOD player SDK (a vendor AAR no registry
// serves). Written from the app's callers.
package com.aliyun.vodplayer.media;

/**
 * A video on demand to play: its id, the play authorisation and the quality wanted.
 */
public class AliyunPlayAuth {
    private final String vid;
    private final String playAuth;
    private final String quality;

    private AliyunPlayAuth(AliyunPlayAuthBuilder builder) {
        this.vid = builder.vid;
        this.playAuth = builder.playAuth;
        this.quality = builder.quality;
    }

    String getVid() {
        return vid;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;
        private String quality;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }
    }
}
