/*
 * Singleton facade that sends ad calls to every MWADs plugin. The constructor gives MWADs.class to
 * XJBase, which supplies the lifecycle forwarding, and each method here adds one more call that
 * passes its arguments unchanged to each plugin in turn.
 */
package com.pridevio.sdk.plugins;

import android.app.Activity;

import com.hnyl.core.YLUserExtraData;
import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;

public class XJADs extends XJBase<MWADs> {
    /**
     * Built eagerly when the class loads, so getInstance never returns null and every caller
     * shares one instance.
     */
    private static final XJADs xjADs = new XJADs();

    private XJADs() {
        super(MWADs.class);
    }

    public static XJADs getInstance() {
        return xjADs;
    }

    public void init(Activity activity, ReportData reportData, MiddlewareParams middlewareParams) {
        forEach(plugin -> plugin.init(activity, reportData, middlewareParams));
    }

    public void creatingRole(YLUserExtraData data) {
        forEach(plugin -> plugin.creatingRole(data));
    }

    public void levelLog(YLUserExtraData data) {
        forEach(plugin -> plugin.levelLog(data));
    }

    public void loginRole(YLUserExtraData data) {
        forEach(plugin -> plugin.loginRole(data));
    }
}
