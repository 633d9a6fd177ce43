/*
 * Turns JSON files, named by path, into menu, submenu, widget, specs, device and carousel models,
 * and also reads orientation strings and an inner-submenu flag, all through the ResJsonUtil
 * singleton. Each read passes a Gson TypeToken for the target class. The nested Ref classes each
 * mirror one key, so the same file can be read once for a single setting or pointer and again as
 * the full model. A null or empty path gives null, false or a default orientation, except in
 * getSpecs and getDevices, which hand any path to the loader. No state is kept between calls.
 */
package com.samsung.retailexperience.retailstar.star.util.jsonparser;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.samsung.retailexperience.retailstar.star.data.model.WidgetModel;
import com.samsung.retailexperience.retailstar.star.util.orientation.ScreenOrientation;
import com.alvoro.retail.devicespecs.model.DevicesModel;
import com.alvoro.retail.devicespecs.model.SpecsModel;
import com.alvoro.retail.dynamic.model.CarouselModel;
import com.alvoro.retail.dynamic.model.MainModel;
import com.alvoro.retail.dynamic.model.SubmenuModel;
import com.alvoro.retail.res.util.ResJsonUtil;

import java.lang.reflect.Type;

/**
 * Singleton that loads JSON model files through ResJsonUtil. Menu, specs, devices and carousel use
 * two steps: the file is first read as a reference holding another file's path. If that gives
 * no path, the file is read as the model itself.
 */
public class AppJsonParser implements JsonParser {

    private static final String TAG = AppJsonParser.class.getSimpleName();


    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed parser
     * to every thread.
     */
    private static volatile AppJsonParser instance = null;

    private AppJsonParser(){

    }

    public static AppJsonParser getInstance(){

        if(instance == null){
            synchronized (AppJsonParser.class){

                if(instance == null){
                    instance = new AppJsonParser();
                }
            }
        }

        return instance;
    }

    @Override
    public MainModel getMainMenu(Context context, String navigationDrawer) {
        MainModel mainModel = null;

        if (navigationDrawer != null && navigationDrawer.length() != 0) {

            // The anonymous TypeToken subclass keeps the generic target type available at runtime
            // for Gson. A full menu file that has no "menuJson" key decodes to a reference whose
            // path is null, which leads to the else branch.
            Type type = new TypeToken<MenuJsonRef>(){}.getType();
            MenuJsonRef menuJsonRef =
                    ResJsonUtil.getInstance().loadJsonModel(context, navigationDrawer, type);

            // A reference with a menuJson path means the real model is read from that path, not
            // from navigationDrawer.
            if(menuJsonRef != null && menuJsonRef.getMenuJson() != null) {

                // Only one level of indirection is followed: the referenced file is read directly
                // as a MainModel and is not checked for a further "menuJson". For example, a
                // drawer file {"menuJson":"model/x.json"} loads its menu from model/x.json.
                type = new TypeToken<MainModel>(){}.getType();
                mainModel = ResJsonUtil.getInstance().
                        loadJsonModel(context, menuJsonRef.getMenuJson(), type);

            } else {
                // Without a pointer, the same file is decoded a second time as the model itself.
                type = new TypeToken<MainModel>(){}.getType();
                mainModel = ResJsonUtil.getInstance().
                        loadJsonModel(context, navigationDrawer, type);
            }
        }
        return mainModel;
    }

    @Override
    public SubmenuModel getSubMenu(Context context, String navigation) {
        SubmenuModel submenuModel = null;
        if (navigation != null && navigation.length() != 0) {

            Type type = new TypeToken<MenuJsonRef>(){}.getType();
            MenuJsonRef menuJsonRef =
                    ResJsonUtil.getInstance().loadJsonModel(context, navigation, type);

            // Uses the same "menuJson" key as the main menu, so one reference format serves both
            // kinds of menu.
            if(menuJsonRef!=null && menuJsonRef.getMenuJson() != null) {

                type = new TypeToken<SubmenuModel>(){}.getType();
                submenuModel = ResJsonUtil.getInstance().
                        loadJsonModel(context, menuJsonRef.getMenuJson(), type);


            } else {
                type = new TypeToken<SubmenuModel>(){}.getType();
                submenuModel = ResJsonUtil.getInstance().
                        loadJsonModel(context, navigation, type);

            }
        }
        return submenuModel;
    }

