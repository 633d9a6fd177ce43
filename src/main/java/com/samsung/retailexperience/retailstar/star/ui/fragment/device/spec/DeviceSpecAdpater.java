/*
 * Feeds a ListView of device spec rows from a SpecsModel, where each Spec's layout reference
 * string picks one of eight row types. getView inflates that layout through Res.getResId, caches a
 * holder of child views in the view's tag, and fills it through bind helpers that all end in
 * applyTextStyle. Compare rows send taps through one shared click listener to whatever
 * OnCompareClickListener setCompareDevice last stored. Two-column rows build nested child views
 * for each Spec in column1() and column2(). ImageLoadTask resolves a drawable on a background
 * thread and sets it on an ImageView through weak references.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.device.spec;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.retailexperience.retailstar.star.R;
import com.alvoro.retail.devicespecs.model.SpecsModel;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.ui.view.CustomFontTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DeviceSpecAdpater extends BaseAdapter {
    private static final String TAG = DeviceSpecAdpater.class.getSimpleName();
    /**
     * Source for getCount, getItem and getView, so it must be non-null before the list first asks
     * for its count. The constructor keeps the reference it is given, while addItems stores a
     * clone.
     */
    SpecsModel specs;
    int orientation;

    /**
     * Stays null until setCompareDevice is called; clickListener checks for null, so taps made
     * before then do nothing.
     */
    private OnCompareClickListener compareListener;

    /**
     * Replaces any earlier listener, and null turns the callback off. No refresh is needed,
     * because clickListener reads this field only when a tap happens.
     */
    public void setCompareDevice(OnCompareClickListener listener) {
        this.compareListener = listener;
    }

    /**
     * One instance is attached to the compare icon and text of type 2 rows and to the compared
     * image and name of type 3 rows. It reads compareListener at click time, so rows built before
     * setCompareDevice still reach the current listener.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(compareListener != null) {
                compareListener.onCompareClick();
            }

        }
    };

    /**
     * The callback takes no arguments, so the receiver can't tell which row or view was tapped.
     */
    interface OnCompareClickListener {
        void onCompareClick();
    }

    public DeviceSpecAdpater(SpecsModel specs, int orientation) {
        this.specs = specs;
        this.orientation = orientation;
    }

    /**
     * Replaces the whole list with a clone of the argument rather than appending to it. A null
     * argument leaves the current list in place, and notifyDataSetChanged makes the list redraw
     * its rows.
     */
    public void addItems(SpecsModel specs) {
        if (specs == null) {
            return;
        }
        this.specs = specs.clone();
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; the list is not told to refresh.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int getCount() {
        return specs.size();
    }

    @Override
    public Object getItem(int position) {
        return specs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when addItems swaps
        // in a new list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return specs.get(position).layout().equals("@layout/device_spec_item") ? 0
                : specs.get(position).layout().equals("@layout/device_spec_item_colors") ? 1
                : specs.get(position).layout().equals("@layout/device_spec_item_category") ? 2
                : specs.get(position).layout().equals("@layout/device_spec_item_categories") ? 3
                : specs.get(position).layout().equals("@layout/device_spec_item_only") ? 4
                : specs.get(position).layout().equals("@layout/device_spec_subitem_start")
                || specs.get(position).layout().equals("@layout/device_spec_subitem_start_no_margin")
                || specs.get(position).layout().equals("@layout/device_spec_subitem")
                || specs.get(position).layout().equals("@layout/device_spec_subitem_end") ? 5
                : specs.get(position).layout().equals("@layout/device_spec_item_land") ? 6
                : specs.get(position).layout().equals("@layout/device_spec_item_disclaimer") ? 7
                : 0;
    }

    /**
     * Must be one more than the largest type returned above, 7, so 8. ListView hands back recycled
     * views only to rows of the same type, so a new type needs this count raised.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SpecsModel.Spec spec = specs.get(position);

        // Each case except 6 inflates and builds a holder only when no recycled view is passed,
        // and otherwise takes the holder back from the tag. The casts depend on ListView recycling
        // a view only into a row of the type it was built for.
        switch (getItemViewType(position)) {
            case 0: {
                TextHolder holder;
                if (view == null) {
                    // Passing parent with attachToRoot false gives the row its layout params from
                    // the XML without adding it to the list; ListView adds it itself.
                    view = LayoutInflater.from(parent.getContext()).inflate(Res.getResId(parent.getContext(), spec.layout()), parent, false);
                    holder = createTextHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (TextHolder) view.getTag();
                }
                bindTextHolder(parent.getContext(), holder, spec);
                break;
            }

            case 1: {
                ColorsHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(Res.getResId(parent.getContext(), spec.layout()), parent, false);
                    holder = createColorsHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ColorsHolder) view.getTag();
                }
                bindColorsHolder(parent.getContext(), holder, spec);
                break;
            }

            // Click listeners are attached only when the view is first inflated; a recycled view
            // keeps the ones it already has.
            case 2: {
                CompareHolder holder;
                if (view == null) {
                    holder = new CompareHolder();
                    view = LayoutInflater.from(parent.getContext()).inflate(Res.getResId(parent.getContext(), spec.layout()), parent, false);
                    holder.deviceImage = view.findViewById(R.id.device_img);
                    holder.deviceName = view.findViewById(R.id.device_name);
                    holder.compareIcon = view.findViewById(R.id.compare_device_icon);
                    holder.compareText = view.findViewById(R.id.compare);

                    holder.compareIcon.setOnClickListener(clickListener);
                    holder.compareText.setOnClickListener(clickListener);

                    view.setTag(holder);
                } else {
                    holder = (CompareHolder) view.getTag();
                }

                // When an image reference is null, nothing is set, so a recycled view keeps
                // whatever image its earlier row showed.
                if (spec.deviceImage() != null) {
                    Res.displayImage(parent.getContext(), holder.deviceImage, spec.deviceImage());
                }

                // This row type uses deviceNameLarge, while type 3 reads deviceName for the same
                // ImageView id.
                if (spec.deviceNameLarge() != null) {
                    Res.displayImage(parent.getContext(), holder.deviceName, spec.deviceNameLarge());
                }

                applyTextStyle(parent.getContext(), holder.compareText, spec.compare(), spec.compareFont(), spec.compareTextSize(), spec.compareTextColor());
                break;
            }
            // Both the compared device image and its name call the compare callback.
            case 3: {
                ComparedImagesHolder holder;
                if (view == null) {
                    holder = new ComparedImagesHolder();
                    view = LayoutInflater.from(parent.getContext()).inflate(Res.getResId(parent.getContext(), spec.layout()), parent, false);
                    holder.deviceImage = view.findViewById(R.id.device_img);
                    holder.deviceName = view.findViewById(R.id.device_name);
                    holder.comparedDeviceImage = view.findViewById(R.id.compared_device_img);
                    holder.comparedDeviceName = view.findViewById(R.id.compared_device_name);
                    holder.comparedDeviceImage.setOnClickListener(clickListener);
                    holder.comparedDeviceName.setOnClickListener(clickListener);
                    view.setTag(holder);
                } else {
                    holder = (ComparedImagesHolder) view.getTag();
                }

                if (spec.deviceImage() != null) {
                    Res.displayImage(parent.getContext(), holder.deviceImage, spec.deviceImage());
                }

                if (spec.deviceName() != null) {
                    Res.displayImage(parent.getContext(), holder.deviceName, spec.deviceName());
                }

                if (spec.comparedDeviceImage() != null) {
                    Res.displayImage(parent.getContext(), holder.comparedDeviceImage, spec.comparedDeviceImage());
                }

                if (spec.comparedDeviceName() != null) {
                    Res.displayImage(parent.getContext(), holder.comparedDeviceName, spec.comparedDeviceName());
                }
                break;
            }

            case 4: {
                SingleTextHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(Res.getResId(parent.getContext(), spec.layout()), parent, false);
                    holder = createSingleTextHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (SingleTextHolder) view.getTag();
                }
                bindSingleTextHolder(parent.getContext(), holder, spec);
                break;
            }

            // Uses the same TextHolder class and binding as type 0, but createSubitemHolder takes
            // the label from device_spec_subitem instead of device_spec_item.
            case 5: {
                TextHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(Res.getResId(parent.getContext(), spec.layout()), parent, false);
                    holder = createSubitemHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (TextHolder) view.getTag();
                }
                bindTextHolder(parent.getContext(), holder, spec);
                break;
            }

            // The passed view is never reused here. A fresh layout is inflated on every call, so
            // both column LinearLayouts start empty and the addView loop below does not stack new
            // children on an earlier row's. The holder is never stored as a tag.
            case 6: {
                ColumnsHolder holder = new ColumnsHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(Res.getResId(parent.getContext(), spec.layout()), parent, false);
                holder.column1 = view.findViewById(R.id.column1);
                holder.column2 = view.findViewById(R.id.column2);

                // First pass: builds one child view per Spec in column1(), then in column2(). Each
                // child's holder type is chosen by its layout string, and any layout other than
                // the three named ones gets a subitem TextHolder. Both lists must be non-null,
                // since they are iterated directly.
                for (int i = 0; i < 2; i++) {
                    ArrayList<SpecsModel.Spec> columns;
                    LinearLayout column;
                    if (i == 0) {
                        columns = spec.column1();
                        column = holder.column1;
                    } else {
                        columns = spec.column2();
                        column = holder.column2;
                    }

                    for (SpecsModel.Spec column_spec : columns) {
                        // With a null root, the layout_ attributes on the child's root element are
                        // not applied, and addView gives the child the column's default layout
                        // params instead.
                        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(Res.getResId(parent.getContext(), column_spec.layout()), null);
                        if (column_spec.layout().equals("@layout/device_spec_item")) {
                            inflatedView.setTag(createTextHolder(inflatedView));
                        } else if (column_spec.layout().equals("@layout/device_spec_item_colors")) {
                            inflatedView.setTag(createColorsHolder(inflatedView));
                        } else if (column_spec.layout().equals("@layout/device_spec_item_only")) {
                            inflatedView.setTag(createSingleTextHolder(inflatedView));
                        } else {
                            inflatedView.setTag(createSubitemHolder(inflatedView));
                        }
                        column.addView(inflatedView);
                    }
                }

                // Second pass: child j is bound to child_specs.get(j). This pairing holds because
                // the first pass added the children in list order. Subitem children carry a
                // TextHolder and so go through bindTextHolder.
                for (int i = 0; i < 2; i++) {
                    LinearLayout column;
                    ArrayList<SpecsModel.Spec> child_specs;
                    if (i == 0) {
                        child_specs = spec.column1();
                        column = holder.column1;
                    } else {
                        child_specs = spec.column2();
                        column = holder.column2;
                    }

                    if (column != null) {
                        for (int j = 0; j < column.getChildCount(); j++) {
                            View child = column.getChildAt(j);
                            if (child.getTag() instanceof TextHolder) {
                                bindTextHolder(parent.getContext(), (TextHolder) child.getTag(), child_specs.get(j));
                            } else if (child.getTag() instanceof ColorsHolder) {
                                bindColorsHolder(parent.getContext(), (ColorsHolder) child.getTag(), child_specs.get(j));
                            } else if (child.getTag() instanceof SingleTextHolder) {
                                bindSingleTextHolder(parent.getContext(), (SingleTextHolder) child.getTag(), child_specs.get(j));
                            }
                        }
                    }
                }
                break;
            }
            // Disclaimer rows follow the same inflate-or-reuse pattern and take their text from
            // the disclaimer fields of the Spec.
            case 7: {
                DisclaimerHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(Res.getResId(parent.getContext(), spec.layout()), parent, false);
                    holder = createDisclaimerHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (DisclaimerHolder) view.getTag();
                }
                bindDisclaimerHolder(parent.getContext(), holder, spec);
                break;
            }
        }

        // The switch has no default case; getItemViewType only returns 0 to 7, so a view is set in
        // every case.
        return view;
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread. The weak
     * references let the Context and ImageView be collected while the load runs. Only the first
     * string argument is used.
     */
    public static class ImageLoadTask extends AsyncTask<String, Void, Drawable> {
        WeakReference<Context> contextRef;
        WeakReference<ImageView> imageViewRef;

        public ImageLoadTask(Context context, ImageView imageView) {
            this.contextRef = new WeakReference<>(context);
            this.imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        protected Drawable doInBackground(String... strings) {
            // With no argument, or once the Context has been collected, the task yields null.
            if (strings == null || strings.length == 0 || contextRef == null || contextRef.get() == null) {
                return null;
            }

            return Res.getDrawable(contextRef.get(), strings[0]);
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);

            // If the ImageView is still alive, a null result is set as well, which clears any
            // image it showed.
            if (imageViewRef == null || imageViewRef.get() == null) {
                return;
            }
            imageViewRef.get().setImageDrawable(drawable);
        }
    }

    /**
     * findViewById returns null for an id the layout lacks, so any of these fields can be null,
     * for example comparedSpecText in a layout without a compared column.
     */
    private TextHolder createTextHolder(View view) {
        TextHolder holder = new TextHolder();
        holder.specItemText = view.findViewById(R.id.device_spec_item);
        holder.specText = view.findViewById(R.id.device_spec);
        holder.comparedSpecText = view.findViewById(R.id.compared_device_spec);
        return holder;
    }

    /**
     * Differs from createTextHolder only in the id used for the label.
     */
    private TextHolder createSubitemHolder(View view) {
        TextHolder holder = new TextHolder();
        holder.specItemText = view.findViewById(R.id.device_spec_subitem);
        holder.specText = view.findViewById(R.id.device_spec);
        holder.comparedSpecText = view.findViewById(R.id.compared_device_spec);
        return holder;
    }

    /**
     * Each of the three parts is shown and styled when its Spec value is non-null, and hidden
     * otherwise. The visibility is set explicitly every time because a recycled view may still be
     * hidden from an earlier row.
     */
    private void bindTextHolder(Context context, TextHolder holder, SpecsModel.Spec spec) {
        if (spec.deviceSpecItem() != null) {
            if (holder.specItemText != null) holder.specItemText.setVisibility(View.VISIBLE);
            applyTextStyle(context, holder.specItemText, spec.deviceSpecItem(), spec.deviceSpecItemFont(), spec.deviceSpecItemTextSize(), spec.deviceSpecItemTextColor());
        } else {
            holder.specItemText.setVisibility(View.GONE);
        }

        if (spec.deviceSpec() != null) {
            if (holder.specText != null) holder.specText.setVisibility(View.VISIBLE);
            // If the text Res.getString returns still contains "@string/", the view is blanked
            // with setText("") and no font, size or color is applied to it.
            if (Res.getString(context, spec.deviceSpec()).contains("@string/")) {
                holder.specText.setText("");
            } else {
                applyTextStyle(context, holder.specText, spec.deviceSpec(), spec.deviceSpecFont(), spec.deviceSpecTextSize(), spec.deviceSpecTextColor());
            }
        } else {
            holder.specText.setVisibility(View.GONE);
        }

        if (spec.comparedDeviceSpec() != null) {
            if (holder.comparedSpecText != null) holder.comparedSpecText.setVisibility(View.VISIBLE);
            if (Res.getString(context, spec.comparedDeviceSpec()).contains("@string/")) {
                holder.comparedSpecText.setText("");
            } else {
                applyTextStyle(context, holder.comparedSpecText, spec.comparedDeviceSpec(), spec.comparedDeviceSpecFont(), spec.comparedDeviceSpecTextSize(), spec.comparedDeviceSpecTextColor());
            }
        } else {
            holder.comparedSpecText.setVisibility(View.GONE);
        }


    }


    /**
     * The two LinearLayouts receive one swatch view per color string during binding.
     */
    private ColorsHolder createColorsHolder(View view) {
        ColorsHolder holder = new ColorsHolder();
        holder.specItemText = view.findViewById(R.id.device_spec_item);
        holder.colorsLayout = view.findViewById(R.id.colors_layout);
        holder.comparedColorsLayout = view.findViewById(R.id.compared_colors_layout);
        return holder;
    }

    /**
     * Both swatch layouts are emptied first, because a recycled view still holds the swatches of
     * its earlier row and new ones would otherwise pile up after them.
     */
    private void bindColorsHolder(Context context, ColorsHolder holder, SpecsModel.Spec spec) {
        holder.colorsLayout.removeAllViews();
        holder.comparedColorsLayout.removeAllViews();
        applyTextStyle(context, holder.specItemText, spec.deviceSpecItem(), spec.deviceSpecItemFont(), spec.deviceSpecItemTextSize(), spec.deviceSpecItemTextColor());
        for (int i = 0; i < spec.colors().size(); i++) {
            TextView colorPreview = new TextView(context);
            colorPreview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            colorPreview.setBackgroundResource(R.drawable.circular_shape);
            holder.colorsLayout.addView(colorPreview);
            // The cast works only after addView: LinearLayout replaces the plain
            // ViewGroup.LayoutParams set above with its own margin-capable params when the child
            // is added. The right margin of 20 is in pixels.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) colorPreview.getLayoutParams();
            params.setMargins(0, 0, 20, 0);

            // The cast relies on circular_shape being a shape drawable, which Android loads as a
            // GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) colorPreview.getBackground();
            // A null entry leaves the shape's own color. A positive id is read as a color
            // resource. Otherwise the entry is parsed as a color literal such as "#1A73E8", and
            // Color.parseColor throws IllegalArgumentException for text it can't parse.
            if (spec.colors().get(i) != null) {
                int colorResId = Res.getResId(context, (String) spec.colors().get(i));
                if (colorResId > 0) {
                    drawable.setColor(context.getColor(colorResId));
                } else {
                    drawable.setColor(Color.parseColor((String) spec.colors().get(i)));
                }
            }
        }

        // An empty compared list hides the compared swatch row, and a non-empty one shows it again
        // after an earlier row hid it. The device's own swatch layout has no such toggle and stays
        // visible even when colors() is empty.
        if (spec.comparedColors().size() > 0) {
            holder.comparedColorsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < spec.comparedColors().size(); i++) {
                TextView colorPreview = new TextView(context);
                colorPreview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                colorPreview.setBackgroundResource(R.drawable.circular_shape);
                holder.comparedColorsLayout.addView(colorPreview);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) colorPreview.getLayoutParams();
                params.setMargins(0, 0, 20, 0);

                GradientDrawable drawable = (GradientDrawable) colorPreview.getBackground();
                if (spec.comparedColors().get(i) != null) {
                    int colorResId = Res.getResId(context, (String) spec.comparedColors().get(i));
                    if (colorResId > 0) {
                        drawable.setColor(context.getColor(colorResId));
                    } else {
                        drawable.setColor(Color.parseColor((String) spec.comparedColors().get(i)));
                    }
                }
            }
        } else {
            holder.comparedColorsLayout.setVisibility(View.GONE);
        }
    }

    private SingleTextHolder createSingleTextHolder(View view) {
        SingleTextHolder holder = new SingleTextHolder();
        holder.specItemText = view.findViewById(R.id.device_spec_item);
        return holder;
    }

    /**
     * Only the label is set; a row of this type has no value column.
     */
    private void bindSingleTextHolder(Context context, SingleTextHolder holder, SpecsModel.Spec spec) {
        applyTextStyle(context, holder.specItemText, spec.deviceSpecItem(), spec.deviceSpecItemFont(), spec.deviceSpecItemTextSize(), spec.deviceSpecItemTextColor());
    }

    private DisclaimerHolder createDisclaimerHolder(View view) {
        DisclaimerHolder holder = new DisclaimerHolder();
        holder.disclaimerText = view.findViewById(R.id.device_spec_item_disclaimer);
        return holder;
    }

    private void bindDisclaimerHolder(Context context, DisclaimerHolder holder, SpecsModel.Spec spec) {
        applyTextStyle(context, holder.disclaimerText, spec.deviceSpecItemDisclaimer(), spec.deviceSpecItemDisclaimerFont(), spec.deviceSpecItemDisclaimerSize(), spec.deviceSpecItemDisclaimerColor());
    }

    /**
     * Steps run in order: text, font, size, then color, and a null argument skips only its own
     * step. If the text or font resolves to null, the method returns at once, so for example a
     * missing font leaves the size and color unchanged. A null target is ignored.
     */
    private void applyTextStyle(Context context, CustomFontTextView target, String value, String customFont, String valueSize, String valueColor) {
        if (target == null) {
            return;
        }

        if (value != null) {
            String text = Res.getString(context, value);
            if (text == null) {
                return;
            }
            target.setText(text);
        }

        if (customFont != null) {
            String font = Res.getString(context, customFont);
            if (font == null) {
                return;
            }
            target.setCustomFont(font);
        }

        if (valueSize != null) {
            // The size is applied with COMPLEX_UNIT_PX, so the Float from Res.getDimen is taken as
            // pixels, not scaled sp.
            Float size = Res.getDimen(context, valueSize);
            if (size != null) {
                target.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }

        if (valueColor != null) {
            target.setTextColor(Res.getColor(context, valueColor));
        }
    }

    /**
     * Used by rows of type 0 and 5 and by column children. A field is null when its layout lacks
     * the matching id.
     */
    static class TextHolder {
        CustomFontTextView specItemText;
        CustomFontTextView specText;
        CustomFontTextView comparedSpecText;
    }

    /**
     * colorsLayout and comparedColorsLayout are filled with swatches during binding, so their
     * child counts change with each row.
     */
    static class ColorsHolder {
        CustomFontTextView specItemText;
        LinearLayout colorsLayout;
        LinearLayout comparedColorsLayout;
    }

    /**
     * Built only for type 2 rows. compareIcon is used only to attach the click listener.
     */
    static class CompareHolder {
        ImageView deviceImage;
        ImageView deviceName;
        ImageView compareIcon;
        CustomFontTextView compareText;
    }

    static class ComparedImagesHolder {
        ImageView deviceImage;
        ImageView deviceName;
        ImageView comparedDeviceImage;
        ImageView comparedDeviceName;
    }

    static class SingleTextHolder {
        CustomFontTextView specItemText;
    }

    /**
     * Lives only for one getView call in case 6, because that case never stores it as the view's
     * tag.
     */
    static class ColumnsHolder {
        LinearLayout column1;
        LinearLayout column2;
    }

    static class DisclaimerHolder {
        CustomFontTextView disclaimerText;
    }
}
