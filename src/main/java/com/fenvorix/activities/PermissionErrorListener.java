/*
 * Dexter permission-request error handler for the slide screen that reports any error by showing a
 * short toast with the error's string form appended to a fixed prefix.
 */
package com.fenvorix.activities;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

class PermissionErrorListener implements PermissionRequestErrorListener {
    final ActivitySlideImage activity;

    PermissionErrorListener(ActivitySlideImage activity){
        this.activity = activity;
    }

    @Override
    public void onError(DexterError error) {
        // The application context keeps the toast from holding
        // the activity.
        Toast.makeText(this.activity.getApplicationContext(), "Error occurred! " + error.toString(), Toast.LENGTH_SHORT).show();
    }
}
