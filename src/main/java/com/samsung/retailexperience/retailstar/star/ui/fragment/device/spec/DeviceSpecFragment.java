/*
 * Shows one device's spec rows and lets the user pick another device to compare. onCreate loads
 * the fragment's JSON model from the ArgumentModel argument, and onCreateView builds from it: the
 * specs key is the stash's selected device if set, else the model's own key, and the adapter is
 * given this fragment as its compare listener and the current orientation before its rows are
 * loaded. Orientation changes update the adapter and redraw it. eject clears the listener, and
 * back prefers a key supplied by the activity over the model's.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.device.spec;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.di.component.FragmentComponent;
import com.samsung.retailexperience.retailstar.star.ui.base.BaseDIFragment;
import com.samsung.retailexperience.retailstar.star.util.AppUtil;
import com.alvoro.retail.devicespecs.model.DeviceFragmentModel;
import com.alvoro.retail.res.util.ResJsonUtil;
import com.alvoro.retail.ui.gson.model.ArgumentModel;
import com.alvoro.retail.ui.gson.model.FragmentModel;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.ui.view.CustomFontTextView;
import com.alvoro.retail.util.analytics.FragmentActionType;
import com.alvoro.retail.util.analytics.FragmentChangeType;

import javax.inject.Inject;

/**
 * Device specs screen: the rows of the specs file that "specsJson" names. When a device was picked
 * on the device select screen, the stash holds its tag, the specs file that compares with that
 * device, and the rows come from there. Compare opens the device select screen named by the model's action.
 */
public class DeviceSpecFragment extends BaseDIFragment implements DeviceSpecAdpater.OnCompareClickListener {

    /**
     * Set by the members injector. eject checks it for null; onCreateView and
     * onConfigurationChanged do not.
     */
    @Inject
    DeviceSpecAdpater adapter;

    /**
     * Null until onCreate finds arguments; onCompareClick and onBackPressed check for that,
     * onCreateView does not.
     */
    private FragmentModel<DeviceFragmentModel> fragmentModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast assumes the bundle holds an ArgumentModel under this key.
            ArgumentModel argumentModel = (ArgumentModel) getArguments().getSerializable("ARGUMENTS_MODEL");
            // TypeToken keeps the generic FragmentModel<DeviceFragmentModel> type that erasure
            // would otherwise drop.
            this.fragmentModel = ResJsonUtil.getInstance().loadJsonModel(getContext(), argumentModel.getFragmentJson(),
                    new TypeToken<FragmentModel<DeviceFragmentModel>>() { }.getType());
            // Throws if the stored name is not a TransactionDir constant.
            setTransactionDir(RetailUIConst.TransactionDir.valueOf(argumentModel.getTransitionDir()));
            onCreated(argumentModel);
        }
    }

    @Override
    public void inject(FragmentComponent fragmentComponent) {
        if (fragmentComponent != null) {
            fragmentComponent.inject(this);
        }
    }

    @Override
    public void eject() {
        // The null check covers eject running when injection never happened.
        if (adapter != null) {
            // Drops the adapter's reference to this fragment so it no longer routes compare taps
            // here.
            adapter.setCompareDevice(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setView(inflater.inflate(fragmentModel.getLayoutResId(), container, false));
        if (fragmentModel.getBackgroundResId() > 0) {
            getView().setBackgroundResource(fragmentModel.getBackgroundResId());
        }

        DeviceFragmentModel title = fragmentModel.getFragment();
        if (title != null) {
            AppUtil.getInstance().setText(getContext(), (CustomFontTextView) getView().findViewById(R.id.title),
                    title.title(), title.titleFont(), title.titleTextSize(), title.titleTextColor());
        }

        String compared = stashProvider.getSelectedDevice();
        // The selected device's tag is used directly as the specs key. E.g. stash "b" loads specs
        // for "b"; with nothing stored, the model's getMe key is used.
        String specs = (compared != null) ? compared : fragmentModel.getMe();
        // Makes this fragment the receiver of onCompareClick from the adapter.
        adapter.setCompareDevice(this);
        // Set before rows are loaded and the adapter attached, so the first rows are built with
        // the current orientation.
        adapter.setOrientation(getResources().getConfiguration().orientation);
        adapter.addItems(jsonParser.getSpecs(getContext(), specs));
        ((ListView) getView().findViewById(R.id.list)).setAdapter(adapter);

        View back = getView().findViewById(R.id.top_back_image);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        onCreatedView(getView());
        return getView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The redraw that follows makes the list rebuild its rows with the new orientation value.
        adapter.setOrientation(newConfig.orientation);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompareClick() {
        // With no action set, a compare tap does nothing and sends no analytics event.
        if (fragmentModel != null && fragmentModel.getAction() != null) {
            analyticsManager.notifyUserEvent(FragmentActionType.TAP.getActionType(), "Compare_device");
            changeFragment(fragmentModel.getAction(), RetailUIConst.TransactionDir.TRANSACTION_DIR_FORWARD_ADD, FragmentChangeType.TAP);
        }
    }

    /**
     * Back goes to the screen the drawer opened the specs from, else to the model's back key.
     */
    @Override
    public void onBackPressed() {
        // A key from the activity wins even when the model has its own back key.
        String backKey = (getBaseActivity() != null) ? getBaseActivity().getDeviceSpecActionBackKey() : null;
        if (backKey == null && fragmentModel != null) {
            backKey = fragmentModel.getActionBackKey();
        }
        // When neither source has a key, back does nothing.
        if (backKey != null) {
            changeFragment(backKey, RetailUIConst.TransactionDir.TRANSACTION_DIR_BACKWARD, FragmentChangeType.BACK_PRESSED);
        }
    }
}
