/*
 * Binds the gif row holder: the constructor finds the title, four subtitle views and action icon
 * by id in the source view and stores them in the holder's fields, and unbind sets those fields
 * back to null.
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

public class DecisionAdapter$GifViewHolder_ViewBinding implements Unbinder {
  private DecisionAdapter.GifViewHolder target;

  @UiThread
  public DecisionAdapter$GifViewHolder_ViewBinding(DecisionAdapter.GifViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontTextView.class);
    target.subtitles1 = Utils.findRequiredViewAsType(source, R.id.subtitles_1, "field 'subtitles1'", CustomFontTextView.class);
    target.subtitles2 = Utils.findRequiredViewAsType(source, R.id.subtitles_2, "field 'subtitles2'", CustomFontTextView.class);
    target.subtitles3 = Utils.findRequiredViewAsType(source, R.id.subtitles_3, "field 'subtitles3'", CustomFontTextView.class);
    target.subtitles4 = Utils.findRequiredViewAsType(source, R.id.subtitles_4, "field 'subtitles4'", CustomFontTextView.class);
    target.actionIcon = Utils.findRequiredViewAsType(source, R.id.action_icon, "field 'actionIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecisionAdapter.GifViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitles1 = null;
    target.subtitles2 = null;
    target.subtitles3 = null;
    target.subtitles4 = null;
    target.actionIcon = null;
  }
}
