/*
 * Dialog button handler that asks the system for the customize screen's storage permissions; the
 * answer comes back to that activity's permission-result callback with
 * storagePermissionRequestCode.
 */
package com.lantavel.template.activities;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    final CustomizeActivity customizeActivity;

    StoragePermissionClickListener(CustomizeActivity customizeActivity) {
        this.customizeActivity = customizeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(customizeActivity, CustomizeActivity.storagePermissions,
                CustomizeActivity.storagePermissionRequestCode);

    }
}
