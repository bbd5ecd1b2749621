package com.lanvarex.u3d.permission.api;

import android.content.Context;

import com.lanvarex.u3d.permission.PermissionParam;

import java.util.List;

/**
 * 当获取某项或某些权限之前，向用户展现一个对话框提示用户功能需要的权限说明
 */
public interface IRationale {

    /**
     * Show rational.
     *
     * @param context Context.
     * @param list    Group list.
     * @param executor Executor.
     */
    void showRationale(Context context, List<PermissionParam> list, IRationalExecutor executor);
}
