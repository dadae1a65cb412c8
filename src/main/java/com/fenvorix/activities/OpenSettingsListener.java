package com.fenvorix.activities;

import android.content.DialogInterface;

/**
 * Permission dialog's first choice: this app's page in the system settings.
 */
class OpenSettingsListener implements DialogInterface.OnClickListener {
    final ActivitySlideImage activity;

    OpenSettingsListener(ActivitySlideImage activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        this.activity.openAppSettings();
    }
}
