/*
 * Selects and merges one app configuration out of a JSON list keyed by subsidiary and flavor, then
 * writes that configuration and its parts into several per-screen JSON files. refresh drives the
 * work: loadConfig reads the configs list, preferring the external copy over the init file, writes
 * it back to both places, picks the default and subsidiary entries for the flavor, and overlays
 * them with mergeConfig. Each save method then loads a template model, swaps in the new content
 * and saves it. isModified runs the same comparison without writing any files, and reset deletes
 * cached config files before refreshing. Observers live in one static weak set shared by every
 * caller and are notified at the end of a successful refresh.
 */
package com.alvoro.retail.dynamic;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alvoro.retail.dynamic.content.Config;
import com.alvoro.retail.dynamic.content.IContent;
import com.alvoro.retail.dynamic.model.CarouselModel;
import com.alvoro.retail.dynamic.model.ConfigModel;
import com.alvoro.retail.dynamic.model.ConfigsModel;
import com.alvoro.retail.dynamic.model.DrawerExpModel;
import com.alvoro.retail.dynamic.model.DrawerModel;
import com.alvoro.retail.dynamic.model.MainModel;
import com.alvoro.retail.dynamic.model.SubmenuModel;
import com.alvoro.retail.dynamic.util.JsonUtil;
import com.alvoro.retail.res.observer.ResFileObserver;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Dynamic : Dynamic Configuration
 * <p>
 * Class to provide methods to support dynamic configs of the app.
 * This is singleton class.
 * </p>
 * <p/>
 * Main methods
 * * isModified   : compare configs between local and new config files.
 * * refresh      : load configs.json file then save the matching config to local storage.
 * * reset        : clear dynamically loaded files and refresh to set new configs.
 * * registerObserver
 * * removeObserver
 */

public class Dynamic implements ResFileObserver.BaseFileObserver {

    /**
     * Subsidiary keys are compared with ConfigsModel.Item.subsidiary(); the "default" entry is the
     * base that any other subsidiary's entry overlays, and it is also used when a caller passes a
     * null subsidiary.
     */
    public static final String SUBSIDIARY_DEFAULT = "default";
    public static final String SUBSIDIARY_SEA = "sea";
    public static final String SUBSIDIARY_SEAU = "seau";

    /**
     * Flavor names are produced by getDevice and compared with ConfigModel.flavor() when a config
     * entry is chosen.
     */
    public static final String PRODUCT_FLAVOR_STAR = "star";
    public static final String PRODUCT_FLAVOR_STAR2 = "star2";

    private static final String logTag = Dynamic.class.getSimpleName();
    /**
     * Volatile, so the double-checked locking in getInstance cannot hand another thread a
     * reference to a partly built object.
     */
    private static volatile Dynamic instance;

    /**
     * A set view over a WeakHashMap, so an observer that nothing else references can be collected
     * and then silently drops out of notification.
     */
    private static Set<DynamicObserver> observers =
            Collections.newSetFromMap(new WeakHashMap<DynamicObserver, Boolean>()); // referencing observers as a weak reference.

    @Override
    public void updateJsons() {
    }

