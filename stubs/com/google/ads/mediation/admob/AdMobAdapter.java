// Stand-in for the Google Mobile Ads SDK's AdMob mediation adapter (not served by Maven Central):
// only its class is named, as the key for an ad request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
