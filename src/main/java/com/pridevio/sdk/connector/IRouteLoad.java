/*
 * PluginFactory.registerPlugin calls only the method that matches the type it registers, and
 * passes a fresh LinkedHashMap each time. Each implementation's put order therefore becomes the
 * plugin order.
 */
package com.pridevio.sdk.connector;

import java.util.HashMap;

/**
 * Implemented by the router classes that the router processors generate: each method puts the
 * plugins of its type into routers, keyed by plugin name.
 */
public interface IRouteLoad {
    void onInitStatistics(HashMap<String, Object> routers);

    void onInitChannels(HashMap<String, Object> routers);

    void onInitADs(HashMap<String, Object> routers);
}
