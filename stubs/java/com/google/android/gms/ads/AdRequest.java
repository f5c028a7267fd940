// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here:
// an empty ad request, plus the "no fill" error code the stand-in ads report.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
