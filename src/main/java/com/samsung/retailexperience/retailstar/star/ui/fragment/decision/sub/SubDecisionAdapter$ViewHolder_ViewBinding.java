/*
 * Binds the four views of SubDecisionAdapter.ViewHolder by id from an item view and clears them
 * again on unbind. ButterKnife.bind in the ViewHolder constructor resolves to this class by its
 * name.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.retailexperience.retailstar.star.R;
import com.alvoro.retail.ui.view.CustomFontTextView;

public class SubDecisionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubDecisionAdapter.ViewHolder target;

  @UiThread
  public SubDecisionAdapter$ViewHolder_ViewBinding(SubDecisionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the quoted field
    // description goes into that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subTitle'", CustomFontTextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubDecisionAdapter.ViewHolder target = this.target;
    // A second unbind throws; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.subTitle = null;
    target.button = null;
  }
}