    @Override
    public void updateImages() {
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check under the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static Dynamic getInstance() {
        if (instance == null) {
            synchronized (Dynamic.class) {
                if (instance == null) {
                    instance = new Dynamic();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private Dynamic() {
    }

    /**
     * Each observer is held only once, and only weakly, so the caller must keep its own strong
     * reference or the observer may stop receiving updates.
     */
    public void registerObserver(@NonNull DynamicObserver observer) {
        if (!observers.contains(observer))
            observers.add(observer);
    }

    /**
     * Removing an observer that was never registered, or that has already been collected, does
     * nothing.
     */
    public void removeObserver(@NonNull DynamicObserver observer) {
        if (observers.contains(observer))
            observers.remove(observer);
    }

    /**
     * Called only from refresh, after every file has been written. The iteration order follows the
     * WeakHashMap and not the order of registration.
     */
    private static void notifyObservers() {
        Log.d(logTag, "##### notifyObservers)+ ");
        for (DynamicObserver observer : observers) {
            observer.updated();
        }
    }

    /**
     * The files are deleted before refresh runs, so the files refresh writes are not removed
     * afterward. A null subsidiary or flavor is filled in by refresh.
     */
    public void reset(Context context, String subsidiary, String flavor) {
        Log.d(logTag, "##### reset : flavor = " + flavor);
        // Remove dynamic files
        clearExternalFiles(context);
        // Refresh
        refresh(context, subsidiary, flavor);
    }

    /**
     * Prefers the flavor stored in the saved config. When no config model loads, it falls back to
     * detecting the flavor from the device model.
     */
    public String getFlavor(Context context) {
        // Get device name if dynamically not saved
        String device;
        ConfigModel configModel = (ConfigModel) JsonUtil.getInstance().loadJson(context,
                Config.CONFIG.getClassOfT(),
                Config.CONFIG.getInputFile(),
                Config.CONFIG.getInputStorageOpt());

        if (configModel == null)
            device = getDevice();
        else
            device = configModel.flavor();
        return device;
    }

    /**
     * Reads characters 4 to 6 of Build.MODEL as a three-digit number. For example, a model string
     * "ABCD965X" gives "965", so the result is star2; 960, any other number, a model shorter than
     * seven characters, or non-digits all leave the result at star.
     */
    public String getDevice() {
        String device = PRODUCT_FLAVOR_STAR;
        try {
            // substring(4, 7) takes exactly three characters; any failure here is caught below,
            // and device keeps its initial value.
            int starNumber = Integer.parseInt(Build.MODEL.substring(4, 7));
            switch (starNumber) {
                case 960:
                    device = PRODUCT_FLAVOR_STAR;
                    break;
                case 965:
                    device = PRODUCT_FLAVOR_STAR2;
                    break;
                default:
                    device = PRODUCT_FLAVOR_STAR;
            }
        } catch (NullPointerException | NumberFormatException |
                StringIndexOutOfBoundsException nfe) {
        } catch (Exception e) {
        }
        return device;
    }

    /**
     * A null subsidiary becomes "default" and a null flavor comes from getDevice. If no entry
     * matches, nothing is written and observers are not called.
     */
    public void refresh(Context context, String subsidiary, String flavor) {
        if (subsidiary == null)
            subsidiary = Dynamic.SUBSIDIARY_DEFAULT;
        if (flavor == null)
            flavor = getDevice();

        Log.d(logTag, "##### ICANMOIBLE : refresh)+ subsidiary = " + subsidiary + ", flavor = " + flavor);
        // Refresh dynamic config json files
        ConfigModel configModel = loadConfig(context, subsidiary, flavor, true);
        if (configModel != null) {
            // The merged config is saved first, so the CONFIG file matches the parts written after
            // it.
            saveConfig(context, configModel);
            // Common elements
            saveMain(context, configModel.main());
            saveMainCarousel(context, configModel.submenuCameraMore());
            saveSubmenuCameraMore(context, configModel.submenuCameraMore());
            saveSubmenuAccessories(context, configModel.submenuAccessories());
            saveSubmenuApplications(context, configModel.submenuApplications());
            saveSubmenuDesign(context, configModel.submenuDesign());
            saveSubmenuSecurity(context, configModel.submenuSecurity());
            // The drawer takes the same main content as the main screen and stores it in its own
            // template.
            saveDrawer(context, configModel.main());
            saveDrawerExpCameraMore(context, configModel.submenuCameraMore());
            saveDrawerExpAccessories(context, configModel.submenuAccessories());
            saveDrawerExpApplications(context, configModel.submenuApplications());
            // Flavored elements
            saveDeviceSpec(context, configModel.deviceSpec());
            // Call listeners
            notifyObservers();
        }
    }

    /**
     * Returns true if the configs list differs from its stored copy, or if the config selected for
     * these arguments differs from the one saved. Because of the short-circuit, the second check
     * runs only when the list is unchanged.
     */
    public boolean isModified(Context context, String subsidiary, String flavor) {
        if (subsidiary == null)
            subsidiary = Dynamic.SUBSIDIARY_DEFAULT;
        if (flavor == null)
            flavor = getDevice();

        return isConfigsModified(context) || isConfigModified(context, subsidiary, flavor);
    }

    private String getExternalConfigsPath(Context context) {
        return JsonUtil.getInstance().getExternalFileFullPath(context, Config.CONFIGS.getInputFile());
    }

    /**
     * newFile set to true persists the configs list that was read; isConfigModified passes false
     * so that it can compare without writing anything.
     */
    private ConfigModel loadConfig(Context context, String subsidiary, String flavor, boolean newFile) {
        ConfigModel defaultConfigModel = null;
        ConfigModel configModel = null;

        String externalPath = getExternalConfigsPath(context);
        // The copy at the external path takes priority. If it is missing or cannot be parsed, the
        // bundled init file is used.
        ConfigsModel defaultConfigsModel = (ConfigsModel) JsonUtil.getInstance().loadJson(context,
                Config.CONFIGS.getClassOfT(), externalPath, JsonUtil.Storage.UNKNOWN);

        if(defaultConfigsModel == null)
            defaultConfigsModel = (ConfigsModel) JsonUtil.getInstance().loadJson(context,
                    Config.CONFIGS.getClassOfT(),
                    Config.CONFIGS.getInitFile(),
                    Config.CONFIGS.getInitStorageOpt());

        // The same list is written to the external path and, in internal storage, to the init file
        // name. isConfigsModified later compares these two files.
        if (newFile) {
            JsonUtil.getInstance().saveJson(context, defaultConfigsModel, Config.CONFIGS.getClassOfT(), externalPath, JsonUtil.Storage.UNKNOWN);
            JsonUtil.getInstance().saveJson(context, defaultConfigsModel, Config.CONFIGS.getClassOfT(), Config.CONFIGS.getInitFile(), JsonUtil.Storage.INTERNAL);
        }

        // Look up default items.
        for (ConfigsModel.Item defaultItem : defaultConfigsModel) {
            // If several configs in an item share the flavor, the last match wins because the loop
            // keeps overwriting. Matches are cloned so that merging cannot change the loaded list.
            if (Dynamic.SUBSIDIARY_DEFAULT.equals(defaultItem.subsidiary())) {
                for (ConfigModel item : defaultItem.configs()) {
                    if (item.flavor().equals(flavor)) {
                        try {
                            defaultConfigModel = item.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Look up the requested subsidiary's config for the same flavor
            if (subsidiary != null && subsidiary.equals(defaultItem.subsidiary())) {
                // When subsidiary is "default", this branch matches the same item as the branch
                // above, so both models are equal and merging them changes nothing.
                for (ConfigModel item : defaultItem.configs()) {
                    if (item.flavor().equals(flavor)) {
                        try {
                            configModel = item.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // The subsidiary entry overlays the default entry. With only one of them, that one is used
        // as is. With neither, the result is null, and refresh then writes nothing.
        if (configModel != null && defaultConfigModel != null)
            configModel = mergeConfig(defaultConfigModel, configModel);
        else if (configModel == null)
            configModel = defaultConfigModel;
        return configModel;
    }

    // Conditionally overwrite only non-null items in source object to target object.
    private ConfigModel mergeConfig(ConfigModel targetConfigModel, ConfigModel sourceConfigModel) {
        // Fields not listed here, such as flavor, always come from the target. For example, if the
        // default entry has main and deviceSpec and the subsidiary entry has only main, the result
        // carries the subsidiary's main and the default's deviceSpec.
        if (sourceConfigModel.content() != null) {
            targetConfigModel.content(sourceConfigModel.content());
        }
        if (sourceConfigModel.main() != null) {
            targetConfigModel.main(sourceConfigModel.main());
        }
        if (sourceConfigModel.submenuCameraMore() != null) {
            targetConfigModel.submenuCameraMore(sourceConfigModel.submenuCameraMore());
        }
        if (sourceConfigModel.submenuAccessories() != null) {
            targetConfigModel.submenuAccessories(sourceConfigModel.submenuAccessories());
        }
        if (sourceConfigModel.submenuApplications() != null) {
            targetConfigModel.submenuApplications(sourceConfigModel.submenuApplications());
        }
        if (sourceConfigModel.submenuDesign() != null) {
            targetConfigModel.submenuDesign(sourceConfigModel.submenuDesign());
        }
        if (sourceConfigModel.submenuSecurity() != null) {
            targetConfigModel.submenuSecurity(sourceConfigModel.submenuSecurity());
        }
        if (sourceConfigModel.deviceSpec() != null) {
            targetConfigModel.deviceSpec(sourceConfigModel.deviceSpec());
        }
        return targetConfigModel;
    }

    /**
     * Starts at true, so a missing external copy or a missing internal copy counts as modified. It
     * becomes false only when both files load and are equal.
     */
    private boolean isConfigsModified(Context context) {
        boolean newFile = true;

        String externalPath = JsonUtil.getInstance().getExternalFileFullPath(context, Config.CONFIGS.getInputFile());
        ConfigsModel newConfigsModel = (ConfigsModel) JsonUtil.getInstance().loadJson(context, Config.CONFIGS.getClassOfT(), externalPath, JsonUtil.Storage.UNKNOWN);
        if (newConfigsModel != null) {
            ConfigsModel oldConfigsModel = (ConfigsModel) JsonUtil.getInstance().loadJson(context, Config.CONFIGS.getClassOfT(), Config.CONFIGS.getInitFile(), JsonUtil.Storage.INTERNAL);
            if (oldConfigsModel != null) {
                newFile = !newConfigsModel.equals(oldConfigsModel);
            }
        }

        return newFile;
    }

    /**
     * Works in the app-specific external files directory returned by
     * Context.getExternalFilesDir(null).
     */
    private void clearExternalFiles(Context context) {
        File dir = context.getExternalFilesDir(null);
        deleteCachedConfigs(dir.toString());
    }

    /**
     * Walks the tree recursively and deletes every file named exactly configs.json or config.json
     * at any depth. All other files are kept, and every other directory is descended into.
     */
    private void deleteCachedConfigs(String path) {
        File dir = new File(path);
        String[] childFiles = dir.list();
        for (String child : childFiles) {
            // The child path is built from the parent File's string form plus a slash separator.
            String childPath = dir + "/" + child;
            File childFile = new File(childPath);
            if (childFile.getName().equals("configs.json") ||
                    childFile.getName().equals("config.json")) {
                childFile.delete();
            } else {
                if (childFile.isDirectory()) {
                    deleteCachedConfigs(childFile.getPath());
                }
            }
        }
    }

    /**
     * Compares the saved config with a fresh selection for these arguments, without writing
     * anything. A missing saved config, or no matching entry, counts as modified.
     */
    private boolean isConfigModified(Context context, String subsidiary, String flavor) {
        boolean newFile = true;

        ConfigModel currentConfig = (ConfigModel) JsonUtil.getInstance().loadJson(context,
                Config.CONFIG.getClassOfT(),
                Config.CONFIG.getInputFile(),
                Config.CONFIG.getInputStorageOpt());

        if (currentConfig != null) {
            ConfigModel loadedConfig = loadConfig(context, subsidiary, flavor, false);
            if (loadedConfig != null) {
                newFile = !currentConfig.equals(loadedConfig);
            }
        }

        return newFile;
    }

    /**
     * getFlavor and isConfigModified read the config back from the CONFIG input location.
     */
    private void saveConfig(Context context, ConfigModel configModel) {
        JsonUtil.getInstance().saveJson(context, configModel, Config.CONFIG.getClassOfT(), Config.CONFIG.getOutputFile(), Config.CONFIG.getOutputStorageOpt());
    }

    /**
     * Every save method below follows the same pattern: load the template from the input location,
     * replace only its content, and write it to the output location, so the template's other
     * fields carry over.
     */
    private void saveMain(Context context, IContent mainContent) {
        MainModel mainModel = (MainModel) JsonUtil.getInstance().loadJson(context, Config.MAIN.getClassOfT(), Config.MAIN.getInputFile(), Config.MAIN.getInputStorageOpt());
        mainModel.setContent(mainContent);
        JsonUtil.getInstance().saveJson(context, mainModel, Config.MAIN.getClassOfT(), Config.MAIN.getOutputFile(), Config.MAIN.getOutputStorageOpt());
    }

    /**
     * The loaded model is printed before its content is replaced.
     */
    private void saveMainCarousel(Context context, IContent mainCarousel) {
        CarouselModel carouselOrig = (CarouselModel) JsonUtil.getInstance().loadJson(context,
                Config.MAIN_CAROUSEL.getClassOfT(),
                Config.MAIN_CAROUSEL.getInputFile(),
                Config.MAIN_CAROUSEL.getInputStorageOpt());
        carouselOrig.print();
        carouselOrig.setContent(mainCarousel);
        JsonUtil.getInstance().saveJson(context, carouselOrig, Config.MAIN_CAROUSEL.getClassOfT(), Config.MAIN_CAROUSEL.getOutputFile(), Config.MAIN_CAROUSEL.getOutputStorageOpt());
    }

    /**
     * Like the other submenu savers, this one differs only in which Config constant gives the
     * class and the file locations.
     */
    private void saveSubmenuCameraMore(Context context, IContent submenuCameraMore) {
        SubmenuModel submenuCameraMoreOrig = (SubmenuModel) JsonUtil.getInstance().loadJson(context,
                Config.SUBMENU_CAMERA_MORE.getClassOfT(),
                Config.SUBMENU_CAMERA_MORE.getInputFile(),
                Config.SUBMENU_CAMERA_MORE.getInputStorageOpt());
        submenuCameraMoreOrig.setContent(submenuCameraMore);
        JsonUtil.getInstance().saveJson(context, submenuCameraMoreOrig, Config.SUBMENU_CAMERA_MORE.getClassOfT(), Config.SUBMENU_CAMERA_MORE.getOutputFile(), Config.SUBMENU_CAMERA_MORE.getOutputStorageOpt());
    }

    private void saveSubmenuAccessories(Context context, IContent submenuAccessories) {
        SubmenuModel submenuAccessoriesOrig = (SubmenuModel) JsonUtil.getInstance().loadJson(context,
                Config.SUBMENU_ACCESSORIES.getClassOfT(),
                Config.SUBMENU_ACCESSORIES.getInputFile(),
                Config.SUBMENU_ACCESSORIES.getInputStorageOpt());
        submenuAccessoriesOrig.setContent(submenuAccessories);
        JsonUtil.getInstance().saveJson(context, submenuAccessoriesOrig, Config.SUBMENU_ACCESSORIES.getClassOfT(), Config.SUBMENU_ACCESSORIES.getOutputFile(), Config.SUBMENU_ACCESSORIES.getOutputStorageOpt());
    }

    private void saveSubmenuApplications(Context context, IContent submenuApplications) {
        SubmenuModel submenuApplicationsOrig = (SubmenuModel) JsonUtil.getInstance().loadJson(context,
                Config.SUBMENU_APPLICATIONS.getClassOfT(),
                Config.SUBMENU_APPLICATIONS.getInputFile(),
                Config.SUBMENU_APPLICATIONS.getInputStorageOpt());
        submenuApplicationsOrig.setContent(submenuApplications);
        JsonUtil.getInstance().saveJson(context, submenuApplicationsOrig, Config.SUBMENU_APPLICATIONS.getClassOfT(), Config.SUBMENU_APPLICATIONS.getOutputFile(), Config.SUBMENU_APPLICATIONS.getOutputStorageOpt());
    }

    private void saveSubmenuDesign(Context context, IContent submenuDesign) {
        SubmenuModel submenuDesignOrig = (SubmenuModel) JsonUtil.getInstance().loadJson(context,
                Config.SUBMENU_DESIGN.getClassOfT(),
                Config.SUBMENU_DESIGN.getInputFile(),
                Config.SUBMENU_DESIGN.getInputStorageOpt());
        submenuDesignOrig.setContent(submenuDesign);
        JsonUtil.getInstance().saveJson(context, submenuDesignOrig, Config.SUBMENU_DESIGN.getClassOfT(), Config.SUBMENU_DESIGN.getOutputFile(), Config.SUBMENU_DESIGN.getOutputStorageOpt());
    }

    private void saveSubmenuSecurity(Context context, IContent submenuSecurity) {
        SubmenuModel submenuSecurityOrig = (SubmenuModel) JsonUtil.getInstance().loadJson(context,
                Config.SUBMENU_SECURITY.getClassOfT(),
                Config.SUBMENU_SECURITY.getInputFile(),
                Config.SUBMENU_SECURITY.getInputStorageOpt());
        submenuSecurityOrig.setContent(submenuSecurity);
        JsonUtil.getInstance().saveJson(context, submenuSecurityOrig, Config.SUBMENU_SECURITY.getClassOfT(), Config.SUBMENU_SECURITY.getOutputFile(), Config.SUBMENU_SECURITY.getOutputStorageOpt());
    }

    private void saveDrawer(Context context, IContent mainContent) {
        DrawerModel drawerModel = (DrawerModel) JsonUtil.getInstance().loadJson(context, Config.DRAWER.getClassOfT(), Config.DRAWER.getInputFile(), Config.DRAWER.getInputStorageOpt());
        drawerModel.setContent(mainContent);
        JsonUtil.getInstance().saveJson(context, drawerModel, Config.DRAWER.getClassOfT(), Config.DRAWER.getOutputFile(), Config.DRAWER.getOutputStorageOpt());
    }

    /**
     * The drawer expansion savers use DrawerExpModel templates, following the same load, set
     * content and save steps as the submenus.
     */
    private void saveDrawerExpCameraMore(Context context, IContent drawerExpCameraMore) {
        DrawerExpModel drawerExpCameraMoreOrig = (DrawerExpModel) JsonUtil.getInstance().loadJson(context,
                Config.DRAWER_EXP_CAMERA_MORE.getClassOfT(),
                Config.DRAWER_EXP_CAMERA_MORE.getInputFile(),
                Config.DRAWER_EXP_CAMERA_MORE.getInputStorageOpt());
        drawerExpCameraMoreOrig.setContent(drawerExpCameraMore);
        JsonUtil.getInstance().saveJson(context, drawerExpCameraMoreOrig, Config.DRAWER_EXP_CAMERA_MORE.getClassOfT(), Config.DRAWER_EXP_CAMERA_MORE.getOutputFile(), Config.DRAWER_EXP_CAMERA_MORE.getOutputStorageOpt());
    }

    private void saveDrawerExpAccessories(Context context, IContent drawerExpAccessories) {
        DrawerExpModel drawerExpAccessoriesOrig = (DrawerExpModel) JsonUtil.getInstance().loadJson(context,
                Config.DRAWER_EXP_ACCESSORIES.getClassOfT(),
                Config.DRAWER_EXP_ACCESSORIES.getInputFile(),
                Config.DRAWER_EXP_ACCESSORIES.getInputStorageOpt());
        drawerExpAccessoriesOrig.setContent(drawerExpAccessories);
        JsonUtil.getInstance().saveJson(context, drawerExpAccessoriesOrig, Config.DRAWER_EXP_ACCESSORIES.getClassOfT(), Config.DRAWER_EXP_ACCESSORIES.getOutputFile(), Config.DRAWER_EXP_ACCESSORIES.getOutputStorageOpt());
    }

    private void saveDrawerExpApplications(Context context, IContent drawerExpApplications) {
        DrawerExpModel drawerExpApplicationsOrig = (DrawerExpModel) JsonUtil.getInstance().loadJson(context,
                Config.DRAWER_EXP_APPLICATIONS.getClassOfT(),
                Config.DRAWER_EXP_APPLICATIONS.getInputFile(),
                Config.DRAWER_EXP_APPLICATIONS.getInputStorageOpt());
        drawerExpApplicationsOrig.setContent(drawerExpApplications);
        JsonUtil.getInstance().saveJson(context, drawerExpApplicationsOrig, Config.DRAWER_EXP_APPLICATIONS.getClassOfT(), Config.DRAWER_EXP_APPLICATIONS.getOutputFile(), Config.DRAWER_EXP_APPLICATIONS.getOutputStorageOpt());
    }

    /**
     * No template is loaded here; the spec object is serialized directly to the DEVICE_SPEC output
     * location.
     */
    private void saveDeviceSpec(Context context, ConfigModel.DEVICE_SPEC spec) {
        JsonUtil.getInstance().saveJson(context, spec, Config.DEVICE_SPEC.getClassOfT(), Config.DEVICE_SPEC.getOutputFile(), Config.DEVICE_SPEC.getOutputStorageOpt());
    }
}
