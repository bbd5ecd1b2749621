/*
 * Shows a modal alert listing the permissions a feature needs, using each PermissionParam's
 * necessary text under a localized intro, and reports the user's choice to an
 * ISettingPageExecutor. One shared instance comes from getInstance. The title and button labels
 * use the same keys as the denied dialog; only the intro key and the per-item text differ.
 */
package com.lanvarex.u3d.permission.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.permission.api.ISettingPageDialog;
import com.lanvarex.u3d.permission.api.ISettingPageExecutor;
import com.lanvarex.u3d.utils.LanguageUtil;

import java.util.List;

/**
 * 权限不断展示弹窗
 * */
public class NecessaryPermissionDialog implements ISettingPageDialog {

    /**
     * Single shared instance, set lazily inside getInstance's class lock.
     */
    private static NecessaryPermissionDialog instance;
    private NecessaryPermissionDialog(){}
    public static NecessaryPermissionDialog getInstance() {
        synchronized (NecessaryPermissionDialog.class) {
            if (instance == null) {
                synchronized (NecessaryPermissionDialog.class) {
                    instance = new NecessaryPermissionDialog();
                }
            }
            return instance;
        }
    }

    @Override
    public void showDialog(Context context, List<PermissionParam> list, final ISettingPageExecutor executor) {
        // Bullets are joined with a newline only between them. Two permissions give the intro,
        // then bullet A, a newline and bullet B, with no newline after the intro or after B.
        final StringBuilder builder = new StringBuilder();
        builder.append(LanguageUtil.getString("permission_deny_content_necessary"));
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PermissionParam permission = list.get(i);
            builder.append("◆ ");
            builder.append(permission.getNecessaryText());
            if (i < size - 1) {
                builder.append("\n");
            }
        }
        String title = LanguageUtil.getString("permission_deny_title");
        String positiveText = LanguageUtil.getString("permission_goset");
        String negativeText = LanguageUtil.getString("permission_cancel");
        // setCancelable(false) leaves the two buttons as the only way the executor is reached from
        // this dialog.
        new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
        .setCancelable(false)
        .setTitle(title).setMessage(builder.toString())
        .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button leads to resume and the negative one to cancel; each
                // dismisses the dialog before calling the executor.
                dialog.dismiss();
                executor.resume();
            }
        })
        .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                executor.cancel();
            }
        })
        .show();
    }
}
