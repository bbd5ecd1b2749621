package com.lanvarex.u3d.permission.api;

import com.lanvarex.u3d.permission.PermissionParam;

import java.util.List;

/**
 * <p>As a result of the action that should be performed after the user selects the grant or deny function.</p>
 */
public interface IAction {

    /**
     * <p>User to perform the action after selected button.</p>
     *
     * @param grantedList user authorized permission list.
     * @param deniedList user denied permission list.
     */
    void onAction(int permissionRequestCode, List<PermissionParam> grantedList, List<PermissionParam> deniedList);
}
