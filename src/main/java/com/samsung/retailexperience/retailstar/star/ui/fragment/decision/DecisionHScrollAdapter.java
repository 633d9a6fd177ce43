/*
 * Builds the views for a horizontal list of MainModel items inside an HScrollView and reports taps
 * on them as action strings. addItems stores the result of items.clone() and asks the view
 * callback to rebuild. getView then inflates each item's named layout, styles it from the item's
 * resource keys and, from the second item on, adds a divider to the parent first. Tapping an item
 * that has an action sends the action string stored in the view's tag to the callback.
 * ImageLoadTask resolves a drawable off the UI thread and sets it only if both context and view
 * are still alive.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.ui.view.hscrollview.HScrollView;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.AppStashProvider;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.dynamic.model.MainModel;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.ui.view.CustomFontTextView;

import java.lang.ref.WeakReference;

public class DecisionHScrollAdapter extends HScrollView.Adapter<MainModel> {
    private static final String TAG = DecisionHScrollAdapter.class.getSimpleName();

    /**
     * The one theme attribute that setRippleEffect reads, so index 0 of the styled array is
     * selectableItemBackground.
     */
    private static int[] ATTRS = new int[]{R.attr.selectableItemBackground};
    private HScrollView.Adapter.Callback callback;
    private HScrollView.Adapter.ViewCallback viewCallback;
    private MainModel model;
    private StashProvider stashProvider;

    /**
     * Written only by the two-argument addItems.
     */
    private int offset = 0;

    public DecisionHScrollAdapter() {
        // The stash provider is taken from the app-wide instance and is used only for the
        // isGalaxyS9 check in getView.
        this.stashProvider = AppStashProvider.getInstance();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The tag is the item's action set in getView. A null or empty action, or no callback
            // yet, makes the tap do nothing.
            String action = (String) v.getTag();
            if ((action != null) && (action.length() > 0)) {
                if (callback != null) {
                    callback.onClick(action);
                }
            }
        }
    };

    @Override
    public void setCallback(HScrollView.Adapter.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setViewCallback(@NonNull HScrollView.Adapter.ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public void addItems(@NonNull MainModel items) {
        // A null argument is ignored despite @NonNull. viewCallback.onChangedDataSet() fires only
        // when a view callback is set and the clone is non-null.
        if (items != null) {
            this.model = items.clone();
            if ((viewCallback != null) && (this.model != null)) {
                viewCallback.onChangedDataSet();
            }
        }
    }

    @Override
    public void addItems(@NonNull MainModel items, int offset) {
        if (items != null) {
            // Unlike the one-argument overload, this one notifies whenever a view callback is set,
            // even if clone returned null.
            this.model = items.clone();
            this.offset = offset;
            if (viewCallback != null) {
                viewCallback.onChangedDataSet();
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
    }

    @Override
    public int getCount() {
        // Reports zero items before the first addItems, so the view can be asked for its count
        // safely.
        return (model != null) ? model.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (model != null) ? model.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps "@layout/fragment_decision_item" to 0 and
        // "@layout/fragment_decision_item_title_only" to 1, with any other layout falling back to
        // 0. For example, the title-only key fails the first equals and matches the second, giving
        // 1. A null model or layout throws here.
        return model.get(position).layout().equals("@layout/fragment_decision_item") ?
                0 : model.get(position).layout().equals("@layout/fragment_decision_item_title_only") ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, @NonNull ViewGroup parent) {
        View view = null;

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        MainModel.Item item = model.get(position);

        // Every item except the first gets a divider added straight into parent during this call,
        // while the item view itself is only returned.
        if (position > 0) {
            View layout = inflater.inflate(Res.getResId(parent.getContext(), "@layout/fragment_decision_item_divider"), null, false);
            // Each padding side is 0 when the item's key is null or Res.getDimen cannot resolve
            // it. Otherwise the float is truncated, so 12.7 becomes 12 pixels. Top and bottom stay
            // 0 for the divider.
            layout.setPadding((item.layoutPaddingStart() != null) ? (Res.getDimen(parent.getContext(), item.layoutPaddingStart()) != null) ? Res.getDimen(parent.getContext(), item.layoutPaddingStart()).intValue() : 0 : 0, 0,
                    (item.layoutPaddingEnd() != null) ? (Res.getDimen(parent.getContext(), item.layoutPaddingEnd()) != null) ? Res.getDimen(parent.getContext(), item.layoutPaddingEnd()).intValue() : 0 : 0, 0);
            parent.addView(layout);
        }

        // Inflated without attaching to parent, so layout params come from the layout root alone.
        view = inflater.inflate(Res.getResId(parent.getContext(), item.layout()), null, false);

        // Case 0 styles title, subtitle and icon. Case 1, the title-only layout, styles only title
        // and icon.
        switch (getItemViewType(position)) {
            case 0: {
                ViewGroup root = (ViewGroup) view.findViewById(R.id.root_layout);
                root.setPadding((item.layoutPaddingStart() != null) ? (Res.getDimen(parent.getContext(), item.layoutPaddingStart()) != null) ? Res.getDimen(parent.getContext(), item.layoutPaddingStart()).intValue() : 0 : 0,
                        (item.layoutPaddingTop() != null) ? (Res.getDimen(parent.getContext(), item.layoutPaddingTop()) != null) ? Res.getDimen(parent.getContext(), item.layoutPaddingTop()).intValue() : 0 : 0,
                        (item.layoutPaddingEnd() != null) ? (Res.getDimen(parent.getContext(), item.layoutPaddingEnd())) != null ? Res.getDimen(parent.getContext(), item.layoutPaddingEnd()).intValue() : 0 : 0,
                        (item.layoutPaddingBottom() != null) ? (Res.getDimen(parent.getContext(), item.layoutPaddingBottom())) != null ? Res.getDimen(parent.getContext(), item.layoutPaddingBottom()).intValue() : 0 : 0);
                // The background colour goes on root_layout, so a ripple set later on the outer
                // view does not replace it.
                if ((item.layoutColor() != null) && (item.layoutColor().length() > 0)) {
                    root.setBackgroundColor(Res.getColor(parent.getContext(), item.layoutColor()));
                }

                CustomFontTextView title = (CustomFontTextView) view.findViewById(R.id.title);

                CustomFontTextView subtitle = (CustomFontTextView) view.findViewById(R.id.subtitle);
                ImageView icon = (ImageView) view.findViewById(R.id.action_icon);

                // title2 wins when it is non-null, even if empty, unless
                // stashProvider.isGalaxyS9() is true. In that case, or with no title2, a non-empty
                // title is used, and with neither the title is hidden.
                if (item.title2() != null && (!stashProvider.isGalaxyS9())) {
                    applyTextStyle(parent.getContext(), title, item.title2(), item.title2Font(), item.title2Size(), item.title2Color());
                } else if ((item.title() != null) && (item.title().length() > 0)) {
                    applyTextStyle(parent.getContext(), title, item.title(), item.titleFont(), item.titleSize(), item.titleColor());
                } else {
                    title.setVisibility(View.GONE);
                }
                if ((item.subtitle() != null) && (item.subtitle().length() > 0)) {
                    applyTextStyle(parent.getContext(), subtitle, item.subtitle(), item.subtitleFont(), item.subtitleSize(), item.subtitleColor());
                } else {
                    subtitle.setVisibility(View.GONE);
                }
                if ((item.icon() != null) && (item.icon().length() > 0)) {
                    icon.setImageResource(Res.getResId(parent.getContext(), item.icon()));
                } else {
                    icon.setVisibility(View.GONE);
                }
                // Only items with an action get the tag, the listener and the ripple, so items
                // without an action are not clickable here.
                if (item.action() != null) {
                    view.setTag(item.action());
                    view.setOnClickListener(clickListener);
                    setRippleEffect(view);
                }
                break;
            }
            case 1: {
                ViewGroup root = (ViewGroup) view.findViewById(R.id.root_layout);
                root.setPadding((item.layoutPaddingStart() != null) ? (Res.getDimen(parent.getContext(), item.layoutPaddingStart()) != null) ? Res.getDimen(parent.getContext(), item.layoutPaddingStart()).intValue() : 0 : 0,
                        (item.layoutPaddingTop() != null) ? (Res.getDimen(parent.getContext(), item.layoutPaddingTop()) != null) ? Res.getDimen(parent.getContext(), item.layoutPaddingTop()).intValue() : 0 : 0,
                        (item.layoutPaddingEnd() != null) ? (Res.getDimen(parent.getContext(), item.layoutPaddingEnd())) != null ? Res.getDimen(parent.getContext(), item.layoutPaddingEnd()).intValue() : 0 : 0,
                        (item.layoutPaddingBottom() != null) ? (Res.getDimen(parent.getContext(), item.layoutPaddingBottom())) != null ? Res.getDimen(parent.getContext(), item.layoutPaddingBottom()).intValue() : 0 : 0);
                if ((item.layoutColor() != null) && (item.layoutColor().length() > 0)) {
                    root.setBackgroundColor(Res.getColor(parent.getContext(), item.layoutColor()));
                }

                CustomFontTextView title = (CustomFontTextView) view.findViewById(R.id.title);
                ImageView icon = (ImageView) view.findViewById(R.id.action_icon);
                if ((item.title() != null) && (item.title().length() > 0)) {
                    applyTextStyle(parent.getContext(), title, item.title(), item.titleFont(), item.titleSize(), item.titleColor());
                } else {
                    title.setVisibility(View.GONE);
                }
                if ((item.icon() != null) && (item.icon().length() > 0)) {
                    icon.setImageResource(Res.getResId(parent.getContext(), item.icon()));
                } else {
                    icon.setVisibility(View.GONE);
                }
                if (item.action() != null) {
                    view.setTag(item.action());
                    view.setOnClickListener(clickListener);
                    setRippleEffect(view);
                }
                break;
            }
        }

        return view;
    }

    protected void setRippleEffect(View view) {
        // The styled array is recycled right after reading, as TypedArray requires, and only the
        // plain int is used afterwards. A theme lacking the attribute yields 0, and
        // setBackgroundResource(0) clears the background.
        TypedArray a = view.getContext().obtainStyledAttributes(ATTRS);
        int resId = a.getResourceId(0, 0);
        a.recycle();

        view.setBackgroundResource(resId);
    }

    /**
     * Applies text, font, size and colour in that order. If the text or font key does not resolve,
     * the method returns at once, skipping every later step. An unresolved size skips only the
     * size step.
     */
    private void applyTextStyle(Context context, CustomFontTextView view, String text, String font, String size, String color) {
        if (view != null) {
            if (text != null) {
                String value = Res.getString(context, text);
                if (value == null) {
                    return;
                }
                view.setText(value);
            }

            if (font != null) {
                String value = Res.getString(context, font);
                if (value == null) {
                    return;
                }
                view.setCustomFont(value);
            }

            if (size != null) {
                Float value = Res.getDimen(context, size);
                if (value != null) {
                    // Res.getDimen yields pixels, so the size is set in COMPLEX_UNIT_PX to avoid
                    // scaling it again.
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
                }
            }

            if (color != null) {
                view.setTextColor(Res.getColor(context, color));
            }
        }
    }

    /**
     * Holds only weak references, so a running task does not keep the context or ImageView from
     * being collected.
     */
    public static class ImageLoadTask extends AsyncTask<String, Void, Drawable> {
        WeakReference<Context> contextRef;
        WeakReference<ImageView> viewRef;

        public ImageLoadTask(Context context, ImageView view) {
            contextRef = new WeakReference<>(context);
            viewRef = new WeakReference<>(view);
        }

        @Override
        protected Drawable doInBackground(String... key) {
            // Only key[0] is used. No key, or a collected context or view, returns null, and
            // onPostExecute then does nothing.
            if ((key != null) && (key.length != 0)) {
                if ((contextRef != null) && (contextRef.get() != null)) {
                    if ((viewRef != null) && (viewRef.get() != null)) {
                        return Res.getDrawable(contextRef.get(), key[0]);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            if (drawable != null) {
                if ((contextRef != null) && (contextRef.get() != null)) {
                    // Runs on the UI thread and checks the references again, since the view may
                    // have gone while the drawable loaded.
                    if ((viewRef != null) && (viewRef.get() != null)) {
                        viewRef.get().setImageDrawable(drawable);
                    }
                }
            }
        }
    }

}
