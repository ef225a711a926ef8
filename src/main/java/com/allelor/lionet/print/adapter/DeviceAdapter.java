package com.allelor.lionet.print.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allelor.lionet.print.R;
import com.allelor.lionet.print.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists printers by name and address. submitList copies the list, so the screen can keep adding to
 * its own list and submit it again.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
    private List<DeviceInfo> mList = Collections.emptyList();

    public void submitList(List<DeviceInfo> list) {
        mList = list == null ? Collections.<DeviceInfo>emptyList() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public List<DeviceInfo> getCurrentList() {
        return mList;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.print_item_device, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        DeviceInfo info = mList.get(position);
        holder.tvName.setText(info.getName());
        holder.tvAddress.setText(info.getAddress());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvAddress;

        DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvDeviceName);
            tvAddress = itemView.findViewById(R.id.tvDeviceAddress);
        }
    }
}
