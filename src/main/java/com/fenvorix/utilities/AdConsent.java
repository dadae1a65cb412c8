package com.fenvorix.utilities;

import android.content.Context;
import android.os.Bundle;

public class AdConsent {

    /**
     * The network extras for AdMob requests: "npa" 1 asks for non-personalised ads.
     */
    public static Bundle getAdExtras(Context context) {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
}
