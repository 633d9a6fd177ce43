/*
 * Adapts a DevicesModel to list rows. Each row is inflated from the layout named by its device,
 * filled with the device image and name image, and drawn activated when that device is flagged
 * selected. addItems replaces the model with devices.clone() and triggers a redraw.
 */
package com.samsung.retailexperience.retailstar.star.ui.fragment.device.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.samsung.retailexperience.retailstar.star.R;
import com.alvoro.retail.devicespecs.model.DevicesModel;
import com.alvoro.retail.res.Res;

/**
 * Rows of the device select screen, one per device: its image and name image, shown activated
 * while the device is the selected one.
 */
public class DeviceSelectAdapter extends BaseAdapter {
    /**
     * Read directly by getCount and getView, so it must be non-null by the time the list first
     * asks for rows.
     */
    private DevicesModel devices;

    public DeviceSelectAdapter(DevicesModel devices) {
        this.devices = devices;
    }

    /** A null model is ignored and the current list is kept. */
    public void addItems(DevicesModel devices) {
        if (devices == null) {
            return;
        }
        this.devices = devices.clone();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public DevicesModel.Device getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not follow a device when addItems reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DevicesModel.Device device = devices.get(position);
        int layoutId = Res.getResId(parent.getContext(), device.layout());
        // A recycled row is reused only if its tag holds the same layout id; e.g. a row built for
        // layout A is re-inflated when its position now shows a device whose layout resolves to B.
        if (view == null || !Integer.valueOf(layoutId).equals(view.getTag())) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            // Stored as an Integer so the equals test above matches it on the next recycle.
            view.setTag(layoutId);
        }
        ImageView deviceImg = (ImageView) view.findViewById(R.id.device_img);
        if (device.deviceImage() != null) {
            Res.displayImage(parent.getContext(), deviceImg, device.deviceImage());
        } else if (deviceImg != null) {
            // Clearing stops a recycled row from keeping the previous device's picture; the null
            // check covers layouts without this ImageView.
            deviceImg.setImageDrawable(null);
        }
        ImageView deviceName = (ImageView) view.findViewById(R.id.device_name);
        if (device.deviceName() != null) {
            Res.displayImage(parent.getContext(), deviceName, device.deviceName());
        } else if (deviceName != null) {
            // Same clearing rule for the name image.
            deviceName.setImageDrawable(null);
        }
        view.setActivated(device.isSelected());
        return view;
    }
}
