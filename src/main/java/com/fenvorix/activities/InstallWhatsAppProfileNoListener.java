package com.fenvorix.activities;

/**
 * The profile picture's install offer: "No" closes the dialog.
 */
class InstallWhatsAppProfileNoListener extends InstallWhatsAppNoListener {

    InstallWhatsAppProfileNoListener(ActivitySlideImage activity){
        super(activity);
    }
}
