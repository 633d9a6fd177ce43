/*
 * Wires a DecisionFragment's view fields to views found by id in an inflated layout and hooks the
 * hamburger image's click to drawerClick. It keeps the target and the clicked view until unbind.
 * unbind clears every bound field and detaches the listener, and a second unbind throws.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.ui.view.hscrollview.HScrollView;
import com.alvoro.retail.ui.view.CustomFontTextView;
import com.alvoro.retail.ui.view.CustomViewPager;

public class DecisionFragment_ViewBinding implements Unbinder {
  private DecisionFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view that received it.
   */
  private View hamburgerMenuView;

  @UiThread
  public DecisionFragment_ViewBinding(final DecisionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has a different type, so layout changes surface here.
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.decision_main_image, "field 'mainImage'", ImageView.class);
    target.slideShowView = Utils.findRequiredViewAsType(source, R.id.carousel_view, "field 'slideShowView'", CustomViewPager.class);
    target.indicatorRadioGroup = Utils.findRequiredViewAsType(source, R.id.dex_slideshow_indicator_radio, "field 'indicatorRadioGroup'", RadioGroup.class);
    target.menuListView = Utils.findRequiredViewAsType(source, R.id.decision_menu_list, "field 'menuListView'", ListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.hscroll_view, "field 'scrollView'", HScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontTextView.class);
    // The view is looked up once and used both for the drawerImageView field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.hamburger_menu_image, "field 'drawerImageView' and method 'drawerClick'");
    target.drawerImageView = Utils.castView(view, R.id.hamburger_menu_image, "field 'drawerImageView'", ImageView.class);
    hamburgerMenuView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the next main-loop frame,
    // so a double tap calls drawerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.drawerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DecisionFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainImage = null;
    target.slideShowView = null;
    target.indicatorRadioGroup = null;
    target.menuListView = null;
    target.scrollView = null;
    target.title = null;
    target.drawerImageView = null;

    hamburgerMenuView.setOnClickListener(null);
    hamburgerMenuView = null;
  }
}
