package com.pridevio.sdk.base;

/**
 * Report settings handed to the plugins' init.
 */
public class ReportData {
}
