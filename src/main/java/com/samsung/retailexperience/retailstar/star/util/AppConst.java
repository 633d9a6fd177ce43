/*
 * Holds app-wide constants that other code reads: shared preference keys, a default timeout, paths
 * of the JSON and XML model files, the package and main activity class names, a title, a
 * self-finish flag and the list of font paths. Every field is static; only the font list is a
 * mutable object.
 */
package com.samsung.retailexperience.retailstar.star.util;

import java.util.ArrayList;
import java.util.Arrays;

public class AppConst {

    // shared preference keys
    public static final String PREFERENCE_SUBSIDIARY = "PREFERENCE_SUBSIDIARY";
    public static final String VOLUME_FIRST_TIME_KEY = "VOLUME_FIRST_TIME_KEY";


    // default timeout
    public static final int DEFAULT_TIMEOUT_TIME = 30000;

    // model resource file names
    public static final String APP_CONFIG_ENV = "model/app_environment.json";
    public static final String APP_STRING_XML = "model/strings.xml";
    public static final String APP_DIMEN_XML = "model/dimens.xml";
    public static final String DEVICE_SPECS_ACTION = "model/fragment_device_spec.json";
    public static final String NAVIGATION_DRAWER_JSON = "model/navigation_drawer.json";
    public static final String LEGAL_JSON = "model/fragment_legal.json";
    public static final String DECISION_JSON = "model/fragment_decision.json";

    // action params
    public static final String EXIT_APP_ACTION = "NONE";

    // package and class name
    public static final String APP_PACKAGE = "com.samsung.retailexperience.retailstar.star";
    /**
     * Fully qualified activity name that begins with APP_PACKAGE; both strings must change
     * together if the activity or package is moved.
     */
    public static final String APP_CLASS = "com.samsung.retailexperience.retailstar.star.ui.activity.main.MainActivity";

    // app application label
    public static final String APP_TITLE = "Galaxy Star";

    public static final boolean APP_SELF_FINISH = true;

    // fragment json key
    public static final String FRAGMENT_JSON = "FRAGMENT_JSON";

    // list of fonts for text resources
    public static final ArrayList<String> fonts = new ArrayList<>(Arrays.asList(new String[]{
            "fonts/RobotoCondensed-Bold.ttf",
            "fonts/Roboto-Regular.ttf",
            "fonts/SamsungOne-400.ttf",
            "fonts/SamsungOne-500.ttf",
            "fonts/SamsungOne-700.ttf",
            "fonts/SamsungSharpSans-Bold.ttf",
            "fonts/SamsungSharpSans-Medium.ttf",
            "fonts/SamsungSharpSans-Regular.ttf",
    }));


}
