/*
 * Binds the standard row holder: the constructor fills its title, subtitle and action icon from
 * the source view by id, and unbind sets them back to null.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.retailexperience.retailstar.star.R;
import com.alvoro.retail.ui.view.CustomFontTextView;

public class DecisionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DecisionAdapter.ViewHolder target;

  @UiThread
  public DecisionAdapter$ViewHolder_ViewBinding(DecisionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontTextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", CustomFontTextView.class);
    target.actionIcon = Utils.findRequiredViewAsType(source, R.id.action_icon, "field 'actionIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecisionAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; a second finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.actionIcon = null;
  }
}
