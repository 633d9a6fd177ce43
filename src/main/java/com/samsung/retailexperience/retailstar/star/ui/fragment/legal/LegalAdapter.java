/*
 * Supplies one row view per legal menu entry to a list. The constructor seeds the rows from a
 * clone of the given menus, and addItems swaps in a new set. getView fills a recycled or newly
 * inflated row with the chosen title text and the entry's icon.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.legal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.data.model.LegalModel;
import com.samsung.retailexperience.retailstar.star.util.AppUtil;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.AppStashProvider;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.ui.view.CustomFontTextView;

/**
 * Rows of the legal screen, one per menu: the title (title2 unless the device is model number 960) and
 * the menu's icon.
 */
public class LegalAdapter extends ArrayAdapter<LegalModel.Item.Menus.Menu> {

    /**
     * Layout inflated for each new row; it must contain R.id.title and R.id.action_icon.
     */
    private final int resource;

    public LegalAdapter(Context context, int resource, LegalModel.Item.Menus menus) {
        super(context, resource, menus.clone());
        this.resource = resource;
    }

    /** A null list is ignored and the current rows stay. */
    public void addItems(LegalModel.Item.Menus menus) {
        if (menus != null) {
            // clear() then addAll() replace the rows rather than append, so calling addItems twice
            // with the same menus still leaves one copy of each.
            clear();
            addAll(menus);
        }
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        }
        LegalModel.Item.Menus.Menu menu = getItem(position);
        CustomFontTextView title = (CustomFontTextView) view.findViewById(R.id.title);
        ImageView icon = (ImageView) view.findViewById(R.id.action_icon);

        // Example: an entry with title2 set shows title2 on most devices but its plain title on a
        // model-960 device; an entry without title2 always shows its plain title.
        if (menu.title2() != null && !AppStashProvider.getInstance().isGalaxyS9()) {
            AppUtil.getInstance().setText(parent.getContext(), title, menu.title2(), menu.title2Font(), menu.title2Size(), menu.title2Color());
        } else {
            AppUtil.getInstance().setText(parent.getContext(), title, menu.title(), menu.titleFont(), menu.titleSize(), menu.titleColor());
        }
        if (menu.icon() != null) {
            Res.displayImage(parent.getContext(), icon, menu.icon());
        } else {
            // A recycled row may still hold the previous entry's icon, so it is cleared when this
            // entry has none.
            icon.setImageDrawable(null);
        }
        return view;
    }
}
