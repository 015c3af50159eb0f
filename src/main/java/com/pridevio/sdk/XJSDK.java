/*
 * Eagerly created singleton through which the host app drives the statistics, AD and channel
 * facades. onAppAttachBaseContext first registers plugins. It takes class names from
 * com.pridevio.sdk.routers, where the router processors write their generated classes, hands them
 * to PluginFactory for each base type, and then attaches the Application to each facade. Each
 * facade then gets its own init call. The lifecycle and game-event methods fan calls out to the
 * facades, though some skip statistics or pass it only one field.
 */
package com.pridevio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hnyl.core.YLUserExtraData;
import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.base.MWStatistics;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.plugins.PluginFactory;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.plugins.XJChannels;
import com.pridevio.sdk.plugins.XJStatistics;
import com.pridevio.sdk.utils.ClassUtils;

import java.util.Set;

public class XJSDK {
    /**
     * Built once in the static initializer when the class loads, so getInstance never returns
     * null.
     */
    private static final XJSDK xjsdk;
    static {
        xjsdk=new XJSDK();
    }
    private Context context;
    private Application application;

    private XJSDK() {

    }

    public static XJSDK getInstance() {
        return xjsdk;
    }

    public void init(Activity activity, boolean isLandscape, ReportData reportData,String... params) {
        this.context=context;
    }


    /**
     * The context argument is not forwarded; all three facades get the Application. Plugin
     * registration finishes, or fails and is printed, before the first attachBaseContext call.
     */
    public void onAppAttachBaseContext(Application application, Context context) {
        registerPlugin(application);
        XJStatistics.getInstance().attachBaseContext(application);
        XJADs.getInstance().attachBaseContext(application);
        XJChannels.getInstance().attachBaseContext(application);
    }

    /**
     * Initializes only the statistics facade; initAD and initChannel must be called separately for
     * the other two.
     */
    public void initMediaSDK(Activity activity, boolean isLandscape, ReportData reportData,String... params){
        XJStatistics.getInstance().init(activity,isLandscape,reportData,params);
    }

    /**
     * AD init takes MiddlewareParams in place of the isLandscape flag and varargs params.
     */
    public void initAD(Activity activity,ReportData reportData,MiddlewareParams middlewareParams){
        XJADs.getInstance().init(activity,reportData,middlewareParams);
    }

    /**
     * Forwards to the channel facade only, with the same argument shape as initMediaSDK.
     */
    public void initChannel(Activity activity, boolean isLandscape, ReportData reportData,String... params){
        XJChannels.getInstance().init(activity,isLandscape,reportData,params);
    }

    /**
     * Keeps the Application in a field, then passes the same varargs array to all three facades in
     * statistics, AD, channel order.
     */
    public void onApplicationInit(Application application, String... params) {
        this.application=application;

        XJStatistics.getInstance().onApplicationInit(application,params);
        XJADs.getInstance().onApplicationInit(application,params);
        XJChannels.getInstance().onApplicationInit(application,params);
    }

    /**
     * This and the other callbacks through onDestroy reach all three facades, always statistics
     * first, then AD, then channel.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        XJStatistics.getInstance().onCreate(activity, savedInstanceState);
        XJADs.getInstance().onCreate(activity, savedInstanceState);
        XJChannels.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        XJStatistics.getInstance().onStart(activity);
        XJADs.getInstance().onStart(activity);
        XJChannels.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        XJStatistics.getInstance().onResume(activity);
        XJADs.getInstance().onResume(activity);
        XJChannels.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        XJStatistics.getInstance().onPause(activity);
        XJADs.getInstance().onPause(activity);
        XJChannels.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        XJStatistics.getInstance().onStop(activity);
        XJADs.getInstance().onStop(activity);
        XJChannels.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        XJStatistics.getInstance().onRestart(activity);
        XJADs.getInstance().onRestart(activity);
        XJChannels.getInstance().onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        XJStatistics.getInstance().onDestroy(activity);
        XJADs.getInstance().onDestroy(activity);
        XJChannels.getInstance().onDestroy(activity);
    }

    /**
     * Goes to the AD and channel facades only, as do onActivityResult, onSaveInstanceState,
     * onRestoreInstanceState and onConfigurationChanged.
     */
    public void onNewIntent(Intent intent) {
        XJADs.getInstance().onNewIntent(intent);
        XJChannels.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XJADs.getInstance().onActivityResult(requestCode, resultCode, data);
        XJChannels.getInstance().onActivityResult( requestCode, resultCode, data);
    }

    /**
     * The one forward that calls statistics second: the order is AD, statistics, channel.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XJADs.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        XJStatistics.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        XJChannels.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Bundle outState) {
        XJADs.getInstance().onSaveInstanceState(outState);
        XJChannels.getInstance().onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        XJADs.getInstance().onRestoreInstanceState(savedInstanceState);
        XJChannels.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        XJADs.getInstance().onConfigurationChanged(newConfig);
        XJChannels.getInstance().onConfigurationChanged(newConfig);
    }



    /**
     * Statistics gets just the role name, while the channel and AD facades get the whole data
     * object; a null argument throws before any facade is called.
     */
    public void creatingRole(YLUserExtraData ylUserextraData) {
        XJStatistics.getInstance().creatingRole(ylUserextraData.getRoleName());
        XJChannels.getInstance().creatingRole(ylUserextraData);
        XJADs.getInstance().creatingRole(ylUserextraData);
    }

    /**
     * Same split as creatingRole, with statistics receiving only the role level.
     */
    public void levelLog(YLUserExtraData ylUserextraData) {
        XJStatistics.getInstance().levelLog(ylUserextraData.getRoleLevel());
        XJChannels.getInstance().levelLog(ylUserextraData);
        XJADs.getInstance().levelLog(ylUserextraData);
    }

    /**
     * Statistics is not told about role login; channel is called before AD.
     */
    public void loginRole(YLUserExtraData ylUserextraData) {
        XJChannels.getInstance().loginRole(ylUserextraData);
        XJADs.getInstance().loginRole(ylUserextraData);
    }
    /**
     * Lists the class names under com.pridevio.sdk.routers, the package the three router
     * processors write to, and offers the same set to PluginFactory once for each base type.
     */
    private void registerPlugin(Application application){
        try {
            String[] packages={"com.pridevio.sdk.routers"};
            Set<String> classSet = ClassUtils.getFileNameByPackageName(application, packages);
            PluginFactory.registerPlugin(MWStatistics.class,classSet);
            PluginFactory.registerPlugin(MWADs.class,classSet);
            PluginFactory.registerPlugin(MWChannels.class,classSet);
        } catch (PackageManager.NameNotFoundException | IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
