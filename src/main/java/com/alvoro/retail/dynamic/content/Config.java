/*
 * Describes each JSON-backed content unit as an enum constant carrying a model class and three
 * file slots, init, input and output, each paired with a JsonUtil.Storage location. All values
 * come in through the seven-argument constructor, which the no-argument constructor fills with
 * nulls for constants that have no files. Only outputFile can change after construction, through
 * setOutputFile. Because enum constants are single shared instances, that change is seen by every
 * caller of the same constant.
 */
package com.alvoro.retail.dynamic.content;

import com.alvoro.retail.dynamic.model.CarouselModel;
import com.alvoro.retail.dynamic.model.ConfigModel;
import com.alvoro.retail.dynamic.model.ConfigsModel;
import com.alvoro.retail.dynamic.model.DrawerExpModel;
import com.alvoro.retail.dynamic.model.DrawerModel;
import com.alvoro.retail.dynamic.model.MainModel;
import com.alvoro.retail.dynamic.model.SubmenuModel;
import com.alvoro.retail.dynamic.util.JsonUtil;

public enum Config {

    /**
     * Only CONFIGS keeps its input and output at the storage root as configs.json, while its init
     * copy sits under model/, so code that builds paths for it cannot assume the model/ prefix.
     */
    CONFIGS(ConfigsModel.class,
            "model/configs.json", JsonUtil.Storage.ASSET,
            "configs.json", JsonUtil.Storage.EXTERNAL, // NOTE: stored in root
            "configs.json", JsonUtil.Storage.EXTERNAL),

    /**
     * CONFIG reads input from EXTERNAL storage, unlike MAIN and the menu entries below, which read
     * input from ASSET and write only their output to EXTERNAL.
     */
    CONFIG(ConfigModel.class,
            "model/config.json", JsonUtil.Storage.ASSET,
            "model/config.json", JsonUtil.Storage.EXTERNAL,
            "model/config.json", JsonUtil.Storage.EXTERNAL),

    /**
     * FLAVOR, CONTENT, FOLDER and COLORS use the no-argument constructor, so every getter on them
     * returns null.
     */
    FLAVOR(),

    CONTENT(),

    FOLDER(),

    MAIN(MainModel.class,
            "model/main.json", JsonUtil.Storage.ASSET,
            "model/main.json", JsonUtil.Storage.ASSET,
            "model/main.json", JsonUtil.Storage.EXTERNAL),

    MAIN_CAROUSEL(CarouselModel.class,
            "model/main_carousel.json", JsonUtil.Storage.ASSET,
            "model/main_carousel.json", JsonUtil.Storage.ASSET,
            "model/main_carousel.json", JsonUtil.Storage.EXTERNAL),

    /**
     * The five submenu constants share SubmenuModel.class and differ only in file name, and the
     * three drawer-exp constants do the same with DrawerExpModel.class.
     */
    SUBMENU_CAMERA_MORE(SubmenuModel.class,
            "model/submenu_camera_more.json", JsonUtil.Storage.ASSET,
            "model/submenu_camera_more.json", JsonUtil.Storage.ASSET,
            "model/submenu_camera_more.json", JsonUtil.Storage.EXTERNAL),

    SUBMENU_ACCESSORIES(SubmenuModel.class,
            "model/submenu_accessories.json", JsonUtil.Storage.ASSET,
            "model/submenu_accessories.json", JsonUtil.Storage.ASSET,
            "model/submenu_accessories.json", JsonUtil.Storage.EXTERNAL),

    SUBMENU_APPLICATIONS(SubmenuModel.class,
            "model/submenu_applications.json", JsonUtil.Storage.ASSET,
            "model/submenu_applications.json", JsonUtil.Storage.ASSET,
            "model/submenu_applications.json", JsonUtil.Storage.EXTERNAL),

    SUBMENU_DESIGN(SubmenuModel.class,
            "model/submenu_design.json", JsonUtil.Storage.ASSET,
            "model/submenu_design.json", JsonUtil.Storage.ASSET,
            "model/submenu_design.json", JsonUtil.Storage.EXTERNAL),

