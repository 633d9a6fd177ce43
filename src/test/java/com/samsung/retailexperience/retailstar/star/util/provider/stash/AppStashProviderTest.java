/*
 * Checks two answers of the provider returned by AppStashProvider.getInstance(), run under
 * Robolectric. One is whether the activity counts as started from a widget, after a change type or
 * NONE is passed to setActivityFrom. The other is whether the device model set through ShadowBuild
 * counts as a Galaxy S9.
 */
package com.samsung.retailexperience.retailstar.star.util.provider.stash;

import android.app.Application;

import com.alvoro.retail.util.analytics.FragmentChangeType;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStashProviderTest {

    private final StashProvider stash = AppStashProvider.getInstance();

    @Test
    public void onlyWidgetCausesMarkTheActivityAsStartedFromAWidget() {
        stash.setActivityFrom(FragmentChangeType.SPEC_WIDGET.getChangeType());
        assertTrue(stash.isActivityFromWidget());
        stash.setActivityFrom(FragmentChangeType.START_APP.getChangeType());
        assertFalse(stash.isActivityFromWidget());
        // APP_WIDGET is set and at once overwritten by NONE, so the assertion below checks that
        // NONE clears the widget flag; it does not check APP_WIDGET on its own.
        stash.setActivityFrom(FragmentChangeType.APP_WIDGET.getChangeType());
        stash.setActivityFrom(StashProvider.ActivityFrom.NONE);
        assertFalse(stash.isActivityFromWidget());
    }

    @Test
    public void onlyModelNumber960Matches() {
        // ShadowBuild sets Build.MODEL for the check that follows: SM-G960F must match, while the
        // neighbouring SM-G965F and the plain "robolectric" must not.
        ShadowBuild.setModel("SM-G960F");
        assertTrue(stash.isGalaxyS9());
        ShadowBuild.setModel("SM-G965F");
        assertFalse(stash.isGalaxyS9());
        ShadowBuild.setModel("robolectric");
        assertFalse(stash.isGalaxyS9());
    }
}
