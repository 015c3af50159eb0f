/*
 * Records each statistics call it gets as a string in a shared static list. The statistics
 * interface receives plain role strings rather than YLUserExtraData, yet the test expects the same
 * entries as from the ad plugin.
 */
package com.pridevio.sdk.plugins;

import android.app.Activity;

import com.pridevio.router.StatisticsRouter;
import com.pridevio.sdk.base.MWStatistics;
import com.pridevio.sdk.base.ReportData;

import java.util.ArrayList;
import java.util.List;

/**
 * A statistics plugin that records what it receives; PluginRegistrationTest compiles it with the
 * router processors.
 */
@StatisticsRouter(plugin = "recordingStatistics")
public class RecordingStatisticsPlugin implements MWStatistics {
    /**
     * Static and kept across calls; tests clear it.
     */
    static final List<String> received = new ArrayList<>();

    @Override
    public void init(Activity activity, boolean isLandscape, ReportData reportData, String... params) {
        received.add("init");
    }

    @Override
    public void creatingRole(String roleName) {
        received.add("creatingRole " + roleName);
    }

    @Override
    public void levelLog(String roleLevel) {
        // Level "12" is recorded as "levelLog 12".
        received.add("levelLog " + roleLevel);
    }
}
