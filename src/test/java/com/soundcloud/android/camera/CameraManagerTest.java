/*
 * Drives the camera, album and screen-capture calls of BaseActivity.sdkApi through the permission
 * answer, the activity the program starts for a result and the answer handed back, then checks the
 * message sent to the game and the JPEG written at the requested path. Test images come from
 * halves, red on the left and blue on the right, so cropping and turning show in pixel colours.
 * crop() runs the stub CropActivity on the program's request and returns its result; RealMedia
 * replaces Robolectric's shadow of MediaStore.Images.Media.
 */
package com.soundcloud.android.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanvarex.u3d.BaseActivity;
import com.lanvarex.u3d.GameTestBase;
import com.soundcloud.android.crop.CropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Native graphics mode makes bitmap drawing and JPEG encoding and decoding real, so pixel colours
 * and sizes can be checked.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraManagerTest.RealMedia.class)
public class CameraManagerTest extends GameTestBase {

    /** Robolectric fakes Media.getBitmap with a blank 100x100 bitmap; this empty shadow lets the framework's own code run. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
    }

    @Test
    public void cameraPhotoIsCroppedSquareRotatedByExifAndFitted() throws Exception {
        String path = new File(activity.getFilesDir(), "camera.jpg").getPath();
        BaseActivity.sdkApi.openCamera(path, 200, 100);
        answerPermission(Manifest.permission.CAMERA, true);

        // The next activity started for a result must be the camera, with its output set to the
        // requested path.
        ShadowActivity.IntentForResult camera = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(path, output.getPath());
        // the camera app writes a 400x300 photo (left red, right blue), taken turned by 90°
        try (OutputStream out = new FileOutputStream(path)) {
            halves(400, 300).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The orientation is written into the saved file's EXIF so the crop step sees a photo
        // taken turned; the crop stub copies it onto its output.
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The camera answers OK with no data intent, so the program must take the photo from the
        // output path it gave.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop();

        assertTrue(toGame().contains("OnOpenCameraResult(" + path + ")"));
        // square 300x300 fitted inside 200x100 -> 100x100; turned clockwise: red on top, blue below
        Bitmap photo = decodeJpeg(path, 100, 100);
        // The 400x300 photo gives the centred 300x300 square with red in its left 150 columns;
        // turning 90° clockwise puts red on top, and fitting into 200x100 scales by min(200/300,
        // 100/300) = 1/3. Unturned, (90, 10) would be blue and (10, 90) red, so both checks fail
        // without the turn.
        assertRed(photo.getPixel(90, 10));
        assertBlue(photo.getPixel(10, 90));
    }

    @Test
    public void cameraDeniedStartsNoCameraAndSendsNothing() {
        // denied with a rationale, then the rationale dialog is cancelled
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        BaseActivity.sdkApi.openCamera(new File(activity.getFilesDir(), "denied.jpg").getPath(), 100, 100);
        answerPermission(Manifest.permission.CAMERA, false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // After the dialog is cancelled no activity is started, and toGame() still holds a single
        // entry, so no result message was added.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, toGame().size());
    }

    @Test
    public void albumPhotoIsCopiedCroppedAndFitted() throws Exception {
        String path = new File(activity.getFilesDir(), "album.jpg").getPath();
        BaseActivity.sdkApi.openAlbum(path, 60, 120);
        answerPermission(Manifest.permission.READ_MEDIA_IMAGES, true);

        ShadowActivity.IntentForResult pick = next();
        // The album request is a pick of any image type; the picked file's Uri is handed back as
        // the result data.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture("picked.jpg", 300, 200)));
        crop();

        assertTrue(toGame().contains("OnOpenAlbumResult(" + path + ")"));
        // 200x200 square fitted inside 60x120 -> 60x60
        decodeJpeg(path, 60, 60);
    }

    @Test
    public void albumWithoutCropWhenASizeIsNotPositive() throws Exception {
        // Permission is granted beforehand, so openAlbum starts the picker without a prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Uri picked = picture("as-is.jpg", 300, 200);
        // A zero or negative width or height skips cropping: no crop screen starts and the picked
        // file is copied to the path byte for byte.
        int[][] sizes = {{0, 100}, {100, -1}};
        for (int[] size : sizes) {
            // Paths are named from the width, album0.jpg and album100.jpg, so each round writes a
            // new file and its message is the last entry of toGame().
            String path = new File(activity.getFilesDir(), "album" + size[0] + ".jpg").getPath();
            BaseActivity.sdkApi.openAlbum(path, size[0], size[1]);
            idle();
            shadowOf(activity).receiveResult(next().intent, Activity.RESULT_OK, new Intent().setData(picked));
            idle();
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            assertEquals("OnOpenAlbumResult(" + path + ")", toGame().get(toGame().size() - 1));
            assertArrayEquals(Files.readAllBytes(new File(picked.getPath()).toPath()), Files.readAllBytes(new File(path).toPath()));
        }
    }

    @Test
    public void albumCropAlreadyAtTargetSizeIsWritten() throws Exception {
        String path = new File(activity.getFilesDir(), "same.jpg").getPath();
        BaseActivity.sdkApi.openAlbum(path, 200, 200);
        answerPermission(Manifest.permission.READ_MEDIA_IMAGES, true);
        shadowOf(activity).receiveResult(next().intent, Activity.RESULT_OK, new Intent().setData(picture("same.jpg", 300, 200)));
        crop();

        // the 200x200 square needs no scaling and no turn
        assertEquals("OnOpenAlbumResult(" + path + ")", toGame().get(toGame().size() - 1));
        decodeJpeg(path, 200, 200);
    }

    @Test
    public void albumCropWithUnreadableOutputSendsNothing() throws Exception {
        String path = new File(activity.getFilesDir(), "unread.jpg").getPath();
        BaseActivity.sdkApi.openAlbum(path, 100, 100);
        answerPermission(Manifest.permission.READ_MEDIA_IMAGES, true);
        shadowOf(activity).receiveResult(next().intent, Activity.RESULT_OK, new Intent().setData(picture("unread.jpg", 300, 200)));
        // crop() isn't used here; idle() lets the program start the crop request, whose output
        // file the test fills itself.
        idle();
        // the crop screen answers OK, but its output file holds no image
        ShadowActivity.IntentForResult request = next();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        idle();
        // A crop answered OK whose file can't be decoded adds no message: toGame() still holds one
        // entry.
        assertEquals(1, toGame().size());
    }

    @Test
    public void albumItemWithoutFilePathSendsNoPath() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // a picked item the media store has no file for, as for a cloud-only image
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // One size that crops and one that skips cropping are both tried.
        int[][] sizes = {{100, 100}, {0, 0}};
        for (int[] size : sizes) {
            String path = new File(activity.getFilesDir(), "stale" + size[0] + ".jpg").getPath();
            // A readable JPEG is placed at the result path beforehand, so an existing file there
            // must not count as a result; distinct names per round keep Files.copy from failing on
            // an existing target.
            picture("stale.jpg", 300, 200);
            Files.copy(new File(activity.getCacheDir(), "stale.jpg").toPath(), new File(path).toPath());
            BaseActivity.sdkApi.openAlbum(path, size[0], size[1]);
            idle();
            shadowOf(activity).receiveResult(next().intent, Activity.RESULT_OK, new Intent().setData(picked));
            idle();
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            assertEquals(1, toGame().size());
        }
    }

    @Test
    public void captureScreenWritesScaledJpeg() throws Exception {
        String path = new File(activity.getFilesDir(), "screen.jpg").getPath();
        // Screen capture needs no permission or started activity: after idle() its message is the
        // last entry and the JPEG is exactly 120x80.
        BaseActivity.sdkApi.captureScreen(path, 120, 80);
        idle();
        assertEquals("OnCaptureScreenResult(" + path + ")", toGame().get(toGame().size() - 1));
        decodeJpeg(path, 120, 80);
    }

    // runs the crop screen the program started and hands its result back
    private void crop() {
        // idle() lets the program start the crop request; create() runs CropActivity.onCreate,
        // which does the whole crop and sets its result before returning, so the result can be
        // read at once.
        idle();
        ShadowActivity.IntentForResult request = next();
        Activity crop = Robolectric.buildActivity(CropActivity.class, request.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        idle();
    }

    private ShadowActivity.IntentForResult next() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Writes a red-left, blue-right JPEG of the given size into the cache directory and returns
     * its file: Uri.
     */
    private Uri picture(String name, int w, int h) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            halves(w, h).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Bitmap halves(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // The split sits at w/2, so for a width of 400 the left 200 columns are red.
        canvas.drawRect(0, 0, w / 2f, h, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(w / 2f, 0, w, h, paint);
        return bitmap;
    }

    private static Bitmap decodeJpeg(String path, int w, int h) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        // The file must start with the JPEG start-of-image marker and decode at exactly w by h.
        assertTrue(bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(w, bitmap.getWidth());
        assertEquals(h, bitmap.getHeight());
        return bitmap;
    }

    private static void assertRed(int pixel) {
        // Loose bounds allow for colour shift from JPEG compression and scaling; the pixel's hex
        // value is the failure message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) < 60);
    }

    private static void assertBlue(int pixel) {
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 60);
    }
}
