package com.lanvarex.u3d.permission.api;

/**
 * <p>应用权限请求回调，这个方法是接收当前Activity或者Fragment的onRequestPermissionsResult(int, String[], int[])回调的.</p>
 * */
public interface IPermissionRequestCallback {
    
    /**
     * 权限请求回调
     * @param requestCode 标识id
     * @param permissions 权限组
     * @param grantResults 授予结果
     */
    void callback(int requestCode, String[] permissions, int[] grantResults);
}
