/*
 * Media-scan completion callback held by the JPEG save task; its onScanCompleted body is empty, so
 * a finished scan triggers nothing.
 */
package com.fenvorix.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ImageScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ActivitySlideImage.SaveJpegTask task;

    ImageScanListener(ActivitySlideImage.SaveJpegTask task){
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
