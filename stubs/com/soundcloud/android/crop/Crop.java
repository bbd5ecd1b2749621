/*
 * Stand-in for the crop library fork's entry point (outside code, not part of this project): builds
 * the request for the stand-in crop screen, CropActivity, starts it for result with REQUEST_CROP,
 * and reads the output Uri from its result.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class Crop {

    public static final int REQUEST_CROP = 2001;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    private final Intent cropIntent = new Intent();

    private Crop(Uri source, Uri destination) {
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /** The stand-in crop screen always crops the centred square, so nothing more to set. */
    public Crop asSquare() {
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
