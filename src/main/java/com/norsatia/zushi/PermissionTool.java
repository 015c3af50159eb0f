/*
 * Checks and requests Android runtime permissions for the game's activity, with a separate retry
 * loop for external storage read and write. Init must run first, because it binds mActivity and
 * mContext from MainActivity's statics and every check goes through mActivity. String-based
 * callers pass JSON with a "length" key and 1-based "permission_N" keys, which HasPermission
 * checks and RequestPermissions requests. The activity must forward onRequestPermissionsResult
 * here. That call records each asked permission in SharedPreferences, which checkIgnorePermission
 * uses to find permissions the system will no longer prompt for, and it drives the storage dialog
 * that ends the game after the second refusal.
 */
package com.norsatia.zushi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PermissionTool {

    /**
     * Creates the one instance on first call; the instance stays unbound until Init is called.
     */
    public static PermissionTool Instance() {
        if (mInstance == null) {
            mInstance = new PermissionTool();
        }
        return mInstance;
    }

    private AlertDialog.Builder mBuilder;
    private String[] extrPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Counts storage refusals seen by onRequestPermissionsResult in this run; it is not saved, so
     * it starts at zero on each launch.
     */
    private int refuseExternNum = 0;

    /**
     * Fields are filled only while null, so later calls keep the first activity; only the exact
     * config string "true" starts the storage request.
     */
    public void Init() {
        if (mActivity == null) {
            mActivity = MainActivity.mMainActivity;
        }

        if (mContext == null) {
            mContext = MainActivity.mContext;
        }

        String isNeedPermission = ToolActivity.GetAppConfig(mContext, "requestStoragePermission", "false");
        if (isNeedPermission.equals("true")) {
            requestExterPermissions(true);
        }
    }

    /**
     * @param params 需要检测的权限json
     * @return "" success, -1 fail
     */
    public String HasPermission(String params) {
        try {
            JSONObject configs = new JSONObject(params);
            // Keys are 1-based:
            // {"length":"2","permission_1":"android.permission.CAMERA","permission_2":""} checks
            // CAMERA and then the empty slot, which counts as granted. The loop stops at the first
            // missing permission and returns "-1".
            int len = Integer.valueOf(configs.getString("length"));
            for (int i = 0; i < len; i++) {
                String permission = configs.getString(String.format("permission_%d", i + 1));
                if (!checkPermission(permission)) {
                    ToolActivity.Logger(String.format("没有获得权限：%s", permission));
                    return "-1";
                }
            }
        } catch (Exception e) {
            // A parse error or missing key fails the check rather than reporting every permission
            // as granted.
            return "-1";
        }
        return "";
    }

    /**
     * @param permission 单个权限
     * @return 是否有此权限
     */
    public Boolean checkPermission(String permission) {
        // An empty name counts as granted, so a blank JSON slot never fails a check.
        if (permission.equals("")) {
            return true;
        }

        int ret = ActivityCompat.checkSelfPermission(mActivity, permission);
        if (ret == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * @param permissions 需要检测的所有权限
     * @return 是否有权限被禁止自动弹出申请
     */
    public Boolean checkIgnorePermission(String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            // Android also returns false for a permission that has never been requested, not only
            // for one blocked from prompting. So a false counts only for a permission that was
            // answered before.
            Boolean ret = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i]);
            ToolActivity.Logger(String.format("permission ignore check:%s repeatShow:%s", permissions[i], ret.toString()));
            // After a denial with "don't ask again", the rationale flag is false and the saved
            // flag is true, so this returns true. For a permission never asked, the saved flag is
            // still false, so it does not count.
            if (!ret && mActivity.getSharedPreferences(REQUESTED_PERMISSIONS, Context.MODE_PRIVATE).getBoolean(permissions[i], false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param showRequest 是否对缺少的外部权限发起申请
     * @return 是否有外部权限未获得
     */
    public Boolean requestExterPermissions(Boolean showRequest) {
        // Below API 23 permissions are granted at install time, so nothing is missing and no
        // request is made.
        if (ToolActivity.GetAPILevel() < Build.VERSION_CODES.M) {
            return false;
        }

        List<String> permissionsList = null;
        for (int i = 0; i < extrPermissions.length; i++) {
            if (!checkPermission(extrPermissions[i])) {
                if (permissionsList == null) {
                    permissionsList = new ArrayList<>();
                }
                permissionsList.add(extrPermissions[i]);
            }
        }

        // The request uses REQUEST_PERMISSION so that its result reaches the storage branch of
        // onRequestPermissionsResult.
        if (showRequest && permissionsList != null && permissionsList.size() > 0) {
            String[] splitPerms = permissionsList.toArray(new String[permissionsList.size()]);
            ActivityCompat.requestPermissions(mActivity, splitPerms, REQUEST_PERMISSION);
            return true;
        }

        // Without showRequest the method only reports whether any storage permission is missing.
        if (permissionsList != null && permissionsList.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * @param params 需要申请的权限json
     */
    public void RequestPermissions(final String params) {
        // If "length" or "code" cannot be read, the list stays null and nothing is requested. If a
        // later permission_N key is missing, the permissions collected before it are still
        // requested with the parsed code.
        int requestCode = 0;
        List<String> permissionsList = null;
        try {
            JSONObject configs = new JSONObject(params);
            int len = Integer.valueOf(configs.getString("length"));
            requestCode = Integer.valueOf(configs.getString("code"));
            for (int i = 0; i < len; i++) {
                String permission = configs.getString(String.format("permission_%d", i + 1));
                if (!checkPermission(permission)) {
                    if (permissionsList == null) {
                        permissionsList = new ArrayList<>();
                    }
                    permissionsList.add(permission);
                }
            }
        } catch (Exception e) {
            ToolActivity.LoggerErr(String.format("RequestPermissions err:%s", e.toString()));
        }

        if (permissionsList != null && permissionsList.size() > 0) {
            String[] splitPerms = permissionsList.toArray(new String[permissionsList.size()]);

            // For a blocked permission the system prompt would not appear, so the settings dialog
            // is shown instead and no request is sent.
            if (!showSettingPermissionDialog(splitPerms)) {
                ActivityCompat.requestPermissions(mActivity, splitPerms, requestCode);
                ToolActivity.Logger(String.format("showSettingPermissionDialog code:%s permissions：%s", requestCode, splitPerms));
            }
        }
    }

    /**
     * 弹出外部权限提示窗
     */
    public void showExterPermissionDialog() {
        if (ToolActivity.GetAPILevel() < Build.VERSION_CODES.M) {
            return;
        }

        // Two refusals end the game here without another prompt.
        if (refuseExternNum >= 2) {
            finishGame();
            return;
        }

        // While no storage permission is blocked, the system prompt is simply shown again.
        if (!checkIgnorePermission(extrPermissions)) {
            requestExterPermissions(true);
            return;
        }

        if (mBuilder != null) {
            mBuilder.setCancelable(true);
        }

        mBuilder = new AlertDialog.Builder(mActivity);

        // The dialog offers two buttons: leave the game, or open this app's settings page.
        mBuilder.setMessage("本权限为必须权限，请前往手动设置，否则将无法进入游戏。");
        mBuilder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishGame();
            }
        });
        mBuilder.setPositiveButton("手动设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The settings page sends no result back; a grant made there is seen only by the
                // next checkPermission call.
                startSettingActivity();
            }
        });
        mBuilder.show();
    }

    /**
     * 弹出非外部权限提示窗
     *
     * @param permissions 请求的权限集合
     * @return 是否显示了弹窗
     */
    public Boolean showSettingPermissionDialog(String[] permissions) {
        // Returns false below API 23 or when nothing in the set is blocked, which makes
        // RequestPermissions fall back to the system request.
        if (ToolActivity.GetAPILevel() < Build.VERSION_CODES.M) {
            return false;
        }

        if (!checkIgnorePermission(permissions)) {
            return false;
        }

        ToolActivity.Logger(String.format("showSettingPermissionDialog permissions：%s", permissions.toString()));

        if (mBuilder != null) {
            mBuilder.setCancelable(true);
        }

        mBuilder = new AlertDialog.Builder(mActivity);

        mBuilder.setMessage("已禁止弹窗，如需使用此功能，请前往手动设置。");
        mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        mBuilder.setPositiveButton("手动设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startSettingActivity();
            }
        });
        mBuilder.show();
        return true;
    }

    /**
     * 跳转到应用权限设置的界面
     */
    public void startSettingActivity() {
        // The package: URI makes ACTION_APPLICATION_DETAILS_SETTINGS open this app's own details
        // page, where permissions can be switched on.
        Uri packageURI = Uri.parse("package:" + ToolActivity.GetPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        mActivity.startActivity(intent);
    }

    /**
     * @param requestCode  消息code
     * @param permissions  消息权限集合
     * @param grantResults 消息权限结果集合
     * @return 是否是外部权限回调
     */
    public Boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission in any result is marked as asked, whatever the outcome and request
        // code; checkIgnorePermission relies on this flag.
        SharedPreferences.Editor requested = mActivity.getSharedPreferences(REQUESTED_PERMISSIONS, Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            requested.putBoolean(permission, true);
        }
        requested.apply();
        /**
         * 外部权限被拒绝时显示提示窗
         */
        Boolean isMatch = REQUEST_PERMISSION == requestCode;
        // Only storage requests are handled here; false tells the caller the result belongs to
        // some other request.
        if (isMatch) {
            boolean allowed = true;
            // One denial marks the whole set as refused. An empty grantResults array leaves
            // allowed true, so it is neither counted nor prompted again.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allowed = false;
                    break;
                }
            }
            if (!allowed) {
                // The count is raised before the dialog call, so the second refusal reaches 2 and
                // showExterPermissionDialog ends the game.
                refuseExternNum++;
                showExterPermissionDialog();
            }
            return true;
        }

        return false;
    }

    public void finishGame() {
        ToolActivity.finishGame();
    }

    /**
     * Request code for storage prompts; a RequestPermissions JSON whose "code" is also 5 has its
     * results treated as storage results.
     */
    static final int REQUEST_PERMISSION = 5;
    static final String REQUESTED_PERMISSIONS = "requested_permissions";
    static PermissionTool mInstance;
    Context mContext;
    MainActivity mActivity;

}
