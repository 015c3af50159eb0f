/*
 * Stores plugin instances in a static map from interface class to list. registerPlugin fills one
 * type's list by loading router classes by name. getPlugins, visible only within the package,
 * reads the list back and gives an empty list for a type never registered.
 */
package com.pridevio.sdk.plugins;

import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.base.MWStatistics;
import com.pridevio.sdk.connector.IRouteLoad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps, per plugin type, the plugins that the generated router classes put.
 */
public class PluginFactory {
    /**
     * Keyed by the interface class passed to registerPlugin, so MWADs, MWChannels and MWStatistics
     * each hold one list.
     */
    private static final Map<Class, List<Object>> plugins = new HashMap<>();

    /**
     * Instantiates each IRouteLoad among classNames and lets it put the plugins of type. They
     * replace the ones registered before for that type, in the order they were put.
     */
    public static void registerPlugin(Class type, Set<String> classNames) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        List<Object> list = new ArrayList<>();
        for (String className : classNames) {
            Class<?> cls = Class.forName(className);
            // Names that are not IRouteLoad classes are skipped quietly. A name that cannot be
            // loaded throws and ends the registration before put, which leaves the old list in
            // place.
            if (!IRouteLoad.class.isAssignableFrom(cls)) {
                continue;
            }
            // Class.newInstance needs an accessible no-argument constructor and throws otherwise.
            IRouteLoad routeLoad = (IRouteLoad) cls.newInstance();
            HashMap<String, Object> routers = new LinkedHashMap<>();
            // Types are compared by identity. Any other type gets no router call, so it ends with
            // an empty list that still replaces the old one.
            if (type == MWStatistics.class) {
                routeLoad.onInitStatistics(routers);
            } else if (type == MWADs.class) {
                routeLoad.onInitADs(routers);
            } else if (type == MWChannels.class) {
                routeLoad.onInitChannels(routers);
            }
            // Only the values are kept and the names are dropped, so the same name from two router
            // classes gives two entries. For example, if the set yields router A, which puts two
            // plugins, and then router B, which puts one, the list holds three, with A's first.
            list.addAll(routers.values());
        }
        plugins.put(type, list);
    }

    static List<Object> getPlugins(Class type) {
        List<Object> list = plugins.get(type);
        // The registered list is the stored ArrayList itself, so a caller's changes alter it. The
        // empty list is immutable, and adding to it throws.
        return list == null ? Collections.emptyList() : list;
    }
}
