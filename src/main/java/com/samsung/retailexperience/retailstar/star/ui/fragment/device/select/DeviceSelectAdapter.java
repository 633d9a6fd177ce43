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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DevicesModel.Device device = devices.get(position);
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(Res.getResId(parent.getContext(), device.layout()), parent, false);
        }
        if (device.deviceImage() != null) {
            Res.displayImage(parent.getContext(), (ImageView) view.findViewById(R.id.device_img), device.deviceImage());
        }
        if (device.deviceName() != null) {
            Res.displayImage(parent.getContext(), (ImageView) view.findViewById(R.id.device_name), device.deviceName());
        }
        view.setActivated(device.isSelected());
        return view;
    }
}
