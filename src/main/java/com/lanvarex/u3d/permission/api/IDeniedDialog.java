package com.lanvarex.u3d.permission.api;

import android.content.Context;

import com.lanvarex.u3d.permission.PermissionParam;

import java.util.List;

/**
 * The permission was denied, the presentation dialog box.
 * 
 */
public interface IDeniedDialog {

    /**
     * Show dialog.
     *
     * @param context Context.
     * @param list permission list that denied.
     * @param executor Executor
     */
    void showDialog(Context context, List<PermissionParam> list, IDeniedExecutor executor);
}
