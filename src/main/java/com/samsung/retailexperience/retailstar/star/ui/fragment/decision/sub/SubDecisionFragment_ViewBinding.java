/*
 * Connects the views of the fragment's inflated layout to its fields and links the back and
 * hamburger images to goBack and drawerClick. The constructor looks up each id in the given root
 * view; every lookup is required, so a missing id or a view of the wrong type throws an exception
 * that names the field. It keeps both clickable views so that unbind can remove their listeners
 * after clearing the fragment's fields. The fragment binds again after each re-inflation.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.retailexperience.retailstar.star.R;
import com.alvoro.retail.ui.view.CustomFontTextView;

public class SubDecisionFragment_ViewBinding implements Unbinder {
  private SubDecisionFragment target;

  private View backImageView;

  private View hamburgerMenuView;

  @UiThread
  public SubDecisionFragment_ViewBinding(final SubDecisionFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.decisionListTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'decisionListTitle'", CustomFontTextView.class);
    // One lookup serves both the backBtn field and the goBack click; the debouncing listener drops
    // repeated taps that arrive too close together.
    view = Utils.findRequiredView(source, R.id.top_back_image, "field 'backBtn' and method 'goBack'");
    target.backBtn = Utils.castView(view, R.id.top_back_image, "field 'backBtn'", ImageView.class);
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    // The fragment sets this view's listener to null before it changes screen, so drawerClick
    // stays off until the next bind installs it again.
    view = Utils.findRequiredView(source, R.id.hamburger_menu_image, "field 'drawerImageView' and method 'drawerClick'");
    target.drawerImageView = Utils.castView(view, R.id.hamburger_menu_image, "field 'drawerImageView'", ImageView.class);
    hamburgerMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drawerClick();
      }
    });
    target.mHeader = Utils.findRequiredView(source, R.id.toolbar, "field 'mHeader'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", CustomFontTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SubDecisionFragment target = this.target;
    // A null target means unbind already ran; calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.decisionListTitle = null;
    target.backBtn = null;
    target.drawerImageView = null;
    target.mHeader = null;
    target.toolbarTitle = null;

    // Listeners are cleared through the stored views, because the fragment's own fields were set
    // to null above.
    backImageView.setOnClickListener(null);
    backImageView = null;
    hamburgerMenuView.setOnClickListener(null);
    hamburgerMenuView = null;
  }
}
