/*
 * Boots RetailApplication under Robolectric on a German device. It then checks what start-up
 * leaves behind: the language, the self-finish preference, the supported language list, an
 * environment value and the loaded fonts. TestApplication supplies the app-specific hooks: asset
 * paths for strings, dimensions and the environment JSON, the font list and the self-finish flag.
 */
package com.alvoro.retail.base;

import com.alvoro.retail.res.Res;
import com.alvoro.retail.res.util.config.EnvironmentManager;
import com.alvoro.retail.util.FontTypeface;
import com.alvoro.retail.util.PreferenceUtil;
import com.samsung.retailexperience.retailstar.star.util.AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = RetailApplicationTest.TestApplication.class, qualifiers = "de-rDE")
public class RetailApplicationTest {

    public static class TestApplication extends RetailApplication {
        @Override protected String getAppClass() { return "MainActivity"; }
        /**
         * Start-up stores this true value under PREFERENCE_APP_SELF_FINISH, where the test reads
         * it back.
         */
        @Override protected Boolean getAppSelfFinish() { return true; }
        @Override protected String getAppPackage() { return "star"; }
        @Override protected String getAppTitle() { return "Star"; }
        @Override protected String getAppStringsXML() { return "model/strings.xml"; }
        @Override protected String getAppDimensionXml() { return "model/dimens.xml"; }
        @Override protected String getConfigEnv() { return "model/app_environment.json"; }
        @Override protected ArrayList<String> getAppFonts() { return AppConst.fonts; }
    }

    @Test
    public void startSetsLanguageEnvironmentAndFonts() {
        assertEquals("de", Res.getLanguage());
        assertTrue(PreferenceUtil.getInstance().getBoolean(RetailApplication.getContext(), "PREFERENCE_APP_SELF_FINISH"));
        assertEquals(Arrays.asList("en"), RetailApplication.getSupportedLanguageList());
        // -1 comes back only when the key is missing, so 35 shows that app_environment.json was
        // loaded.
        assertEquals(35, EnvironmentManager.getInstance().getIntValue(RetailApplication.getContext(), "defaultHeadsetVolumeRatio", -1));
        // Each font named in AppConst.fonts must resolve to a typeface; the font name serves as
        // the failure message.
        for (String font : AppConst.fonts) {
            assertNotNull(font, FontTypeface.getInstance().getFont(font));
        }
    }
}
