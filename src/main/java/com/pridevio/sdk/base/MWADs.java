/*
 * Contract for an ad plugin. init gets the activity, the report data and the middleware settings,
 * and the three role-event hooks do nothing by default.
 */
package com.pridevio.sdk.base;

import android.app.Activity;

import com.hnyl.core.YLUserExtraData;
import com.pridevio.sdk.bean.MiddlewareParams;

/**
 * An AD plugin, registered through @ADRouter.
 */
public interface MWADs extends MWPlugin {
    void init(Activity activity, ReportData reportData, MiddlewareParams middlewareParams);

    default void creatingRole(YLUserExtraData data) {
    }

    default void levelLog(YLUserExtraData data) {
    }

    default void loginRole(YLUserExtraData data) {
    }
}
