package com.fenvorix.activities;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * The storage permission's answer. Only a permanent refusal needs the settings dialog, since the
 * system will not ask again.
 */
class StoragePermissionListener implements MultiplePermissionsListener {
    final ActivitySlideImage activity;

    StoragePermissionListener(ActivitySlideImage activity){
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.isAnyPermissionPermanentlyDenied()) {
            this.activity.showPermissionDialog();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
