/*
 * Media-scan completion callback held by the PNG save task; its onScanCompleted body is empty, so
 * a finished scan triggers nothing.
 */
package com.fenvorix.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

class FileScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ActivitySlideImage.SavePngTask task;

    FileScanListener(ActivitySlideImage.SavePngTask task){
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
