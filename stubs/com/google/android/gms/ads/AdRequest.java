// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): an ad request, built the way
// the app builds it. It carries nothing, since the stand-in fetches no ads.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        /** Network extras for a mediation adapter. */
        public Builder a(Class<?> adapterClass, Bundle networkExtras) {
            // Drops the extras; the SDK builder keeps them.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
