/*
 * Requests runtime permissions for a list of PermissionParam and reports the outcome once through
 * IAction, with REQUEST_CODE and the granted and denied lists. start splits the list by current
 * grant state. If something is denied and the context is an Activity, a headless
 * PermissionFragment stored under TAG asks the system, and the result comes back to callback(int,
 * String[], int[]). Remaining denials lead to one of three dialogs: the necessary-permission
 * dialog, a rationale dialog that can ask again, or the denied dialog. Choosing settings opens the
 * app details page, and the return arrives through the second callback. setPermissionList and
 * setRequestCallback must run before start, and build before any denial reaches a dialog field.
 */
package com.lanvarex.u3d.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import com.lanvarex.u3d.permission.api.IAction;
import com.lanvarex.u3d.permission.api.IDeniedDialog;
import com.lanvarex.u3d.permission.api.IDeniedExecutor;
import com.lanvarex.u3d.permission.api.IPermissionRequestCallback;
import com.lanvarex.u3d.permission.api.IPermissionSettingCallback;
import com.lanvarex.u3d.permission.api.IRationalExecutor;
import com.lanvarex.u3d.permission.api.IRationale;
import com.lanvarex.u3d.permission.api.ISettingPageDialog;
import com.lanvarex.u3d.permission.api.ISettingPageExecutor;
import com.lanvarex.u3d.permission.widget.DeniedDialogImpl;
import com.lanvarex.u3d.permission.widget.NecessaryPermissionDialog;
import com.lanvarex.u3d.permission.widget.RationaleDialogImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求代理: 已授予的直接返回, 其余向 Activity 申请, 被拒绝时按情况弹窗.
 * 结果由挂在 Activity 上的无界面 Fragment 接收, 每次请求只回调一次 IAction.
 */
public class AgentPermission implements IPermissionRequestCallback, IPermissionSettingCallback {

    /**
     * REQUEST_CODE is both the system request code and the code handed to IAction.onAction;
     * SETTING_CODE only tags the settings page result inside the fragment.
     */
    public static final int REQUEST_CODE = 1000;
    public static final int SETTING_CODE = 1001;
    private static final String TAG = "AgentPermission";

    private List<PermissionParam> mPermissionList;
    private IAction mRequestCallback;
    /**
     * Set only in start when a system request is really made; callback, openSetting and the
     * dialogs rely on it being non-null.
     */
    private Activity mActivity;
    private IRationale mRationale;
    private IDeniedDialog mDeniedDialog;
    private ISettingPageDialog mSettingPageDialog;

    public void setPermissionList(List<PermissionParam> list) {
        mPermissionList = list;
    }

    public void setRequestCallback(IAction action) {
        mRequestCallback = action;
    }

    public void build() {
        mRationale = new RationaleDialogImpl();
        mDeniedDialog = DeniedDialogImpl.getInstance();
        mSettingPageDialog = NecessaryPermissionDialog.getInstance();
    }

    public void start(Context context) {
        List<PermissionParam> granted = new ArrayList<>();
        List<PermissionParam> denied = new ArrayList<>();
        check(context, mPermissionList, granted, denied);
        // 全部已授予, 或不是 Activity 无法申请: 直接返回结果
        if (denied.isEmpty() || !(context instanceof Activity)) {
            end(granted, denied);
            return;
        }
        mActivity = (Activity) context;
        getFragment(mActivity).request(denied, this);
    }

