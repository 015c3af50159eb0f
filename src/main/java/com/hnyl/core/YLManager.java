/*
 * Holds one process-wide PackageDetailBean in an eagerly created singleton, which any caller reads
 * or replaces through getInstance.
 */
package com.hnyl.core;

import com.hnyl.core.model.PackageDetailBean;

public class YLManager {
    private static final YLManager ylManager = new YLManager();
    public PackageDetailBean packageDetailBean = new PackageDetailBean();

    private YLManager() {
    }

    public static YLManager getInstance() {
        return ylManager;
    }
}
