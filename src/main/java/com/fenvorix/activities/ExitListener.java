package com.fenvorix.activities;

import android.content.DialogInterface;

/**
 * Permission dialog's exit choice: closes the dialog and leaves the screen.
 */
class ExitListener implements DialogInterface.OnClickListener {
    final ActivitySlideImage activity;

    ExitListener(ActivitySlideImage activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        this.activity.finish();
    }
}