    /**
     * 申请结果 (来自 PermissionFragment.onRequestPermissionsResult)
     */
    @Override
    public void callback(int requestCode, String[] permissions, int[] grantResults) {
        // The arrays are parallel: grantResults[i] is the result for permissions[i]. An
        // interrupted request delivers empty arrays, so ok stays empty and the isGranted recheck
        // below decides.
        List<String> ok = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                ok.add(permissions[i]);
            }
        }
        final List<PermissionParam> granted = new ArrayList<>();
        final List<PermissionParam> denied = new ArrayList<>();
        // Rebuilds from the full mPermissionList, not only the requested subset, so permissions
        // held before start land in granted too.
        for (PermissionParam param : mPermissionList) {
            if (ok.contains(param.getPermission()) || isGranted(mActivity, param.getPermission())) {
                granted.add(param);
            } else {
                denied.add(param);
            }
        }
        if (denied.isEmpty()) {
            end(granted, denied);
            return;
        }
        List<PermissionParam> necessary = new ArrayList<>();
        boolean rationale = false;
        // necessary collects every denied param marked necessary; rationale turns true if the
        // system would still show a prompt for any denied permission.
        for (PermissionParam param : denied) {
            if (param.isNecessary()) {
                necessary.add(param);
            }
            if (mActivity.shouldShowRequestPermissionRationale(param.getPermission())) {
                rationale = true;
            }
        }
        // 两种弹窗共用: 去设置界面或结束
        class SettingExecutor implements ISettingPageExecutor, IDeniedExecutor {
            @Override
            public void resume() {
                openSetting();
            }

            @Override
            public void cancel() {
                end(granted, denied);
            }
        }
        // Necessary wins over rationale: for example, denied CAMERA (necessary) plus a re-askable
        // storage permission shows only the settings dialog, listing CAMERA.
        if (!necessary.isEmpty()) {
            // 必须权限被拒: 去设置界面或结束
            mSettingPageDialog.showDialog(mActivity, necessary, new SettingExecutor());
        } else if (rationale) {
            // 系统允许再次申请: 说明后重新申请或结束
            mRationale.showRationale(mActivity, denied, new IRationalExecutor() {
                @Override
                public void execute(Context context) {
                    // Asking again loops back into this callback, which recomputes everything from
                    // mPermissionList.
                    getFragment(mActivity).request(denied, AgentPermission.this);
                }

                @Override
                public void cancel(Context context) {
                    end(granted, denied);
                }
            });
        } else {
            // Nothing necessary and no rationale means the system will not prompt again, so only
            // settings or ending remain.
            mDeniedDialog.showDialog(mActivity, denied, new SettingExecutor());
        }
    }

    /**
     * 从设置界面返回 (权限已重新检查)
     */
    @Override
    public void callback(int permissionRequestCode, int settingRequestCode, List<PermissionParam> grantedList,
                         List<PermissionParam> deniedList) {
        // Both lists come from the fragment's recheck of the list passed to openSetting, which is
        // the whole mPermissionList.
        end(grantedList, deniedList);
    }

    private void openSetting() {
        // Passes the whole list, so the check on return covers every permission, not only the
        // denied ones.
        getFragment(mActivity).openSetting(mPermissionList, this);
    }

    private void end(List<PermissionParam> granted, List<PermissionParam> denied) {
        mRequestCallback.onAction(REQUEST_CODE, granted, denied);
    }

    static boolean isGranted(Context context, String permission) {
        // Checks the grant for this process's own pid and uid.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    static void check(Context context, List<PermissionParam> list, List<PermissionParam> granted, List<PermissionParam> denied) {
        for (PermissionParam param : list) {
            if (isGranted(context, param.getPermission())) {
                granted.add(param);
            } else {
                denied.add(param);
            }
        }
    }

    /**
     * Reuses the fragment found under TAG, so repeated requests do not stack fragments.
     */
    private static PermissionFragment getFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fm.beginTransaction().add(fragment, TAG).commit();
            // Runs the add at once, so the fragment is attached before requestPermissions or
            // startActivityForResult is called on it.
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * 无界面 Fragment: 代 Activity 申请权限, 打开应用设置界面, 并接收两者的结果
     */
    public static class PermissionFragment extends Fragment {

        /**
         * Each request or openSetting call overwrites these, so only the latest caller gets the
         * result.
         */
        private IPermissionRequestCallback mRequestCallback;
        private IPermissionSettingCallback mSettingCallback;
        private List<PermissionParam> mSettingList;

        public PermissionFragment() {
        }

        void request(List<PermissionParam> list, IPermissionRequestCallback callback) {
            mRequestCallback = callback;
            String[] permissions = new String[list.size()];
            for (int i = 0; i < permissions.length; i++) {
                permissions[i] = list.get(i).getPermission();
            }
            // Requesting through the fragment routes the result to its own
            // onRequestPermissionsResult rather than the Activity's.
            requestPermissions(permissions, REQUEST_CODE);
        }

        void openSetting(List<PermissionParam> list, IPermissionSettingCallback callback) {
            mSettingList = list;
            mSettingCallback = callback;
            // A "package:<name>" Uri opens this app's details page.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivityForResult(intent, SETTING_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && mRequestCallback != null) {
                mRequestCallback.callback(requestCode, permissions, grantResults);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // resultCode is ignored because the settings page returns nothing about permissions;
            // the grant state is read again instead.
            if (requestCode == SETTING_CODE && mSettingCallback != null) {
                List<PermissionParam> granted = new ArrayList<>();
                List<PermissionParam> denied = new ArrayList<>();
                check(getActivity(), mSettingList, granted, denied);
                // Passes REQUEST_CODE first and SETTING_CODE second, matching the parameter order
                // of IPermissionSettingCallback.callback.
                mSettingCallback.callback(REQUEST_CODE, requestCode, granted, denied);
            }
        }
    }
}
