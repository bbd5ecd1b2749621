/*
 * Shows a modal alert telling the user which permissions were denied and passes their choice on to
 * an IDeniedExecutor. Callers share one instance from getInstance. showDialog builds the message
 * from each PermissionParam's denied text, then maps the positive button to resume and the
 * negative button to cancel.
 */
package com.lanvarex.u3d.permission.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.permission.api.IDeniedDialog;
import com.lanvarex.u3d.permission.api.IDeniedExecutor;
import com.lanvarex.u3d.utils.LanguageUtil;

import java.util.List;

/**
 *
 * The permission was denied, the presentation dialog box.
 */
public class DeniedDialogImpl implements IDeniedDialog {

    /**
     * Created on first use; only getInstance reads or writes it, always under the class lock.
     */
    private static DeniedDialogImpl instance;
    private DeniedDialogImpl(){}
    public static DeniedDialogImpl getInstance() {
        synchronized (DeniedDialogImpl.class) {
            if (instance == null) {
                synchronized (DeniedDialogImpl.class) {
                    instance = new DeniedDialogImpl();
                }
            }
            return instance;
        }
    }

    /**
     * <p>是打开当前应用的详情信息界面以进行权限设置</p>
     * */
    @Override
    public void showDialog(Context context, List<PermissionParam> list, final IDeniedExecutor executor) {
        // The message starts with the localized intro text, then one bullet per permission. The
        // first bullet follows the intro with nothing added between them, and an empty list leaves
        // just the intro.
        final StringBuilder builder = new StringBuilder();
        builder.append(LanguageUtil.getString("permission_deny_content"));
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PermissionParam permission = list.get(i);
            builder.append("◆ ");
            builder.append(permission.getDeniedText());
            // A newline goes only between entries, so three permissions give bullet, newline,
            // bullet, newline, bullet, with no trailing newline.
            if (i < size - 1) {
                builder.append("\n");
            }
        }
        String title = LanguageUtil.getString("permission_deny_title");
        String positiveText = LanguageUtil.getString("permission_goset");
        String negativeText = LanguageUtil.getString("permission_cancel");
        // Not cancelable, so the back key cannot close it and the executor is reached only through
        // one of the two buttons.
        new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
        .setCancelable(false)
        .setTitle(title).setMessage(builder.toString())
        .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the executor is called, so it is already closing
                // when resume starts its follow-up work.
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
