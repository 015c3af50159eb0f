/*
 * One-field holder, shared through YLManager.getInstance().packageDetailBean. Its ui_logo stays
 * null until something sets it.
 */
package com.hnyl.core.model;

/**
 * The package's details; ui_logo is the address of the logo that the dialogs show.
 */
public class PackageDetailBean {
    private String ui_logo;

    public String getUi_logo() {
        return ui_logo;
    }

    public void setUi_logo(String ui_logo) {
        this.ui_logo = ui_logo;
    }
}
