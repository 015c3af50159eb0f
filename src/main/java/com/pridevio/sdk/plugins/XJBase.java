/*
 * Generic forwarding layer: a subclass passes its plugin interface's Class to the constructor, and
 * every public method wraps its arguments in a Call lambda that forEach runs against each plugin
 * PluginFactory returns for that type. The Class token is the only state. It serves both to look
 * plugins up and to cast them, because the erased T cannot be checked at run time. Nothing is
 * returned or collected; any results flow back through the callbacks the plugins were given.
 */
package com.pridevio.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pridevio.sdk.base.MWPlugin;

/**
 * Shared base of the facades: forwards each callback to every registered plugin of the type, in
 * registration order.
 */
public abstract class XJBase<T extends MWPlugin> {
    private final Class<T> type;

    /**
     * Package-private, so only facades in this package can bind a plugin type.
     */
    XJBase(Class<T> type) {
        this.type = type;
    }

    /**
     * One forwarded callback applied to a single plugin; the lambdas in the methods below
     * implement it.
     */
    interface Call<T> {
        void on(T plugin);
    }

    /**
     * Calls run one after another on the caller's thread. With no plugins, nothing happens. An
     * exception thrown by one plugin propagates out and skips the plugins after it.
     */
    void forEach(Call<T> call) {
        for (Object plugin : PluginFactory.getPlugins(type)) {
            // type.cast throws ClassCastException if the factory hands back an object that is not
            // a T, so a wrong object never receives the call.
            call.on(type.cast(plugin));
        }
    }

    public void attachBaseContext(Application application) {
        forEach(plugin -> plugin.attachBaseContext(application));
    }

    public void onApplicationInit(Application application, String... params) {
        forEach(plugin -> plugin.onApplicationInit(application, params));
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        forEach(plugin -> plugin.onCreate(activity, savedInstanceState));
    }

    public void onStart(Activity activity) {
        forEach(plugin -> plugin.onStart(activity));
    }

    public void onResume(Activity activity) {
        forEach(plugin -> plugin.onResume(activity));
    }

    public void onPause(Activity activity) {
        forEach(plugin -> plugin.onPause(activity));
    }

    public void onStop(Activity activity) {
        forEach(plugin -> plugin.onStop(activity));
    }

    public void onRestart(Activity activity) {
        forEach(plugin -> plugin.onRestart(activity));
    }

    public void onDestroy(Activity activity) {
        forEach(plugin -> plugin.onDestroy(activity));
    }

    public void onNewIntent(Intent intent) {
        forEach(plugin -> plugin.onNewIntent(intent));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        forEach(plugin -> plugin.onActivityResult(requestCode, resultCode, data));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        forEach(plugin -> plugin.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    public void onSaveInstanceState(Bundle outState) {
        forEach(plugin -> plugin.onSaveInstanceState(outState));
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        forEach(plugin -> plugin.onRestoreInstanceState(savedInstanceState));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        forEach(plugin -> plugin.onConfigurationChanged(newConfig));
    }
}
