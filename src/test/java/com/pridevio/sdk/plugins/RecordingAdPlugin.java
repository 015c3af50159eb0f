/*
 * Records, in call order, each AD plugin call it gets as a plain string in a shared static list,
 * so a test can check what the SDK routed to it. Its @ADRouter name, recordingAd, is the value the
 * test passes as -AadName.
 */
package com.pridevio.sdk.plugins;

import android.app.Activity;

import com.hnyl.core.YLUserExtraData;
import com.pridevio.router.ADRouter;
import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;

import java.util.ArrayList;
import java.util.List;

/**
 * An AD plugin that records what it receives; PluginRegistrationTest compiles it with the router
 * processors.
 */
@ADRouter(plugin = "recordingAd")
public class RecordingAdPlugin implements MWADs {
    /**
     * Never cleared here; tests clear it before counting.
     */
    static final List<String> received = new ArrayList<>();

    @Override
    public void init(Activity activity, ReportData reportData, MiddlewareParams middlewareParams) {
        received.add("init");
    }

    @Override
    public void onResume(Activity activity) {
        received.add("onResume");
    }

    @Override
    public void creatingRole(YLUserExtraData data) {
        // A role named Hero is recorded as "creatingRole Hero".
        received.add("creatingRole " + data.getRoleName());
    }

    @Override
    public void levelLog(YLUserExtraData data) {
        received.add("levelLog " + data.getRoleLevel());
    }
}
