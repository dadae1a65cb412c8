/*
 * Sends "Si" on the install offer to the store's WhatsApp page. InstallWhatsAppProfileYesListener
 * reuses this unchanged.
 */
package com.fenvorix.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Install offer's "Si": opens WhatsApp's page in the store.
 */
class InstallWhatsAppYesListener implements DialogInterface.OnClickListener {
    final ActivitySlideImage activity;

    InstallWhatsAppYesListener(ActivitySlideImage activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // startActivity throws ActivityNotFoundException if no installed app handles market URIs.
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
    }
}
