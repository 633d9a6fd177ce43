/*
 * Binds three views from MainActivity's layout into its fields and clears them again on unbind, so
 * the activity holds no view references after teardown.
 */
package com.samsung.retailexperience.retailstar.star.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.ui.view.navigationdrawer.NavigationDrawer;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private MainActivity activity;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    // Uses the window's decor view as the search root, so the ids are looked up across the
    // activity's whole view tree.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    activity.activityMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMainLayout'", RelativeLayout.class);
    activity.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", NavigationDrawer.class);
    activity.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity activity = this.activity;
    // A second unbind throws instead of silently doing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.activityMainLayout = null;
    activity.drawer = null;
    activity.fragmentContainer = null;
  }
}
