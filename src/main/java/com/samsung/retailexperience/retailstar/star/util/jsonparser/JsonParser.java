/*
 * Contract for reading the app's JSON-described models: main menu, submenu, inner-submenu flag,
 * activity and fragment orientation, widget, device specs, device list and main carousel. Each
 * method takes a Context and the path of the JSON file to read.
 */
package com.samsung.retailexperience.retailstar.star.util.jsonparser;

import android.content.Context;

import com.samsung.retailexperience.retailstar.star.data.model.WidgetModel;
import com.alvoro.retail.devicespecs.model.DevicesModel;
import com.alvoro.retail.devicespecs.model.SpecsModel;
import com.alvoro.retail.dynamic.model.CarouselModel;
import com.alvoro.retail.dynamic.model.MainModel;
import com.alvoro.retail.dynamic.model.SubmenuModel;

public interface JsonParser {

    MainModel getMainMenu(Context context, String path);

    SubmenuModel getSubMenu(Context context, String path);

    /**
     * Returns a flag read from the file rather than a model, so a missing file and a false value
     * cannot be told apart.
     */
    boolean getInnerSubmenu(Context context, String path);

    /**
     * Returns an orientation string, not a model; the default for a missing value is left to each
     * implementation.
     */
    String getOrientation(Context context, String path);

    String getFragmentOrientation(Context context, String path);

    WidgetModel getWidget(Context context, String path);

    SpecsModel getSpecs(Context context, String path);

    DevicesModel getDevices(Context context, String path);

    CarouselModel getMainCarousel(Context context, String path);

}
