package com.pridevio.sdk.base;

/**
 * Parent of the listeners that receive details from the SDK.
 */
public interface BaseOnDetailListener {
}
