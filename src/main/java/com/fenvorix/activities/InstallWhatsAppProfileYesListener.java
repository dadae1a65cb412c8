package com.fenvorix.activities;

/**
 * The profile picture's install offer: "Si" opens the same store page.
 */
class InstallWhatsAppProfileYesListener extends InstallWhatsAppYesListener {

    InstallWhatsAppProfileYesListener(ActivitySlideImage activity){
        super(activity);
    }
}
