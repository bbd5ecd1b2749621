/*
 * Requests runtime permissions through one AgentPermission, built lazily and held by a lazily
 * created singleton. requestPermission loads the given PermissionParam list and callback into that
 * agent and starts it with the given context. The camera, album and audio helpers each build a
 * one-entry list with localised text and go through requestPermission. Every request therefore
 * reuses the same agent, and each call replaces the previous list and callback. Neither lazy
 * creation uses locking.
 */
package com.lanvarex.u3d;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.lanvarex.u3d.permission.AgentPermission;
import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.permission.api.IAction;
import com.lanvarex.u3d.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理
 */
public class PermissionHelper {

    private static PermissionHelper instance;
    private AgentPermission mAgent = null;

    public static PermissionHelper getInstance() {

        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    private PermissionHelper() {

    }

    private AgentPermission getAgent() {
        if (mAgent == null) {
            mAgent = new AgentPermission();
            // build runs once, on first use; later requests reuse the built agent.
            mAgent.build();
        }
        return mAgent;
    }

    public static void requestPermission(IAction iAction,
                                         Context context, List<PermissionParam> params) {
        AgentPermission p = getInstance().getAgent();
        // List and callback are set on the shared agent before start, overwriting those of any
        // earlier request.
        p.setPermissionList(params);
        p.setRequestCallback(iAction);
        p.start(context);
    }

    //相机权限
    public static void openCamera(IAction iAction, Context context) {
        List<PermissionParam> params = new ArrayList<>();
        PermissionParam p = new PermissionParam(Manifest.permission.CAMERA,
                LanguageUtil.getString("permission_camera"));
        params.add(p);
        requestPermission(iAction, context, params);
    }

    //相册: 读取权限
    public static void openAlbum(IAction iAction, Context context) {
        List<PermissionParam> params = new ArrayList<>();

        // From API 33, reading images needs READ_MEDIA_IMAGES; older releases use
        // READ_EXTERNAL_STORAGE, both with the same localised text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13
            PermissionParam permReadMedia = new PermissionParam(Manifest.permission.READ_MEDIA_IMAGES,
                    LanguageUtil.getString("permission_read_storage"));
            params.add(permReadMedia);
        } else { // Android 12 及以下
            PermissionParam permRead = new PermissionParam(Manifest.permission.READ_EXTERNAL_STORAGE,
                    LanguageUtil.getString("permission_read_storage"));
            params.add(permRead);
        }
        requestPermission(iAction, context, params);

    }

    //录音权限
    public static void openAudio(IAction iAction, Context context) {
        List<PermissionParam> params = new ArrayList<>();
        PermissionParam p = new PermissionParam(Manifest.permission.RECORD_AUDIO,
                LanguageUtil.getString("permission_audio_record"));
        params.add(p);
        requestPermission(iAction, context, params);
    }

    @Deprecated
    public static void getNecessaryPermissions(IAction iAction, Context context) {
    }

    /**
     * Shows a single-button dialog that cannot be cancelled, so back presses and touches outside
     * it do not close it; only the button dismisses it.
     */
    public static void showDialog(final Context context, String titleText, String okText, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setCancelable(false)
                .setTitle(titleText)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