    @Override
    public boolean getInnerSubmenu(Context context, String navigation) {
        boolean innerSubmenu = false;
        if (navigation != null && navigation.length() != 0) {

            Type type = new TypeToken<InnerSubmenuRef>(){}.getType();
            InnerSubmenuRef innerSubmenuRef =
                    ResJsonUtil.getInstance().loadJsonModel(context, navigation, type);
            // A missing file, a failed read or a file without the key all give false; only an
            // explicit true returns true.
            innerSubmenu=  innerSubmenuRef != null && innerSubmenuRef.isInnerSubmenu();


        }

        return innerSubmenu;
    }

    @Override
    public String getOrientation(Context context, String navigationDrawerJson) {

        String orientation;

        if (navigationDrawerJson != null && navigationDrawerJson.length() != 0) {
            Type type = new TypeToken<OrientationRef>(){}.getType();

            OrientationRef orientationRef =
                    ResJsonUtil.getInstance().loadJsonModel(context, navigationDrawerJson, type);

            // A file that has no "orientation" key falls back to LOCKED, the same result as a null
            // or empty path.
            if(orientationRef!=null && orientationRef.getOrientation() !=null) {
                orientation = orientationRef.getOrientation();

            } else {
                orientation = ScreenOrientation.ActivityOrientation.LOCKED.getOrientation();
            }
        } else {
            orientation = ScreenOrientation.ActivityOrientation.LOCKED.getOrientation();
        }
        return orientation;
    }

    @Override
    public String getFragmentOrientation(Context context, String fragmentJson) {

        String fragmentOrientation;

        if (fragmentJson != null && fragmentJson.length() != 0) {
            Type type = new TypeToken<FragmentOrientationRef>(){}.getType();
            FragmentOrientationRef fragmentOrientationRef =
                    ResJsonUtil.getInstance().loadJsonModel(context, fragmentJson, type);

            if(fragmentOrientationRef != null && fragmentOrientationRef.getFragmentOrientation() !=null) {
                fragmentOrientation =fragmentOrientationRef.getFragmentOrientation();
            } else {
                // The two fallbacks differ. A readable path whose file lacks the key gives
                // "NOT_DEFINED", while a null or empty path gives SENSOR, so callers must handle
                // both results as well as real orientation values.
                fragmentOrientation = "NOT_DEFINED";
            }
        } else {
            fragmentOrientation = ScreenOrientation.ActivityOrientation.SENSOR.getOrientation();
        }

        return fragmentOrientation;
    }

    @Override
    public WidgetModel getWidget(Context context, String widget) {
        WidgetModel widgetModel = null;
        // Widgets are read in one step, straight into WidgetModel, with no reference lookup.
        if(widget != null && widget.length() != 0) {
            Type type = new TypeToken<WidgetModel>(){}.getType();
            widgetModel =
                    ResJsonUtil.getInstance().loadJsonModel(context, widget, type);
        }
        return widgetModel;
    }


    @Override
    public SpecsModel getSpecs(Context context, String specs) {

        // There is no null or empty guard here, unlike the menu and carousel methods; the path
        // goes to the loader as given.
        Type type = new TypeToken<SpecsJsonRef>(){}.getType();
        SpecsJsonRef specsJsonRef =
                ResJsonUtil.getInstance().loadJsonModel(context, specs, type);

        SpecsModel specs_model = null;
        // A reference with "specsJson" redirects the read to that file; otherwise the original
        // file is decoded as SpecsModel.
        if(specsJsonRef!=null && specsJsonRef.getSpecsJson() != null) {

            type = new TypeToken<SpecsModel>(){}.getType();
            specs_model = ResJsonUtil.getInstance().
                    loadJsonModel(context, specsJsonRef.getSpecsJson(), type);


        } else {

            type = new TypeToken<SpecsModel>(){}.getType();
            specs_model = ResJsonUtil.getInstance().
                    loadJsonModel(context, specs, type);

        }
        return specs_model;
    }

