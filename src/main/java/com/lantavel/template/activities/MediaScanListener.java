/*
 * Media-scanner completion callback for the customize screen; its body takes no action, so a
 * finished scan changes nothing here.
 */
package com.lantavel.template.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final CustomizeActivity customizeActivity;

    MediaScanListener(CustomizeActivity customizeActivity) {
        this.customizeActivity = customizeActivity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
