/*
 * Contract for getting a Uri for a File under a given authority string, using a Context.
 */
package com.lanvarex.u3d.sdk.api;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public interface IExtendionApi {
    /** 
     * 获取文件对应的Uri
     * 传入Context,应该授权的包名
     * return Uri
     */
    public Uri getUriForFile(Context context, String authority, File file);
}
