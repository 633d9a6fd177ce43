/*
 * ListView adapter that shows the items of a MainModel, picking one of three row layouts from each
 * item's layout name. getView inflates the item's layout by resource name, keeps a holder in the
 * row's tag so recycled rows skip the view lookup, and fills titles, subtitle and icon through
 * applyTextStyle, which resolves each value as a resource name via Res. addItems swaps in a new
 * model and refreshes the list.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.decision;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.AppStashProvider;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.dynamic.model.MainModel;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.ui.view.CustomFontTextView;

public class DecisionAdapter extends BaseAdapter {

    private static final String logTag = DecisionAdapter.class.getSimpleName();
    private MainModel model;

    private StashProvider stashProvider = AppStashProvider.getInstance();
    private int orientation = 0;
    public DecisionAdapter(MainModel model) {
        // Keeps the model's clone, not the caller's instance; a null model throws here, though
        // getCount still guards null.
        this.model = model.clone();
    }

    /**
     * Replaces the whole list rather than appending; a null model leaves the current items shown.
     */
    public void addItems(MainModel newModel) {
        if( newModel != null ) {
            this.model = newModel.clone();
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return (model == null) ? 0 : model.size();
    }

    @Override
    public Object getItem(int position) {
        return model.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Unknown layout names fall back to type 0 and the standard holder; the returned type must
     * stay below getViewTypeCount for ListView recycling.
     */
    @Override
    public int getItemViewType(int position) {
        if(model.get(position).layout().equals( "@layout/fragment_decision_listview_item"))
            return 0;
        else if(model.get(position).layout().equals( "@layout/fragment_decision_listview_item_title_only"))
            return 1;
        else if(model.get(position).layout().equals( "@layout/fragment_decision_listview_item_gif"))
            return 2;

        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainModel.Item item = model.get(position);
        switch ( getItemViewType(position) ) {

            case 0: {
                ViewHolder viewholder;

                // ListView only recycles a row of the same view type, so the tag holds the holder
                // class this case created.
                if(convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).
                            inflate(Res.getResId(parent.getContext(), item.layout()), parent, false);

                    viewholder = new ViewHolder(convertView);

                    convertView.setTag(viewholder);

                } else {
                    viewholder = (ViewHolder) convertView.getTag();
                }

                // Reset to VISIBLE first because a recycled row may have been hidden by an earlier
                // item with no title.
                viewholder.title.setVisibility(View.VISIBLE);
                // title2 is used unless the device is a Galaxy S9
                if(item.title2() != null && stashProvider.isGalaxyS9() == false) {
                    applyTextStyle(parent.getContext(), viewholder.title, item.title2(), item.title2Font(), item.title2Size(), item.title2Color());
                } else if((item.title() != null) && (item.title().length() > 0)) {
                    applyTextStyle(parent.getContext(), viewholder.title, item.title(), item.titleFont(), item.titleSize(), item.titleColor());
                } else {
                    viewholder.title.setVisibility(View.GONE);
                }

                viewholder.subtitle.setVisibility(View.VISIBLE);
                if((item.subtitle() != null) && (item.subtitle().length() > 0)) {
                    applyTextStyle(parent.getContext(), viewholder.subtitle, item.subtitle(), item.subtitleFont(), item.subtitleSize(), item.subtitleColor());
                } else {
                    viewholder.subtitle.setVisibility(View.GONE);
                }

                if( viewholder.actionIcon != null ) {
                    // The icon name is turned into a drawable resource id through Res.
                    viewholder.actionIcon.setImageResource(Res.getResId(parent.getContext(), item.icon()));
                }
            }
            break;

            case 1: {
                TitleOnlyViewHolder viewholder;

                if(convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(
                            Res.getResId(parent.getContext(), item.layout()), parent, false);

                    viewholder = new TitleOnlyViewHolder(convertView);

                    convertView.setTag(viewholder);
                } else {
                    viewholder = (TitleOnlyViewHolder) convertView.getTag();
                }

                viewholder.title.setVisibility(View.VISIBLE);
                if (item.title() != null && item.title().length() > 0) {
                    applyTextStyle(parent.getContext(), viewholder.title, item.title(), item.titleFont(), item.titleSize(), item.titleColor());
                } else {
                    viewholder.title.setVisibility(View.GONE);
                }

                if( viewholder.actionIcon != null ) {
                    viewholder.actionIcon.setImageResource(Res.getResId(parent.getContext(), item.icon()));
                }
            }
            break;

            case 2: {
                // Gif rows are only inflated; their text views are not filled here, and a recycled
                // row is returned unchanged.
                if(convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(
                            Res.getResId(parent.getContext(), item.layout()), parent, false);
                }
            }
            break;
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.title)
        CustomFontTextView title;
        @BindView(R.id.subtitle)
        CustomFontTextView subtitle;

        @BindView(R.id.action_icon)
        ImageView actionIcon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    class TitleOnlyViewHolder {
        @BindView(R.id.title)
        CustomFontTextView title;

        @BindView(R.id.action_icon)
        ImageView actionIcon;

        public TitleOnlyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    class GifViewHolder {
        @BindView(R.id.title)
        CustomFontTextView title;
        @BindView(R.id.subtitles_1)
        CustomFontTextView subtitles1;
        @BindView(R.id.subtitles_2)
        CustomFontTextView subtitles2;
        @BindView(R.id.subtitles_3)
        CustomFontTextView subtitles3;
        @BindView(R.id.subtitles_4)
        CustomFontTextView subtitles4;

        @BindView(R.id.action_icon)
        ImageView actionIcon;

    }

    // rotation.
    public void setOrientation(int newConfigOrientation) {
        orientation = newConfigOrientation;
    }


    /**
     * Each non-null argument is a resource name resolved through Res. A failed text or font lookup
     * returns early, so the later font, size and color steps are skipped; for example, if the font
     * is not found, the text is set but the size and color stay as the recycled row had them.
     */
    private void applyTextStyle(Context context, CustomFontTextView textView, String text, String font, String size, String color) {
        if( textView != null ) {
            if (text != null) {
                String textStr = Res.getString(context, text);
                if( textStr == null ) {
                    return;
                }
                textView.setText(textStr);
            }

            if (font != null) {
                String fontName= Res.getString(context, font);
                if( fontName == null ) {
                    return;
                }
                textView.setCustomFont(fontName);
            }

            if (size != null) {
                // A missing dimension skips only the size step; the value is applied in raw
                // pixels.
                Float dimen = Res.getDimen(context, size);
                if( dimen != null ) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
                }
            }

            if (color != null) {
                textView.setTextColor(Res.getColor(context, color));
            }
        }

    }
}
