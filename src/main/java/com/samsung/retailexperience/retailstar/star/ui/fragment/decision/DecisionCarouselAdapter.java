/*
 * Supplies carousel pages from a private copy of a CarouselModel. addItems stores the copy and
 * tells the view callback that the data changed, while getCount and getItem read from that copy.
 * getView inflates each item's layout from its resource name, shows the image for the current
 * orientation and styles the title through Res lookups. The nested ImageLoadTask resolves a
 * drawable on a background thread, sets it on an ImageView, and then reports the item position
 * through onFinishInflate. The view callback must be set before addItems, or the change
 * notification is skipped.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision;

import android.content.Context;
import android.content.res.Configuration;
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
import com.samsung.retailexperience.retailstar.star.ui.view.carouselview.CarouselView;
import com.alvoro.retail.dynamic.model.CarouselModel;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.ui.view.CustomFontTextView;

import java.lang.ref.WeakReference;

public class DecisionCarouselAdapter extends CarouselView.Adapter<CarouselModel> {
    private static final String TAG = DecisionCarouselAdapter.class.getSimpleName();

    /**
     * Holds the clone made in addItems, so later edits to the caller's model do not change what
     * the carousel shows. It stays null until addItems runs, and getCount and getItem treat null
     * as an empty carousel.
     */
    private CarouselModel model;
    private CarouselView.Adapter.Callback callback;
    private CarouselView.Adapter.ViewCallback viewCallback;

    @Override
    public CarouselView.Adapter setCallback(@NonNull CarouselView.Adapter.Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CarouselView.Adapter.Callback getCallback() {
        return callback;
    }

    @Override
    public void setViewCallback(@NonNull CarouselView.Adapter.ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public CarouselView.Adapter addItems(@NonNull CarouselModel model) {
        // A null argument keeps the previous data and sends no notification.
        if (model != null) {
            this.model = model.clone();
            if (viewCallback != null && this.model != null) {
                viewCallback.onChangedDataSet();
            }
        }
        return this;
    }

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
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for every position, the single type counted by getViewTypeCount.
        if (model.get(position).layout().equals("@layout/view_main_carousel_item")) ;
        return 0;
    }

    @Override
    public View getView(int position, @NonNull ViewGroup container, boolean prefetch) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        CarouselModel.Item item = model.get(position);

        // The layout is looked up at run time from the item's name string, such as
        // "@layout/view_main_carousel_item". It is inflated without a parent, so the carousel
        // attaches it itself, and the prefetch flag does not change anything here.
        View v = inflater.inflate(Res.getResId(container.getContext(), item.layout()), null, false);
        switch (getItemViewType(position)) {
            case 0:
                ImageView image = v.findViewById(R.id.image);
                // Orientation is read only at inflation, so after a rotation the view keeps the
                // earlier image until getView runs again.
                if ( container.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Res.displayImage(v.getContext(), image, item.imageLand());
                } else {
                    Res.displayImage(v.getContext(), image, item.image());
                }

                CustomFontTextView title = v.findViewById(R.id.title);
                // Styling is skipped when the layout has no title view or the item has no title.
                // Otherwise applyTitleStyle applies each attribute only when it is present.
                if (title != null && item.title() != null) {
                    applyTitleStyle(container.getContext(), title, item.title(), item.titleFont(), item.titleSize(), item.titleColor());
                }

                break;
        }

        return v;
    }

    protected void setRippleEffect(View v) {
        // Resolves the theme's selectableItemBackground to a resource id. If the attribute is
        // missing, id 0 is used, which clears the background.
        TypedArray a = v.getContext().obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        int resId = a.getResourceId(0, 0);
        // The TypedArray is recycled as soon as the id has been read, since only that int is kept.
        a.recycle();
        v.setBackgroundResource(resId);
    }

    private void applyTitleStyle(Context context, CustomFontTextView text
            , String resString, String resFont, String resTextSize, String resColor) {

        if (text != null) {
            if (resString != null) {
                text.setText(Res.getString(context, resString));
            }

            if (resFont != null) {
                text.setCustomFont(Res.getString(context, resFont));
            }

            if (resTextSize != null) {
                Float size = Res.getDimen(context, resTextSize);
                if (size != null) {
                    // The size is applied in raw pixels, not the default sp unit.
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
            }

            if (resColor != null) {
                text.setTextColor(Res.getColor(context,resColor));
            }
        }
    }

    public static class ImageLoadTask extends AsyncTask<String, Void, Drawable> {
        /**
         * Weak references keep a pending task from holding the context, view or callback in memory
         * after they are released.
         */
        WeakReference<Context> context;
        WeakReference<ImageView> imageView;
        WeakReference<CarouselView.Adapter.ViewCallback> callback;

        /**
         * Position is passed back through onFinishInflate so the callback knows which page
         * finished.
         */
        int position;

        public ImageLoadTask(Context context, ImageView imageView, CarouselView.Adapter.ViewCallback callback, int position) {
            this.context = new WeakReference<>(context);
            this.imageView = new WeakReference<>( imageView);
            this.callback = new WeakReference<>( callback);
            this.position = position;
        }

        @Override
        protected Drawable doInBackground(String... src) {
            Drawable drawable = null;
            // Returns null when there is no source or when the context or view has been collected.
            // onPostExecute treats null as nothing to show.
            if (src == null || src.length == 0 || context == null || context.get() == null || imageView == null || imageView.get() == null) {
                return drawable;
            }

            drawable = Res.getDrawable(context.get(), src[0]);

            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            // Runs on the main thread after loading. If the view was collected in the meantime,
            // the result is dropped.
            if (drawable == null || context == null || context.get() == null || imageView == null || imageView.get() == null) {
                return;
            }

            imageView.get().setImageDrawable(drawable);

            // The callback hears only about positions whose image was actually set.
            if ( callback != null && callback.get() != null) {
                callback.get().onFinishInflate(position);
            }
        }
    }
}
