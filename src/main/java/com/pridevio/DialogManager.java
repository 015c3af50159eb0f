/*
 * Keeps an eagerly created, process-wide list of BaseDialogFragment objects that callers add and
 * remove.
 */
package com.pridevio;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the dialogs that are showing.
 */
public class DialogManager {
    private static final DialogManager dialogManager = new DialogManager();
    /**
     * Visible to the whole package. Adding the same dialog twice stores it twice, and each remove
     * drops one occurrence.
     */
    final List<BaseDialogFragment> dialogs = new ArrayList<>();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return dialogManager;
    }

    public void add(BaseDialogFragment dialog) {
        dialogs.add(dialog);
    }

    public void remove(BaseDialogFragment dialog) {
        dialogs.remove(dialog);
    }
}
