/* Stand-in for the Alibaba media upload SDK (not served): upload options. The local service names the stored file after the source, so the tag and alias are not needed. */
package com.alibaba.sdk.android.media.upload;

public class UploadOptions {

    public static class Builder {

        public Builder tag(String tag) {
            return this;
        }

        public Builder aliases(String aliases) {
            return this;
        }

        public UploadOptions build() {
            return new UploadOptions();
        }
    }
}
