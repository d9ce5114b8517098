// Stands in for com.aliyun.vodplayer.media.AliyunLocalSource of Alibaba Cloud's VOD player SDK (a vendor AAR no
// registry serves). Written from the app's callers.
package com.aliyun.vodplayer.media;

/**
 * A source to play given by its URL (a file or a stream).
 */
public class AliyunLocalSource {
    private final String source;

    private AliyunLocalSource(AliyunLocalSourceBuilder builder) {
        this.source = builder.source;
    }

    String getSource() {
        return source;
    }

    public static class AliyunLocalSourceBuilder {
        private String source;

        public void setSource(String source) {
            this.source = source;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(this);
        }
    }
}
