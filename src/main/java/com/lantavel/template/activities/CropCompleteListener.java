/*
 * When cropping finishes, scales the cropped image to exactly 720 by 485 pixels whatever its
 * aspect ratio, keeps it in the customize screen's static bitmap, shows it in the preview and then
 * notifies the screen.
 */
package com.lantavel.template.activities;

import android.graphics.Bitmap;

import com.theartofdev.edmodo.cropper.CropImageView;

class CropCompleteListener implements CropImageView.OnCropImageCompleteListener {
    final CustomizeActivity customizeActivity;

    CropCompleteListener(CustomizeActivity customizeActivity) {
        this.customizeActivity = customizeActivity;
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        CustomizeActivity.croppedBitmap = Bitmap.createScaledBitmap(result.getBitmap(), 720, 485, false);
        customizeActivity.previewImageView.setImageBitmap(CustomizeActivity.croppedBitmap);
        customizeActivity.onImageCropped();
    }
}
