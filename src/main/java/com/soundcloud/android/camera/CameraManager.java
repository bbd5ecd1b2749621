/*
 * Lets a Unity game take a photo, pick one from the gallery or grab the current window, and
 * reports the resulting local image path back through UnityMessageSender. openCamera and openAlbum
 * store the target path and size, ask for permission through PermissionHelper, then launch an
 * intent. onActivityResult routes the result by request code. Album picks are first copied into
 * mPhotoSrc, the image is optionally cropped to a square, and resizePicture scales and rotates it
 * back into mPhotoSrc before doCallback. mPhotoSrc, mUri, mShowW, mShowH and mOption carry state
 * between these steps, so I_init must supply the activity first; setExtendionApi must also run
 * before any file URI is built on API 24 and above.
 */
package com.soundcloud.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.lanvarex.u3d.PermissionHelper;
import com.lanvarex.u3d.UnityMessageSender;
import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.permission.api.IAction;
import com.lanvarex.u3d.sdk.api.ICameraApi;
import com.lanvarex.u3d.sdk.api.IExtendionApi;
import com.lanvarex.u3d.utils.LogUtil;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropUtil;
import com.soundcloud.android.crop.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class CameraManager implements ICameraApi {

    private static final String TAG = "CameraManager";

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; mOption also
     * holds one of them so doCallback can pick the message sent to the game.
     */
    private static int OPTION_CAMERA = 101;
    private static int OPTION_ALBUM = 102;
    private static int OPTION_CAPTURE = 103;

    private Activity mCurAct = null;
    private Uri mUri = null;
    /**
     * Path where the final image ends up; the camera writes here, album picks are copied here, and
     * resizePicture overwrites it. It is static and saved in the instance state bundle.
     */
    private static String mPhotoSrc = "";
    /**
     * Target box for resizePicture; the image is scaled to fit inside mShowW by mShowH.
     */
    private int mShowW = 1;
    private int mShowH = 1;
    private int mOption = 0;
    /**
     * Set only by openAlbum; the camera branch of onActivityResult always crops without checking
     * it.
     */
    private boolean mNeedCrop = true;

    private IExtendionApi iExtendionApi = null;


    public void I_init(Activity activity)
    {
        mCurAct = activity;
    }

    public void setExtendionApi(IExtendionApi extendionApi){
        this.iExtendionApi = extendionApi;
    }

    /**
     * Leaves mPhotoSrc unchanged when the external files directory is unavailable; the path string
     * is only built, and no directory is created.
     */
    public void setPhotoSrc() {
        File cacheDir = mCurAct.getExternalFilesDir(null);
        if (cacheDir != null) {
            try {
                mPhotoSrc = cacheDir.getAbsolutePath() + "/photo/temp_photo";
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Falls back to a URI for mPhotoSrc when no picked URI is held, and sends the failure tip
     * instead when there is no path either.
     */
    private void readyToCrop(){
        if(mUri == null){
            if(mPhotoSrc.equals("")){
                ShowTips();
                return;
            }else{
                mUri = getFileUri(mPhotoSrc);
            }
        }

        if(mUri != null){
            startCrop(mUri);
        }
    }

    /**
     * Reports failure code 1009 to the game under the OnExtraAPI message, letting the game react.
     */
    private void ShowTips(){
        try {
            JSONObject data = new JSONObject();
            data.put("flag", 1009);
            UnityMessageSender.sendToGame("OnExtraAPI", data.toString());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed activities end here, so the game receives no result message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The camera wrote straight to mPhotoSrc through EXTRA_OUTPUT, so mUri is cleared to make
        // readyToCrop build its URI from that path.
        if (requestCode == OPTION_CAMERA) {
            // open camera
            mUri = null;
            if(mPhotoSrc.equals("")){
                // when get camera failed, then recreate mPhotoSrc
                File cacheDir = mCurAct.getExternalFilesDir(null);
                if(cacheDir != null) {
                    try {
                        mPhotoSrc = cacheDir.getAbsolutePath() + "/photo/temp_photo";
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    ShowTips();
                    return;
                }
            }
            readyToCrop();
        } else if (requestCode == OPTION_ALBUM) {
            // open album
            if (data != null) {
                // When data is null, mUri keeps whatever value it held before.
                mUri = data.getData();
            }

            if (mUri != null) {
                try {
                    // Resolves the picked content URI to a file path and copies it into mPhotoSrc
                    // so later steps work on that one file; on failure nothing is sent to the
                    // game.
                    String filePath = FileUtils.getPath(mCurAct, mUri);
                    FileUtils.copyFile(filePath, mPhotoSrc);
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }
            }

            if(mNeedCrop){
                readyToCrop();
            }else{
                // Without cropping, the copied file is reported unscaled.
                doCallback(mPhotoSrc);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // open crop
            handleCrop(resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("mPhotoSrc", mPhotoSrc);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // Only fills an empty path, so a path set after the activity was recreated is not
        // overwritten.
        if(mPhotoSrc.equals("")){
            mPhotoSrc = bundle.getString("mPhotoSrc");
        }
    }

    // use the camera to make photo
    private void _openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.addCategory(Intent.CATEGORY_DEFAULT);

        // Uses the default external-files path when the caller passed an empty src.
        if(mPhotoSrc.equals("")){
            setPhotoSrc();
        }
        File tempFile = null;
        try {
            tempFile = createImageFile();
        }catch (IOException e) {
            LogUtil.LOGD("create temp photo failed");
        }
        if (tempFile != null) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = iExtendionApi.getUriForFile(mCurAct, mCurAct.getPackageName() + ".fileprovider", tempFile);
            } else {
                uri = Uri.fromFile(tempFile);
            }
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            mCurAct.startActivityForResult(openCameraIntent, OPTION_CAMERA);
        }
    }

    public void openCamera(String src, int w, int h) {
        mPhotoSrc = src;
        mShowW = w;
        mShowH = h;
        mOption = OPTION_CAMERA;

        IAction mAction = new IAction() {
            @Override
            public void onAction(int permission, List<PermissionParam> grantResult, List<PermissionParam> deniedResult) {
                // Any denied permission aborts; the game gets no callback, only a log line.
                if(deniedResult.size() > 0){
                    LogUtil.LOGD("onAction: 用户拒绝使用相机");
                }else{
                    _openCamera();
                }
            }
        };
        PermissionHelper.openCamera(mAction, mCurAct);
    }

    // create image file
    private File createImageFile() throws IOException {
        // Only wraps the path; it does not create the file or its parent directory.
        File tempFile = new File(mPhotoSrc);
        return tempFile;
    }

    private void _openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mCurAct.startActivityForResult(intent, OPTION_ALBUM);
    }

    public void captureScreen(final String src, final int w, final int h) {
        // The window is drawn on the UI thread; game calls may come from another thread.
        mCurAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View decor = mCurAct.getWindow().getDecorView();
                // Renders the decor view at its current pixel size into a new bitmap; a zero width
                // or height makes createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                // Scaled only when both sizes are above 0, otherwise the window size is kept.
                if (w > 0 && h > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                }
                try (FileOutputStream fos = new FileOutputStream(src)) {
                    // Always JPEG at quality 100, whatever extension src has; the result message
                    // below is sent even when writing failed.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                UnityMessageSender.sendToGame("OnCaptureScreenResult", src);
            }
        });
    }

    public void openAlbum(String src, int w, int h) {
        mPhotoSrc = src;
        mShowW = w;
        mShowH = h;
        mOption = OPTION_ALBUM;
        // For example, openAlbum(path, 0, 512) skips cropping and returns the copied file, while
        // (256, 256) crops and resizes.
        mNeedCrop = !(w <= 0 || h <= 0);

        IAction mAction = new IAction() {
            @Override
            public void onAction(int permission, List<PermissionParam> grantResult, List<PermissionParam> deniedResult) {
                if(deniedResult.size() > 0){
                    LogUtil.LOGD("onAction: 用户拒绝使用相册");
                }else{
                    _openAlbum();
                }
            }
        };
        PermissionHelper.openAlbum(mAction, mCurAct);
    }

    /**
     * Applies the same URI rule as _openCamera, so on API 24 and above it depends on iExtendionApi
     * being set.
     */
    private Uri getFileUri(String path){
        Uri uri = null;
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = iExtendionApi.getUriForFile(mCurAct, mCurAct.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    private void startCrop(Uri file) {
        // for crop, result and src should be different
        Uri srcUri = Uri.fromFile(new File(mCurAct.getCacheDir(), "src"));
        Uri destUri = Uri.fromFile(new File(mCurAct.getCacheDir(), "dest"));

        try {
            // The crop reads from a cache copy named src and writes to dest, so mPhotoSrc itself
            // is never both its input and its output.
            FileUtils.copyFile(mPhotoSrc, srcUri.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Crop crop = Crop.of(srcUri, destUri);
        // asSquare fixes a 1:1 crop box before the crop activity starts; its result returns under
        // Crop.REQUEST_CROP.
        crop.asSquare().start(mCurAct);
    }

    /**
     * A null uri means the image at mPhotoSrc is read.
     */
    public void resizePicture(Uri uri){
        Uri tempUri = uri;
        if(tempUri == null){
            tempUri = Uri.fromFile(new File(mPhotoSrc));
        }

        Bitmap smallBitmap = null;
        try {
            smallBitmap = MediaStore.Images.Media.getBitmap(mCurAct.getContentResolver(), tempUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(smallBitmap == null){
            return;
        }
        int current_width = smallBitmap.getWidth();
        int current_height = smallBitmap.getHeight();

        // Takes the smaller ratio so the image fits inside the box and keeps its aspect. For
        // example, 1000x500 into 200x200 gives 0.2 and 0.4, so 0.2 is used and the result is
        // 200x100. Images smaller than the box are enlarged.
        float fitWidthiRatio = (float) mShowW / current_width;
        float fitHeightRatio = (float) mShowH / current_height;
        float fitRatio = fitWidthiRatio > fitHeightRatio ? fitHeightRatio : fitWidthiRatio;

        Matrix martix = new Matrix();
        martix.postScale(fitRatio, fitRatio);

        // check file's direction
        try {
            // Reads EXIF orientation from the file path; preRotate makes the rotation apply before
            // the scale. If reading fails, the image keeps its stored orientation.
            ExifInterface ei = new ExifInterface(tempUri.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            martix.preRotate(CropUtil.exifToDegrees(orientation));
        }catch (Exception e){
            e.printStackTrace();
        }


        // The matrix scales and rotates in one step; createBitmap can return the source itself,
        // hence the identity check before recycling it.
        Bitmap newbitmap = Bitmap.createBitmap(smallBitmap, 0, 0, current_width, current_height, martix, true);
        if(smallBitmap != null & newbitmap != smallBitmap & !smallBitmap.isRecycled()){
            smallBitmap.recycle();
        }

        // write file
        FileOutputStream fos = null;
        try {
            File file = new File(mPhotoSrc);
            fos = new FileOutputStream(file);
            if (newbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
            }
            fos.close();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            // Runs in finally, so the game is told about mPhotoSrc even when writing the file
            // failed.
            doCallback(mPhotoSrc);
        }
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // Crop.getOutput yields the dest cache URI, which resizePicture reads and writes back
            // into mPhotoSrc.
            resizePicture(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            Log.e(TAG, "crop error");
            return;
        }
    }

    // back to unity
    private void doCallback(String localImagePath) {
        // mOption picks the message name; any other value sends nothing.
        if (mOption == OPTION_CAMERA) {
            UnityMessageSender.sendToGame("OnOpenCameraResult", localImagePath);
        } else if (mOption == OPTION_ALBUM) {
            UnityMessageSender.sendToGame("OnOpenAlbumResult", localImagePath);
        }
    }
}
