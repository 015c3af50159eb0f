/*
 * Statistics plugins receive the role name and level as bare strings, while MWADs and MWChannels
 * receive the whole YLUserExtraData.
 */
package com.pridevio.sdk.base;

import android.app.Activity;

/**
 * A statistics plugin, registered through @StatisticsRouter.
 */
public interface MWStatistics extends MWPlugin {
    void init(Activity activity, boolean isLandscape, ReportData reportData, String... params);

    default void creatingRole(String roleName) {
    }

    default void levelLog(String roleLevel) {
    }
}
