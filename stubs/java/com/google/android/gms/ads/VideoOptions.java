// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here:
// video options for native ads; the stand-in accepts and ignores them.
package com.google.android.gms.ads;

public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
