/*
 * Lets the user pick a photo and a colour for the keyboard, preview them, and store them in the
 * default shared preferences. Choosing a photo first checks the storage permission, asking through
 * a dialog when it is missing, and then opens a content picker. The picked image is loaded into
 * the crop view, and the crop button starts an asynchronous crop whose result is held in the
 * static croppedBitmap. onImageCropped writes that bitmap as a PNG and records its path in
 * backgroundPath, and the colour dialog starts from selectedColor. The apply button writes both
 * values, sets RESULT_OK and finishes.
 */
package com.lantavel.template.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lantavel.template.PreferenceApplier;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.tupe.my.photo.emoji.keyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Theme screen: a photo cropped to the keyboard's shape and a colour are previewed, and kept in the
 * default preferences for the keyboard when applied.
 */
public class CustomizeActivity extends Activity implements View.OnClickListener {

    private static final int PICK_IMAGE_REQUEST_CODE = 2001;
    /**
     * These are static and not private so tests can grant the same permissions and check the
     * request code, but only the first entry is checked before picking.
     */
    static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static int storagePermissionRequestCode = 2002;

    /**
     * The last cropped photo, 720 by 485.
     */
    static Bitmap croppedBitmap;

    ImageView previewImageView;
    CropImageView cropImageView;
    /**
     * Starts from the stored keyboard_color, or white when none is stored, and is the value that
     * apply writes back.
     */
    int selectedColor;
    /**
     * Stays null until a crop is saved on this screen, so apply leaves any earlier stored
     * background untouched.
     */
    String backgroundPath;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        selectedColor = prefs.getInt("keyboard_color", Color.WHITE);

        previewImageView = findViewById(R.id.preview_image);
        cropImageView = findViewById(R.id.crop_image_view);
        cropImageView.setOnCropImageCompleteListener(new CropCompleteListener(this));
        findViewById(R.id.choose_photo_button).setOnClickListener(this);
        findViewById(R.id.crop_button).setOnClickListener(this);
        findViewById(R.id.choose_color_button).setOnClickListener(this);
        findViewById(R.id.apply_button).setOnClickListener(this);
        // Shows the stored colour behind the preview as soon as the screen opens.
        applySelectedColor();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_photo_button:
                // Only the read permission, the first entry, is checked. When it is granted the
                // picker opens at once; otherwise the dialog explains why before any request is
                // made.
                if (ContextCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.storage_permission_text)
                            .setPositiveButton(android.R.string.ok, new StoragePermissionClickListener(this))
                            .setNegativeButton(android.R.string.cancel, new CancelDialogClickListener(this))
                            .show();
                }
                break;
            case R.id.crop_button:
                // Cropping runs off the main thread, and its result reaches the listener set in
                // onCreate, not this call.
                cropImageView.getCroppedImageAsync();
                break;
            case R.id.choose_color_button:
                new AmbilWarnaDialog(this, selectedColor, new ColorPickListener(this)).show();
                break;
            case R.id.apply_button:
                SharedPreferences.Editor editor = prefs.edit();
                // Without a photo saved on this screen, the stored background key keeps its
                // earlier value.
                if (backgroundPath != null)
                    editor.putString("keyboard_background", backgroundPath);
                editor.putInt("keyboard_color", selectedColor);
                PreferenceApplier.apply(editor);
                // editor.apply has already updated the in-memory preferences, so the caller sees
                // the new values once this screen finishes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is cancelled, or a denied read permission
        // leaves the picker closed; only the first result is looked at.
        if (requestCode == storagePermissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            pickImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked photo goes into the crop view; the crop button crops it.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The image also loads asynchronously, and the views below are shown before it has
            // loaded.
            cropImageView.setImageUriAsync(data.getData());
            cropImageView.setVisibility(View.VISIBLE);
            findViewById(R.id.crop_button).setVisibility(View.VISIBLE);
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The picker accepts any image MIME type.
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
    }

    void applySelectedColor() {
        previewImageView.setBackgroundColor(selectedColor);
    }

    /**
     * Saves the cropped photo as the keyboard background and lets the media scanner know of it.
     */
    void onImageCropped() {
        // croppedBitmap must already hold the crop. Each save overwrites the same file name in the
        // app's external files directory.
        File file = new File(getExternalFilesDir(null), "keyboard_background.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The path is recorded only after compressing, so an exception while opening or
            // writing leaves the previous path in place and skips the scan.
            backgroundPath = file.getAbsolutePath();
            MediaScannerConnection.scanFile(this, new String[]{backgroundPath}, new String[]{"image/png"}, new MediaScanListener(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
