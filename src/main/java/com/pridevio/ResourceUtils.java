/*
 * Resolves resource ids from names at run time through Resources.getIdentifier, always in the
 * context's own package. A name missing from the build therefore gives 0 instead of a compile
 * error. getInstance makes a new object on every call, bound to the context passed in.
 */
package com.pridevio;

import android.content.Context;

/**
 * Looks up resources by name in the app's package; an id of 0 means there is none.
 */
public class ResourceUtils {
    private final Context context;

    private ResourceUtils(Context context) {
        this.context = context;
    }

    public static ResourceUtils getInstance(Context context) {
        return new ResourceUtils(context);
    }

    private int getIdentifier(String name, String type) {
        // For example, getLayout("main") asks for a layout named "main" in the package named by
        // getPackageName. A lookup by name is slower than using a generated id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public int getDrawable(String name) {
        return getIdentifier(name, "drawable");
    }

    public int getStyle(String name) {
        return getIdentifier(name, "style");
    }

    public int getId(String name) {
        return getIdentifier(name, "id");
    }

    public int getColor(String name) {
        return getIdentifier(name, "color");
    }

    public int getInteger(String name) {
        return getIdentifier(name, "integer");
    }

    public int getDimen(String name) {
        return getIdentifier(name, "dimen");
    }

    public int getRaw(String name) {
        return getIdentifier(name, "raw");
    }

    /**
     * The string itself, or "" when there is none by that name.
     */
    public String getString(String name) {
        int id = getIdentifier(name, "string");
        // Only strings get the 0 check here. The int getters pass 0 through, so their callers must
        // check for it before using the id.
        return id == 0 ? "" : context.getString(id);
    }
}
