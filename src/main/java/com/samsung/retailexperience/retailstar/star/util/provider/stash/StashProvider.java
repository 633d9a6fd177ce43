package com.samsung.retailexperience.retailstar.star.util.provider.stash;

/**
 * The app-wide in-memory state that the activity, the fragments and the views share while the app
 * runs.
 */
public interface StashProvider {

    /**
     * Values of the activity-from state besides the widget change types that MainActivity stores.
     */
    interface ActivityFrom {
        String NONE = "NONE";
    }

    /**
     * Called on every screen change with the JSON of the screen that is left (null for the first)
     * and the JSON of the screen that is shown next.
     */
    void setJson(String currentJson, String nextJson);

    /**
     * The JSON of the screen being shown: the second argument of the latest setJson.
     */
    String getCurrentJson();

    void setSubsidiary(String subsidiary);

    String getSubsidiary();

    void setFlavor(String flavor);

    String getFlavor();

    /**
     * Stores what started the activity: a FragmentChangeType's change type or ActivityFrom.NONE.
     */
    void setActivityFrom(String activityFrom);

    /**
     * True while the stored activity-from contains the WIDGET change type.
     */
    boolean isActivityFromWidget();

    /**
     * Scroll positions of the sub-decision list and of an inner sub-decision list, in percent of
     * the list's height. -1 means no position is stored.
     */
    void setSubDecisionPosition(float position);

    float getSubDecisionPosition();

    void setInnerSubDecisionPosition(float position);

    float getInnerSubDecisionPosition();

    /**
     * Sets both sub-decision positions back to -1.
     */
    void resetSubDecisionStates();

    /**
     * Title of the navigation drawer section shown expanded; null lets the drawer pick the first.
     */
    void setExpandedDrawer(String expandedDrawer);

    String getExpandedDrawer();

    /**
     * Tag of the device chosen on the device selection screen; null when none is.
     */
    void setSelectedDevice(String selectedDevice);

    String getSelectedDevice();

    /**
     * True when this device is model number 960.
     */
    boolean isGalaxyS9();
}
