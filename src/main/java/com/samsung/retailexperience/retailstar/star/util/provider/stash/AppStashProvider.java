/*
 * Keeps screen-to-screen state in plain fields of one lazily created instance. Each value is
 * written by a setter and read back unchanged by its getter, except the launch source, which is
 * only ever tested. Nothing is persisted, so every value returns to its default when the process
 * restarts.
 */
package com.samsung.retailexperience.retailstar.star.util.provider.stash;

import android.os.Build;

import com.alvoro.retail.util.analytics.FragmentChangeType;

/**
 * The single StashProvider of the app. getInstance() and the Dagger binding hand out the same
 * object, so every screen reads what another one stored.
 */
public class AppStashProvider implements StashProvider {

    private static AppStashProvider instance = null;

    /**
     * Null until the first setJson call.
     */
    private String currentJson = null;
    private String subsidiary = null;
    private String flavor = null;
    /**
     * Defaults to NONE rather than null, so isActivityFromWidget starts out false.
     */
    private String activityFrom = ActivityFrom.NONE;
    /**
     * -1 marks that no position is stored, the same value resetSubDecisionStates writes.
     */
    private float subDecisionPosition = -1;
    private float innerSubDecisionPosition = -1;
    private String expandedDrawer = null;
    private String selectedDevice = null;

    public static synchronized AppStashProvider getInstance() {
        if (instance == null) {
            instance = new AppStashProvider();
        }
        return instance;
    }

    private AppStashProvider() {
    }

    @Override
    public void setJson(String currentJson, String nextJson) {
        // Only the next screen's JSON is kept; the first argument is not stored.
        this.currentJson = nextJson;
    }

    @Override
    public String getCurrentJson() {
        return currentJson;
    }

    @Override
    public void setSubsidiary(String subsidiary) {
        this.subsidiary = subsidiary;
    }

    @Override
    public String getSubsidiary() {
        return subsidiary;
    }

    @Override
    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    @Override
    public String getFlavor() {
        return flavor;
    }

    @Override
    public void setActivityFrom(String activityFrom) {
        this.activityFrom = activityFrom;
    }

    @Override
    public boolean isActivityFromWidget() {
        // Uses contains rather than equals, so any stored value that includes the widget change
        // type counts; a null value gives false.
        return activityFrom != null && activityFrom.contains(FragmentChangeType.WIDGET.getChangeType());
    }

    @Override
    public void setSubDecisionPosition(float position) {
        this.subDecisionPosition = position;
    }

    @Override
    public float getSubDecisionPosition() {
        return subDecisionPosition;
    }

    @Override
    public void setInnerSubDecisionPosition(float position) {
        this.innerSubDecisionPosition = position;
    }

    @Override
    public float getInnerSubDecisionPosition() {
        return innerSubDecisionPosition;
    }

    @Override
    public void resetSubDecisionStates() {
        // Both go back to -1 together, so a screen reading them afterwards sees no stored position
        // in either list.
        subDecisionPosition = -1;
        innerSubDecisionPosition = -1;
    }

    @Override
    public void setExpandedDrawer(String expandedDrawer) {
        this.expandedDrawer = expandedDrawer;
    }

    @Override
    public String getExpandedDrawer() {
        return expandedDrawer;
    }

    @Override
    public void setSelectedDevice(String selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    @Override
    public String getSelectedDevice() {
        return selectedDevice;
    }

    /**
     * startsWith with an offset returns false when the name is too short to hold the match, so
     * short model names never match.
     */
    @Override
    public boolean isGalaxyS9() {
        // Model names such as "SM-G960F" carry the model number at characters 4 to 6, as
        // AppUtil.getFlavor reads it.
        return Build.MODEL != null && Build.MODEL.startsWith("960", 4);
    }
}
