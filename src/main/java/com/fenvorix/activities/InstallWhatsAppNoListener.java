/*
 * Its onClick only dismisses the dialog. InstallWhatsAppProfileNoListener inherits that unchanged
 * for the profile-picture offer.
 */
package com.fenvorix.activities;

import android.content.DialogInterface;

/**
 * Install offer's "No": closes the dialog.
 */
class InstallWhatsAppNoListener implements DialogInterface.OnClickListener {
    final ActivitySlideImage activity;

    InstallWhatsAppNoListener(ActivitySlideImage activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