    @Override
    public DevicesModel getDevices(Context context, String devices) {



            // Follows the same two-step rule as getSpecs, using the "devicesJson" key and again
            // with no guard on the path.
            Type type = new TypeToken<DevicesJsonRef>(){}.getType();
            DevicesJsonRef deviceJsonRef =
                    ResJsonUtil.getInstance().loadJsonModel(context, devices, type);

        DevicesModel devices_model = null;

            if(deviceJsonRef!=null && deviceJsonRef.getDevicesJson() != null) {

                type = new TypeToken<DevicesModel>(){}.getType();
                devices_model = ResJsonUtil.getInstance().
                        loadJsonModel(context, deviceJsonRef.getDevicesJson(), type);


            } else {

                type = new TypeToken<DevicesModel>(){}.getType();
                devices_model = ResJsonUtil.getInstance().
                        loadJsonModel(context, devices, type);

            }
        return devices_model;
    }

    @Override
    public CarouselModel getMainCarousel(Context context, String json) {

        CarouselModel carouselModel = null;

        if (json != null && json.length() != 0) {

            Type type = new TypeToken<CarouselJsonRef>(){}.getType();
            CarouselJsonRef carouselJsonRef =
                    ResJsonUtil.getInstance().loadJsonModel(context, json, type);

            // A reference with "carouselJson" redirects the read to that file; otherwise the
            // original file is decoded as CarouselModel.
            if(carouselJsonRef!=null && carouselJsonRef.getCarouselJson() != null) {

                type = new TypeToken<CarouselModel>(){}.getType();
                carouselModel = ResJsonUtil.getInstance().
                        loadJsonModel(context, carouselJsonRef.getCarouselJson(), type);


            } else {

                type = new TypeToken<CarouselModel>(){}.getType();
                carouselModel = ResJsonUtil.getInstance().
                        loadJsonModel(context, json, type);
            }
        }
        return carouselModel;
    }


    /**
     * Gson builds these holders through their private no-arg constructors and fills the single
     * mapped field by reflection. Keys in the file that are not mapped are ignored.
     */
    static class FragmentOrientationRef {

        @SerializedName("fragmentOrientation")
        String fragmentOrientation;

        private FragmentOrientationRef() {
        }

        public String getFragmentOrientation() {
            return fragmentOrientation;
        }



    }
    /**
     * Maps only the "orientation" key, which getOrientation reads from the navigation drawer file.
     */
    static class OrientationRef {

        @SerializedName("orientation")
        String orientation;

        private OrientationRef() {
        }

        public String getOrientation() {
            return orientation;
        }

    }


    /**
     * Holds only the path of the file that actually contains the specs model.
     */
    static class SpecsJsonRef {

        @SerializedName("specsJson")
        private String specsJson;

        private SpecsJsonRef() {
        }

        public String getSpecsJson() {
            return specsJson;
        }


    }

    /**
     * Holds only the path of the file that actually contains the devices model.
     */
    static class DevicesJsonRef {

        @SerializedName("devicesJson")
        private String devicesJson;

        private DevicesJsonRef() {
        }

        public String getDevicesJson() {
            return devicesJson;
        }


    }


    /**
     * Uses a primitive boolean, so a missing key stays false and can never be null.
     */
    static class InnerSubmenuRef {

        @SerializedName("innerSubmenu")
        private boolean innerSubmenu;

        private InnerSubmenuRef() {
        }

        public boolean isInnerSubmenu() {
            return innerSubmenu;
        }


    }
    /**
     * Shared by getMainMenu and getSubMenu to find the path of the real menu file.
     */
    static class MenuJsonRef {

        @SerializedName("menuJson")
        private String menuJson;

        private MenuJsonRef() {
        }

        public String getMenuJson() {
            return menuJson;
        }

    }
    /**
     * Holds only the path of the file that contains the carousel model.
     */
    static class CarouselJsonRef {

        @SerializedName("carouselJson")
        private String carouselJson;

        private CarouselJsonRef() {
        }

        public String getCarouselJson() {
            return carouselJson;
        }


    }
}
