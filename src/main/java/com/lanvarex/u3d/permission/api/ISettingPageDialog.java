package com.lanvarex.u3d.permission.api;

import android.content.Context;

import com.lanvarex.u3d.permission.PermissionParam;

import java.util.List;

/**
 * The dialog that opens the application permissions management page.
 * 
 */
public interface ISettingPageDialog {

    /**
     * Show dialog.
     *
     * @param context Context.
     * @param list permission list that denied.
     * @param executor ISettingPageExecutor
     */
    void showDialog(Context context, List<PermissionParam> list, ISettingPageExecutor executor);
}