    SUBMENU_SECURITY(SubmenuModel.class,
            "model/submenu_security.json", JsonUtil.Storage.ASSET,
            "model/submenu_security.json", JsonUtil.Storage.ASSET,
            "model/submenu_security.json", JsonUtil.Storage.EXTERNAL),

    DRAWER(DrawerModel.class,
            "model/navigation_drawer.json", JsonUtil.Storage.ASSET,
            "model/navigation_drawer.json", JsonUtil.Storage.ASSET,
            "model/navigation_drawer.json", JsonUtil.Storage.EXTERNAL),

    DRAWER_EXP_CAMERA_MORE(DrawerExpModel.class,
            "model/navigation_drawer_exp_camera_more.json", JsonUtil.Storage.ASSET,
            "model/navigation_drawer_exp_camera_more.json", JsonUtil.Storage.ASSET,
            "model/navigation_drawer_exp_camera_more.json", JsonUtil.Storage.EXTERNAL),

    DRAWER_EXP_ACCESSORIES(DrawerExpModel.class,
            "model/navigation_drawer_exp_accessories.json", JsonUtil.Storage.ASSET,
            "model/navigation_drawer_exp_accessories.json", JsonUtil.Storage.ASSET,
            "model/navigation_drawer_exp_accessories.json", JsonUtil.Storage.EXTERNAL),

    DRAWER_EXP_APPLICATIONS(DrawerExpModel.class,
            "model/navigation_drawer_exp_applications.json", JsonUtil.Storage.ASSET,
            "model/navigation_drawer_exp_applications.json", JsonUtil.Storage.ASSET,
            "model/navigation_drawer_exp_applications.json", JsonUtil.Storage.EXTERNAL),

    // there is no init file, which is asset file
    DEVICE_SPEC(ConfigModel.DEVICE_SPEC.class,
            null, null,
            null, null,
            "model/device_spec_info.json", JsonUtil.Storage.EXTERNAL),

    COLORS(),
    ;

    /**
     * Model type for the file contents, or null for constants built by the no-argument
     * constructor.
     */
    private final Class<?> classOfT;
    private final String initFile;
    private final String inputFile;
    // application can update field 'outputFile' at runtime
    private String outputFile;
    /**
     * Each storage option pairs with the file field of the same stage. DEVICE_SPEC has null init
     * and input pairs, so only its output pair is set.
     */
    private final JsonUtil.Storage initStorageOpt;
    private final JsonUtil.Storage inputStorageOpt;
    private final JsonUtil.Storage outputStorageOpt;

    Config() {
        this(null, // classOfT
                null, null, // initFile, initStorageOpt
                null, null, // inputFile, inputStorageOpt
                null, null); // outputFile, outputStorageOpt
    }

    /**
     * Arguments come as file and storage pairs in init, input, output order. The three String
     * arguments share a type, so a path placed in the wrong slot still compiles.
     */
    Config(final Class<?> classOfT,
           final String initFile, final JsonUtil.Storage initStorageOpt,
           final String inputFile, final JsonUtil.Storage inputStorageOpt,
           final String outputFile, final JsonUtil.Storage outputStorageOpt) {

        this.classOfT = classOfT;
        this.initFile = initFile;
        this.inputFile = inputFile;
        this.outputFile = outputFile;
        this.initStorageOpt = initStorageOpt;
        this.inputStorageOpt = inputStorageOpt;
        this.outputStorageOpt = outputStorageOpt;
    }

    public Class<?> getClassOfT() {
        return classOfT;
    }

    public String getInitFile() {
        return initFile;
    }

    public JsonUtil.Storage getInitStorageOpt() {
        return initStorageOpt;
    }

    public String getInputFile() {
        return inputFile;
    }

    public String getOutputFile() {
        return outputFile;
    }

    /**
     * Replaces the output path on the shared constant for the rest of the process.
     * outputStorageOpt is final and keeps its value, so the new path still pairs with the original
     * storage option.
     */
    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public JsonUtil.Storage getInputStorageOpt() {
        return inputStorageOpt;
    }

    public JsonUtil.Storage getOutputStorageOpt() {
        return outputStorageOpt;
    }
}
