/*
 * Stand-in for the crop library fork's CropUtil (outside code, not part of this project): turns an
 * EXIF orientation value into the clockwise rotation in degrees.
 */
package com.soundcloud.android.crop;

import android.media.ExifInterface;

public class CropUtil {

    public static int exifToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
