/*
 * Shows the items of a carousel model as a looping slide show in a ViewPager. instantiateItem maps
 * any pager position to an item by modulo, inflates the layout the item names, fills its image and
 * optional title, and reports clicks through Callback with the item index. destroyItem removes the
 * page and releases the drawable of its first child. The displayFull flag, set through async, is
 * read only when a page is instantiated, so it affects pages created after the call; the current
 * orientation picks the landscape or portrait image.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.retailexperience.retailstar.star.R;
import com.alvoro.retail.dynamic.model.CarouselModel;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.ui.view.CustomFontTextView;

public class DecisionSlideShowAdapter extends PagerAdapter {
    private static final String TAG = DecisionSlideShowAdapter.class.getSimpleName();

    /**
     * Set once from carousel.clone() in the constructor; every position lookup reads this field.
     */
    private CarouselModel carousel;

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * When true, images load through Res.displayImage; when false, the drawable is fetched and set
     * directly.
     */
    private boolean displayFull = false;

    /**
     * The context argument is not stored, and carousel must be non-null because clone() is called
     * on it.
     */
    public DecisionSlideShowAdapter(Context context, final CarouselModel carousel) {
        this.carousel = carousel.clone();
    }

    public void async(boolean displayFull) {
        this.displayFull = displayFull;
    }

    @Override
    public int getCount() {
        // without items a single page, otherwise a very large count so the pager loops
        return carousel != null && carousel.size() > 0 ? carousel.size() * 10000000 : 1;
    }

    /**
     * Returns 0 in every case, so instantiateItem always takes its single switch branch. The
     * position must be an item index rather than a pager position, and layout() must not be null
     * because equals is called on it.
     */
    public int getItemViewType(int position) {
        int itemType = 0;

        String layout = carousel.get(position).layout();
        if (layout.equals("@layout/view_main_carousel_item")) {
            itemType = 0;
        }

        return itemType;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int itemPosition) {
        // Placeholder page matching the single page that getCount reports for an empty carousel.
        if (carousel == null || carousel.size() == 0) {
            FrameLayout empty = new FrameLayout(container.getContext());
            container.addView(empty, 0);
            return empty;
        }

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        // With 3 items, pager position 7 maps to item 1, which keeps the huge page count cycling
        // over the real items.
        int actualPosition = itemPosition % carousel.size();

        final CarouselModel.Item item = carousel.get(actualPosition);
        // Inflated without a parent; the page is attached to the container further down.
        View view = inflater.inflate(
                Res.getResId(container.getContext(), item.layout()), null, false);

        // Support hard-coded right to left layout
        if (container.getContext().getResources().getBoolean(R.bool.is_right_to_left)) {
            // Mirrors each page horizontally when the right-to-left boolean resource is set.
            view.setRotationY(180);
        }

        switch (getItemViewType(actualPosition)) {
            case 0:
                // The inflated layout must contain R.id.image, since the image is used without a
                // null check.
                ImageView image = view.findViewById(R.id.image);
                if (displayFull) {
                    if (container.getResources().getConfiguration()
                            .orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        Res.displayImage(container.getContext(), image, item.imageLand());
                    } else {
                        Res.displayImage(container.getContext(), image, item.image());
                    }
                } else {
                    if (container.getResources().getConfiguration()
                            .orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        image.setImageDrawable(Res.getDrawable(view.getContext(), item.imageLand()));
                    } else {
                        image.setImageDrawable(Res.getDrawable(view.getContext(), item.image()));
                    }
                }

                CustomFontTextView title = view.findViewById(R.id.title);
                if (title != null && item.title() != null) {
                    applyText(container.getContext(), title, item.title(), item.titleFont()
                            , item.titleSize(), item.titleColor());
                }

                // The tag carries the raw pager position, so two pages showing the same item still
                // get distinct tags.
                image.setTag("SlideImageView" + itemPosition);
                break;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Passes the item index (0 to size-1), not the pager position.
                    callback.onClick(actualPosition);
                }
            }
        });
        container.addView(view, 0);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own root view, so identity of the view is the match.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

        // Assumes the page root is a ViewGroup whose first child is the ImageView. For the empty
        // FrameLayout placeholder getChildAt(0) returns null, so nothing is released.
        ViewGroup parentView = (ViewGroup) object;
        if (parentView != null) {
            ImageView image = (ImageView) parentView.getChildAt(0);
            if (image != null) Res.releaseDrawableRes(image);
        }
    }

    /**
     * Applies each attribute only when its resource name is non-null; text and font are resolved
     * through Res, size is set in pixels and skipped if the dimension lookup yields null.
     */
    private void applyText(Context context, CustomFontTextView textView, String string,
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

    /**
     * Receives the carousel item index of a tapped page.
     */
    public interface Callback {
        void onClick(int position);
    }
}
