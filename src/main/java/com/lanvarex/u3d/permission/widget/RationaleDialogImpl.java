/*
 * Builds a rationale alert listing each permission's denied text and ties its buttons to an
 * IRationalExecutor, calling execute or cancel with the same Context it was given. Unlike the
 * other dialogs, it has no shared instance and does not show the dialog itself. The configured
 * builder is handed to UtilsHelper.sendHandlerEvent with code 1.
 */
package com.lanvarex.u3d.permission.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.permission.api.IRationalExecutor;
import com.lanvarex.u3d.permission.api.IRationale;
import com.lanvarex.u3d.utils.LanguageUtil;
import com.lanvarex.u3d.utils.UtilsHelper;

import java.util.List;

/**
 * 选择进入应用权限设置界面
 * 用户拒绝后弹窗选择限权是否进入设置界面
 */
public final class RationaleDialogImpl implements IRationale {
    
    /**
     * <p>开关权限时否进行权限设置</p>
     * */
    @Override
    public void showRationale(final Context context, List<PermissionParam> list, final IRationalExecutor executor) {
        // There is no intro line, and every entry, the last included, ends with a newline, so two
        // permissions give A, newline, B, newline.
        StringBuilder builder = new StringBuilder();
        for (PermissionParam permission : list) {
            builder.append(permission.getDeniedText());
            builder.append("\n");
        }
        String title = LanguageUtil.getString("permission_deny_title");
        String positiveText = LanguageUtil.getString("permission_goset");
        String negativeText = LanguageUtil.getString("permission_cancel");
        // Uses the AlertDialog theme constant rather than the style resource that the other
        // dialogs pass.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
            .setCancelable(false)
            .setTitle(title).setMessage(builder.toString())
            .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    executor.execute(context);
                }
            })
            .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    executor.cancel(context);
                }
            });
        // There is no show call here, so the dialog appears only if the receiver of event 1 builds
        // and shows it.
        UtilsHelper.sendHandlerEvent(1, dialogBuilder);
    }

}
