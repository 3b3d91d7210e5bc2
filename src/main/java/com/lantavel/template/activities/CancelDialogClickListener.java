/*
 * Dialog button handler for the customize screen that cancels the dialog it belongs to; the stored
 * activity is not used when the button is clicked.
 */
package com.lantavel.template.activities;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final CustomizeActivity customizeActivity;

    CancelDialogClickListener(CustomizeActivity customizeActivity) {
        this.customizeActivity = customizeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
