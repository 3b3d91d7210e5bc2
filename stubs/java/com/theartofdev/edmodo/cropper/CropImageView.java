// A small working replacement, kept in stubs/, of the image-cropping library's view, with only
// what this app calls. It crops a centred rectangle of the keyboard's shape, with no handles
// to move it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    // Shape of the keyboard background in this app: 720 wide by 485 high.
    private static final int CROP_WIDTH = 720;
    private static final int CROP_HEIGHT = 485;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCropImageCompleteListener listener;
    private Bitmap bitmap;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void setImageUriAsync(final Uri uri) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                setImageBitmap(bitmap);
            }
        });
    }

    public void getCroppedImageAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Keep the full height if the image is wider than the shape, else the full width.
                if (width * CROP_HEIGHT > height * CROP_WIDTH) {
                    // Unlike the library's movable window, e.g. 1440x720 keeps height 720, width
                    // 720*720/485 = 1068, from x = 186.
                    width = height * CROP_WIDTH / CROP_HEIGHT;
                } else {
                    height = width * CROP_HEIGHT / CROP_WIDTH;
                }
                int x = (bitmap.getWidth() - width) / 2;
                int y = (bitmap.getHeight() - height) / 2;
                Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, width, height);
                listener.onCropImageComplete(CropImageView.this, new CropResult(cropped));
            }
        });
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {

        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
