/*
 * Lists submenu items in a RecyclerView, each row holding an image, title, subtitle and action
 * button. addItems replaces the model and refreshes the list; onBindViewHolder passes the position
 * and stored orientation to ViewHolder.onBind, which fills the views from the item and routes
 * image and button taps to the adapter's Callback. The orientation is read at bind time, so
 * setOrientation affects rows bound afterwards.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision.sub;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.ui.fragment.base.BaseViewHolder;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.AppStashProvider;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.dynamic.model.SubmenuModel;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.ui.view.CustomFontTextView;

public class SubDecisionAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final String TAG = SubDecisionAdapter.class.getSimpleName();

    private SubmenuModel submenu;
    private StashProvider stashProvider;

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public SubDecisionAdapter(SubmenuModel submenu) {
        // Shared stash provider, consulted when choosing which subtitle a row shows.
        stashProvider = AppStashProvider.getInstance();
        this.submenu = submenu.clone();
    }

    /**
     * A null argument is ignored and the current items stay; otherwise the list refreshes and each
     * new item is printed through its print().
     */
    public void addItems(SubmenuModel submenu) {
        if (submenu != null) {
            this.submenu = submenu.clone();
            notifyDataSetChanged();

            for (int i = 0; i < this.submenu.size(); i++) {
                this.submenu.get(i).print();
            }
        }
    }

    /**
     * Until set, 0 matches neither orientation constant, so rows bind the portrait image.
     */
    private int orientation = 0;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Every row is inflated from the layout of the item at index 0; viewType is not consulted.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(Res.getResId(parent.getContext(), submenu.get(0).layout()), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position, orientation);
    }

    @Override
    public int getItemCount() {
        return submenu.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 in every case; layout() must not be null because equals is called on it.
        int viewType = 0;

        String layout = submenu.get(position).layout();
        if (layout.equals("@layout/fragment_sub_decision_recyclerview_item")) {
            viewType = 0;
        }
        return viewType;
    }

    /**
     * Applies each attribute only when its resource name is non-null; text size is set in pixels
     * and skipped when the dimension lookup yields null.
     */
    public void setText(Context context, CustomFontTextView textView, String string,
                        String font, String textSize, String textColor) {
        if (textView != null) {
            if (string != null) textView.setText(Res.getString(context, string));
            if (font != null) textView.setCustomFont(Res.getString(context, font));

            if (textSize != null) {
                Float size = Res.getDimen(context, textSize);
                if (size != null) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }

            if (textColor != null) {
                textView.setTextColor(Res.getColor(context, textColor));
            }
        }
    }

    public class ViewHolder extends BaseViewHolder {
        /**
         * Filled by SubDecisionAdapter$ViewHolder_ViewBinding when the constructor binds.
         */
        @BindView(R.id.image) ImageView image;
        @BindView(R.id.title) CustomFontTextView title;
        @BindView(R.id.subtitle) CustomFontTextView subTitle;
        @BindView(R.id.button) CustomFontTextView button;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void clear() {
            // Resets the image, texts and button background to blank.
            image.setImageDrawable(null);
            title.setText("");
            subTitle.setText("");
            button.setBackground(null);
        }

        @Override
        public void onBind(int position, int orientation) {
            super.onBind(position, orientation);

            // Items are cast to SubmenuModel.Item, so the model must hold that type at every
            // index.
            final SubmenuModel.Item menu = (SubmenuModel.Item) submenu.get(position);

            // Only the landscape constant selects the landscape image; every other value,
            // including 0, uses the portrait one.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Res.displayImage(itemView.getContext(), image, menu.imageLand());
            } else {
                Res.displayImage(itemView.getContext(), image, menu.image());
            }
            // The lambda captures the position at bind time, and that index is what the callback
            // receives.
            image.setOnClickListener(
                    view -> handleImageClick(this, position, view));

            setText(itemView.getContext(), title, menu.title(), menu.titleFont(),
                    menu.titleSize(), menu.titleColor());

            // The secondary subtitle is used only when it exists and the stash provider's device
            // check returns false.
            if (menu.subtitle2() == null || stashProvider.isGalaxyS9()) { // For S9
                setText(itemView.getContext(), subTitle, menu.subtitle(),
                        menu.subtitleFont(), menu.subtitleSize(), menu.subtitleColor());
            } else {
                setText(itemView.getContext(), subTitle, menu.subtitle2(),
                        menu.subtitle2Font(), menu.subtitle2Size(), menu.subtitle2Color());
            }

            setText(itemView.getContext(), button, menu.buttonText(),
                    menu.buttonTextFont(), menu.buttonTextSize(), menu.buttonTextColor());

            // Replaces any color set from buttonTextColor just above with the selector, so the
            // item's button color never survives.
            button.setTextColor(itemView.getResources().getColorStateList(R.color.sub_menu_action_button_color_selector));
            // The background is the drawable resource named by the item's button field.
            button.setBackground(itemView.getResources().getDrawable(Res.getResId(itemView.getContext(), menu.button())));
            button.setOnClickListener(view -> handleButtonClick(this, position, view));
        }

        /**
         * Reads the callback at tap time, so a callback set after binding still receives taps; the
         * target argument is this holder in both lambdas.
         */
        public void handleImageClick(ViewHolder target, int position, View view) {
            if (target.outerAdapter().callback != null) {
                target.outerAdapter().callback.onImageClick(position);
            }
        }

        public void handleButtonClick(ViewHolder target, int position, View view) {
            if (target.outerAdapter().callback != null) {
                target.outerAdapter().callback.onButtonClick(position);
            }
        }

        private SubDecisionAdapter outerAdapter() {
            return SubDecisionAdapter.this;
        }
    }

    /**
     * Receives the row position for taps on the image or on the action button.
     */
    public interface Callback {
        void onImageClick(int position);
        void onButtonClick(int position);
    }
}
