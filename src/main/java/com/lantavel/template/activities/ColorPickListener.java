/*
 * Receives the color picker's result: confirming stores the chosen color in the customize screen
 * and has that screen apply it, while cancelling does nothing and leaves the current color.
 */
package com.lantavel.template.activities;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final CustomizeActivity customizeActivity;

    ColorPickListener(CustomizeActivity customizeActivity) {
        this.customizeActivity = customizeActivity;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        customizeActivity.selectedColor = color;
        customizeActivity.applySelectedColor();
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {

    }
}
