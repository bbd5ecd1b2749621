/*
 * Stand-in for the crop library fork's crop screen (outside code, not part of this project). It
 * shows nothing: it writes the centred square of the source image (the intent's data) to the
 * destination file (EXTRA_OUTPUT, a file: Uri) as JPEG, keeping the source's EXIF orientation so
 * that CameraManager can still rotate it, and returns RESULT_OK with the output Uri, or
 * Crop.RESULT_ERROR when the image can't be read or written. Declared in the manifest.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {

    private static final String TAG = "CropActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        Uri destination = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap bitmap;
            String orientation;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("can't decode " + source);
            }
            try (InputStream in = getContentResolver().openInputStream(source)) {
                orientation = new ExifInterface(in).getAttribute(ExifInterface.TAG_ORIENTATION);
            }
            // 居中的正方形
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            try (OutputStream out = new FileOutputStream(destination.getPath())) {
                square.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            if (orientation != null) {
                ExifInterface exif = new ExifInterface(destination.getPath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                exif.saveAttributes();
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, destination));
        } catch (IOException e) {
            Log.e(TAG, "crop failed", e);
            setResult(Crop.RESULT_ERROR);
        }
        finish();
    }
}
