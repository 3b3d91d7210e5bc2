/*
 * Drives CustomizeActivity end to end under Robolectric with native graphics, so real bitmaps are
 * encoded, cropped and decoded. One test follows the granted path from picking through cropping,
 * saving, choosing a colour and applying. The other walks the permission dialog's cancel and ok
 * buttons and then a granted result.
 */
package com.lantavel.template.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.lantavel.template.TestSupport;
import com.tupe.my.photo.emoji.keyboard.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomizeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // croppedBitmap is static, so a crop left over from an earlier test could otherwise
        // satisfy the assertions below.
        CustomizeActivity.croppedBitmap = null;
    }

    @Test
    public void aPickedPhotoAndColourArePreviewedAndKeptOnApply() throws Exception {
        // Granting both permissions up front makes the photo button open the picker directly,
        // skipping the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CustomizeActivity.storagePermissions);
        CustomizeActivity activity = Robolectric.buildActivity(CustomizeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.choose_photo_button).performClick();
        Intent pick = assertPickerStarted(shadow);
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 1000 by 500 source ends up as a 720 by 485 crop, so the size checks below test the
            // crop output rather than the input.
            Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the photo file as the picker's result, which loads it into the crop view.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Idling for zero time runs what the asynchronous load has posted to the main looper, so
        // the image is in place before cropping.
        TestSupport.idle(0);
        activity.findViewById(R.id.crop_button).performClick();
        TestSupport.idle(0);

        Bitmap cropped = CustomizeActivity.croppedBitmap;
        assertEquals(720, cropped.getWidth());
        assertEquals(485, cropped.getHeight());
        // The preview must hold the very same bitmap object, not a copy.
        assertSame(cropped, ((BitmapDrawable) activity.previewImageView.getDrawable()).getBitmap());
        Bitmap saved;
        // Decoding the written file shows that the PNG on disk keeps the cropped size.
        try (FileInputStream in = new FileInputStream(activity.backgroundPath)) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(720, saved.getWidth());
        assertEquals(485, saved.getHeight());
        // The media scanner shadow records every path it was asked to scan.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(activity.backgroundPath));

        activity.findViewById(R.id.choose_color_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Lets the dialog lay out, so the square has a measured width to touch.
        TestSupport.idle(0);
        View satVal = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        long now = SystemClock.uptimeMillis();
        // The colour starts as white, whose hue is 0. Touching the top right corner of the
        // saturation-brightness square gives full saturation and brightness at that hue, which is
        // red.
        satVal.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, satVal.getMeasuredWidth(), 0, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(0);
        // The preview shows the colour through its background, since applySelectedColor sets it
        // there.
        assertEquals(Color.RED, ((ColorDrawable) activity.previewImageView.getBackground()).getColor());

        activity.findViewById(R.id.apply_button).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(activity.backgroundPath, prefs.getString("keyboard_background", null));
        assertEquals(Color.RED, prefs.getInt("keyboard_color", 0));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStoragePermissionTheDialogAsksForItFirst() {
        // No permissions are granted here, so the photo button shows the explanation dialog.
        CustomizeActivity activity = Robolectric.buildActivity(CustomizeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        AlertDialog dialog = permissionDialog(activity);
        // Cancel only closes the dialog: neither a picker nor a permission request follows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(0);
        assertFalse(dialog.isShowing());
        assertNull(shadow.getNextStartedActivity());
        assertNull(shadow.getLastRequestedPermission());

        // Each click raises a new dialog, and ok sends the request for both permissions.
        permissionDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(0);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(CustomizeActivity.storagePermissionRequestCode, request.requestCode);
        assertArrayEquals(CustomizeActivity.storagePermissions, request.requestedPermissions);
        // Requesting permissions starts the system request activity, which is taken off the
        // started queue here so the next check sees the picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        // Delivers the result by hand; with the permissions granted, the picker must open.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertPickerStarted(shadow);
    }

    private static AlertDialog permissionDialog(CustomizeActivity activity) {
        activity.findViewById(R.id.choose_photo_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.storage_permission_text), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static Intent assertPickerStarted(ShadowActivity shadow) {
        // Takes the next started activity off the shadow's queue, so each call checks a new start.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        return pick;
    }
}
