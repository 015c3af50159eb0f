/*
 * Singleton facade for MWStatistics plugins that adds init and two role reports to XJBase's
 * lifecycle forwarding. Unlike the channel and ad facades, role events arrive here as a bare name
 * or level string rather than a YLUserExtraData.
 */
package com.pridevio.sdk.plugins;

import android.app.Activity;

import com.pridevio.sdk.base.MWStatistics;
import com.pridevio.sdk.base.ReportData;

public class XJStatistics extends XJBase<MWStatistics> {
    private static final XJStatistics xjStatistics = new XJStatistics();

    private XJStatistics() {
        super(MWStatistics.class);
    }

    public static XJStatistics getInstance() {
        return xjStatistics;
    }

    public void init(Activity activity, boolean isLandscape, ReportData reportData, String... params) {
        forEach(plugin -> plugin.init(activity, isLandscape, reportData, params));
    }

    public void creatingRole(String roleName) {
        forEach(plugin -> plugin.creatingRole(roleName));
    }

    public void levelLog(String roleLevel) {
        forEach(plugin -> plugin.levelLog(roleLevel));
    }
}
