/*
 * Binds the title-only row holder: the constructor fills its title and action icon from the source
 * view by id, and unbind sets both back to null.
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

public class DecisionAdapter$TitleOnlyViewHolder_ViewBinding implements Unbinder {
  private DecisionAdapter.TitleOnlyViewHolder target;

  @UiThread
  public DecisionAdapter$TitleOnlyViewHolder_ViewBinding(DecisionAdapter.TitleOnlyViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontTextView.class);
    target.actionIcon = Utils.findRequiredViewAsType(source, R.id.action_icon, "field 'actionIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecisionAdapter.TitleOnlyViewHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.actionIcon = null;
  }
}
