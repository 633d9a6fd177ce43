/*
 * Turns a SubmenuModel into one inflated view per item for the orientation given to addItems. Each
 * image and button carries its action string as the view's tag. A shared click listener reads that
 * tag and passes a non-empty action to whatever callback is set at click time. Changes to the data
 * reach the host scroll view only through addItems calling viewCallback.onChangedDataSet.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub;

import android.content.Context;
import android.content.res.Configuration;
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
import com.alvoro.retail.dynamic.model.SubmenuModel;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.ui.view.CustomFontTextView;

/**
 * Builds the product rows of a sub decision screen from a SubmenuModel, one view per item, for one
 * orientation. An image tap reports the item's imageAction, a button tap its buttonAction, to the
 * callback set at that time.
 */
public class SubDecisionHScrollAdapter extends HScrollView.Adapter<SubmenuModel> {

    private HScrollView.Adapter.Callback callback;
    private HScrollView.Adapter.ViewCallback viewCallback;
    private SubmenuModel model;
    /**
     * Portrait until the two-argument addItems sets another value. The one-argument form reuses
     * whatever orientation was set last.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private StashProvider stashProvider;

    public SubDecisionHScrollAdapter() {
        this.stashProvider = AppStashProvider.getInstance();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The tag is the item's imageAction or buttonAction, set in getView. A null or empty
            // action, or no callback, makes the tap do nothing.
            String action = (String) v.getTag();
            if (action != null && action.length() > 0 && callback != null) {
                callback.onClick(action);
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
    public void addItems(@NonNull SubmenuModel items) {
        addItems(items, orientation);
    }

    /** The second argument is the orientation (Configuration.ORIENTATION_*) the rows are built for. */
    @Override
    public void addItems(@NonNull SubmenuModel items, int orientation) {
        if (items != null) {
            // The adapter keeps a clone of the items and uses it for count, items and views until
            // the next addItems call.
            this.model = items.clone();
            this.orientation = orientation;
            if (viewCallback != null) {
                viewCallback.onChangedDataSet();
            }
        }
    }

    /**
     * Does nothing. The host is told about new data only through viewCallback in addItems.
     */
    @Override
    public void notifyDataSetChanged() {
    }

    @Override
    public int getCount() {
        return (model != null) ? model.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (model != null) ? model.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, @NonNull ViewGroup parent) {
        Context context = parent.getContext();
        // addItems must have run first, since model is used here without a null check.
        SubmenuModel.Item item = model.get(position);
        // Each item names its own layout resource, so rows may have different layouts even though
        // one view type is reported.
        View view = LayoutInflater.from(context).inflate(Res.getResId(context, item.layout()), parent, false);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        CustomFontTextView title = (CustomFontTextView) view.findViewById(R.id.title);
        CustomFontTextView subtitle = (CustomFontTextView) view.findViewById(R.id.subtitle);
        CustomFontTextView button = (CustomFontTextView) view.findViewById(R.id.button);

        // When the chosen image name is null, the image is left unset but still gets its tap
        // action.
        String imageName = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? item.imageLand() : item.image();
        if (imageName != null) {
            Res.displayImage(context, image, imageName);
        }
        image.setTag(item.imageAction());
        image.setOnClickListener(clickListener);

        applyTextStyle(context, title, item.title(), item.titleFont(), item.titleSize(), item.titleColor());
        // subtitle2 is shown only when it is present and isGalaxyS9() is false.
        if (item.subtitle2() == null || stashProvider.isGalaxyS9()) {
            applyTextStyle(context, subtitle, item.subtitle(), item.subtitleFont(), item.subtitleSize(), item.subtitleColor());
        } else {
            applyTextStyle(context, subtitle, item.subtitle2(), item.subtitle2Font(), item.subtitle2Size(), item.subtitle2Color());
        }

        applyTextStyle(context, button, item.buttonText(), item.buttonTextFont(), item.buttonTextSize(), item.buttonTextColor());
        // This runs after applyTextStyle, so the selector is the button's final text color.
        button.setTextColor(context.getResources().getColorStateList(R.color.sub_menu_action_button_color_selector, context.getTheme()));
        // The background is changed only when the name resolves to a positive resource id.
        if (item.button() != null && Res.getResId(context, item.button()) > 0) {
            button.setBackgroundResource(Res.getResId(context, item.button()));
        }
        button.setTag(item.buttonAction());
        button.setOnClickListener(clickListener);

        return view;
    }

    /**
     * Each null argument leaves that property of the view as it was. The size is applied in
     * pixels, and skipped when Res.getDimen returns null.
     */
    private void applyTextStyle(Context context, CustomFontTextView view, String text, String font, String size, String color) {
        if (text != null) {
            view.setText(Res.getString(context, text));
        }
        if (font != null) {
            view.setCustomFont(Res.getString(context, font));
        }
        if (size != null) {
            Float value = Res.getDimen(context, size);
            if (value != null) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
            }
        }
        if (color != null) {
            view.setTextColor(Res.getColor(context, color));
        }
    }
}
