/*
 * Contract for a dialog container. It can be closed and queried, may sit inside a parent reached
 * through getActionContainer, and resolves resources by name. getStringRes returns text, while the
 * other lookups return int ids.
 */
package com.pridevio;

/**
 * A dialog that can be closed, nested in another container, and that looks up its resources by
 * name.
 */
public interface ActionContainer {
    void close();

    boolean isShowing();

    String getClassName();

    int getDefaultCode();

    boolean isBackPressHandled();

    ActionContainer getActionContainer();

    void setActionContainer(ActionContainer actionContainer);

    String getStringRes(String name);

    int getLayoutRes(String name);

    int getDrawableRes(String name);

    int getStyleRes(String name);

    int getIdRes(String name);

    int getColorRes(String name);

    int getIntegerRes(String name);

    int getDimenRes(String name);

    int getRawRes(String name);
}
