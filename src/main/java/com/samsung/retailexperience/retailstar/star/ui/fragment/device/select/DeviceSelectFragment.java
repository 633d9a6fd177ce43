/*
 * Lists the devices a user can compare against. onCreate reads an ArgumentModel from the arguments
 * and loads the fragment's JSON model from it; onCreateView reads that model for the layout, title
 * and device list, so it requires onCreate to have found arguments. Devices whose tag equals the
 * stash's selected device are flagged before the adapter gets them. A tap writes the tapped
 * device's tag to the stash, logs the position and goes back through the model's back key, the
 * same route that the back press and the top back image take.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.device.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.di.component.FragmentComponent;
import com.samsung.retailexperience.retailstar.star.ui.base.BaseDIFragment;
import com.samsung.retailexperience.retailstar.star.util.AppUtil;
import com.alvoro.retail.devicespecs.model.DeviceFragmentModel;
import com.alvoro.retail.devicespecs.model.DevicesModel;
import com.alvoro.retail.res.util.ResJsonUtil;
import com.alvoro.retail.ui.gson.model.ArgumentModel;
import com.alvoro.retail.ui.gson.model.FragmentModel;
import com.alvoro.retail.ui.util.RetailUIConst;
import com.alvoro.retail.ui.view.CustomFontTextView;
import com.alvoro.retail.util.analytics.FragmentActionType;
import com.alvoro.retail.util.analytics.FragmentChangeType;

import javax.inject.Inject;

/**
 * Device select screen: the devices that "devicesJson" names. A tap stores the device's tag in the
 * stash as the one to compare with and goes back to the specs screen.
 */
public class DeviceSelectFragment extends BaseDIFragment implements AdapterView.OnItemClickListener {

    /**
     * Assigned by the members injector before the view is built; onCreateView uses it without a
     * null check.
     */
    @Inject
    DeviceSelectAdapter adapter;

    /**
     * Null until onCreate finds arguments; onBackPressed allows for that, while onCreateView
     * expects it set.
     */
    private FragmentModel<DeviceFragmentModel> fragmentModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Cast without a type check, so the bundle must hold an ArgumentModel under this key.
            ArgumentModel argumentModel = (ArgumentModel) getArguments().getSerializable("ARGUMENTS_MODEL");
            // The anonymous TypeToken keeps the full generic type
            // FragmentModel<DeviceFragmentModel>, which a plain class literal would lose to
            // erasure.
            this.fragmentModel = ResJsonUtil.getInstance().loadJsonModel(getContext(), argumentModel.getFragmentJson(),
                    new TypeToken<FragmentModel<DeviceFragmentModel>>() { }.getType());
            // Enum valueOf throws if the stored name matches no TransactionDir constant.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setView(inflater.inflate(fragmentModel.getLayoutResId(), container, false));
        // A zero or negative id leaves the layout's own background in place.
        if (fragmentModel.getBackgroundResId() > 0) {
            getView().setBackgroundResource(fragmentModel.getBackgroundResId());
        }

        DeviceFragmentModel title = fragmentModel.getFragment();
        if (title != null) {
            AppUtil.getInstance().setText(getContext(), (CustomFontTextView) getView().findViewById(R.id.title),
                    title.title(), title.titleFont(), title.titleTextSize(), title.titleTextColor());
        }

        // The model's getMe value is the key whose device list is loaded.
        DevicesModel devices = jsonParser.getDevices(getContext(), fragmentModel.getMe());
        String selected = stashProvider.getSelectedDevice();
        // With no stored selection nothing is changed, so each device keeps whatever selected flag
        // it was parsed with.
        if (devices != null && selected != null) {
            for (DevicesModel.Device device : devices) {
                // Every device is written, so an old flag is cleared. E.g. stash "b" with tags
                // "a", "b", "c" flags only "b".
                device.isSelected(selected.equals(device.tag()));
            }
        }
        // addItems ignores null, so a device list that fails to load leaves the adapter's previous
        // rows.
        adapter.addItems(devices);
        ListView listView = (ListView) getView().findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        View back = getView().findViewById(R.id.top_back_image);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        onCreatedView(getView());
        return getView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before navigating so the specs screen finds the new choice when it builds its
        // view.
        stashProvider.setSelectedDevice(adapter.getItem(position).tag());
        // The label carries the zero-based row, e.g. the third row logs "Select_device_2".
        analyticsManager.notifyUserEvent(FragmentActionType.TAP.getActionType(), "Select_device_" + position);
        // Without a back key the choice is still saved and logged, but the screen stays open.
        if (fragmentModel.getActionBackKey() != null) {
            changeFragment(fragmentModel.getActionBackKey(), RetailUIConst.TransactionDir.TRANSACTION_DIR_BACKWARD, FragmentChangeType.TAP);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragmentModel != null && fragmentModel.getActionBackKey() != null) {
            changeFragment(fragmentModel.getActionBackKey(), RetailUIConst.TransactionDir.TRANSACTION_DIR_BACKWARD, FragmentChangeType.BACK_PRESSED);
        }
    }
}
