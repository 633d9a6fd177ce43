/*
 * Builds the legal screen from a fragment JSON named in its arguments and sends taps on to other
 * screens. onCreate loads that JSON into fragmentModel. onCreateView inflates its layout, fills
 * the title and subtitle, hands the menus to the injected adapter and wires row and back clicks.
 * Both click paths call changeFragment with a JSON key taken from the model, so adapter and util
 * must be injected, and fragmentModel loaded, before the view is created.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.legal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.data.model.LegalModel;
import com.samsung.retailexperience.retailstar.star.di.component.FragmentComponent;
import com.samsung.retailexperience.retailstar.star.ui.base.BaseDIFragment;
import com.samsung.retailexperience.retailstar.star.util.Util;
import com.alvoro.retail.res.util.ResJsonUtil;
import com.alvoro.retail.ui.gson.model.ArgumentModel;
import com.alvoro.retail.ui.gson.model.FragmentModel;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.ui.view.CustomFontTextView;
import com.alvoro.retail.util.analytics.FragmentActionType;
import com.alvoro.retail.util.analytics.FragmentChangeType;

import javax.inject.Inject;

/**
 * Legal screen: a title, a subtitle and a list of entries from the fragment JSON's payload (a
 * LegalModel item). Tapping an entry opens the JSON its action names.
 */
public class LegalFragment extends BaseDIFragment implements LegalMvpView, AdapterView.OnItemClickListener {

    @Inject
    LegalAdapter adapter;

    @Inject
    Util util;

    /**
     * Parsed screen JSON; set only in onCreate when arguments exist, and read without a null check
     * by onCreateView and onItemClick's adapter rows.
     */
    private FragmentModel<LegalModel.Item> fragmentModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ArgumentModel argumentModel = (ArgumentModel) getArguments().getSerializable("ARGUMENTS_MODEL");
            // The anonymous TypeToken keeps the generic type, so the screen's payload is parsed as
            // LegalModel.Item.
            this.fragmentModel = ResJsonUtil.getInstance().loadJsonModel(getContext(), argumentModel.getFragmentJson(),
                    new TypeToken<FragmentModel<LegalModel.Item>>() { }.getType());
            // valueOf throws IllegalArgumentException when the transition string names no
            // TransactionDir constant.
            setTransactionDir(RetailUIConst.TransactionDir.valueOf(argumentModel.getTransitionDir()));
            onCreated(argumentModel);
        }
    }

    @Override
    public void inject(FragmentComponent fragmentComponent) {
        // With a null component nothing is injected, and adapter and util stay null.
        if (fragmentComponent != null) {
            fragmentComponent.inject(this);
        }
    }

    @Override
    public void eject() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setView(inflater.inflate(fragmentModel.getLayoutResId(), container, false));
        // Zero means no background resource, so the layout's own background is kept.
        if (fragmentModel.getBackgroundResId() > 0) {
            getView().setBackgroundResource(fragmentModel.getBackgroundResId());
        }

        LegalModel.Item legal = fragmentModel.getFragment();
        util.setText(getContext(), (CustomFontTextView) getView().findViewById(R.id.title),
                legal.title(), legal.titleFont(), legal.titleSize(), legal.titleColor());
        util.setText(getContext(), (CustomFontTextView) getView().findViewById(R.id.subtitle),
                legal.subtitle(), legal.subtitleFont(), legal.subtitleSize(), legal.subtitleColor());

        ListView listView = (ListView) getView().findViewById(R.id.list);
        // Items are loaded before setAdapter, so the list draws the full set on its first layout;
        // a null menus value keeps whatever rows the adapter already held.
        adapter.addItems(legal.menus());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        View back = getView().findViewById(R.id.top_back_image);
        // Not every layout has a top back image, so the lookup may return null.
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        onCreatedView(getView());
        return getView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String action = adapter.getItem(position).action();
        // Rows without an action get neither an analytics event nor navigation. Otherwise the
        // event label carries the row index: the third row sends Legal_Item_2.
        if (action != null) {
            analyticsManager.notifyUserEvent(FragmentActionType.TAP.getActionType(), "Legal_Item_" + position);
            changeFragment(action, RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD, FragmentChangeType.TAP);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a back key in the JSON, this method does nothing.
        if (fragmentModel != null && fragmentModel.getActionBackKey() != null) {
            changeFragment(fragmentModel.getActionBackKey(), RetailUIConst.TransactionDir.TRANSACTION_DIR_BACKWARD, FragmentChangeType.BACK_PRESSED);
        }
    }
}
