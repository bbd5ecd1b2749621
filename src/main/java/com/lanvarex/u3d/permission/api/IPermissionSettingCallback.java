package com.lanvarex.u3d.permission.api;

import com.lanvarex.u3d.permission.PermissionParam;

import java.util.List;

/**
 * <p>从应用系统权限设置界面返回的回调.</p>
 */
public interface IPermissionSettingCallback {

    /**
     * <p>权限设置结果回调</p>
     */
    void callback(int permissionRequestCode, int settingRequestCode, List<PermissionParam> grantedList,
                  List<PermissionParam> deniedList);
}
