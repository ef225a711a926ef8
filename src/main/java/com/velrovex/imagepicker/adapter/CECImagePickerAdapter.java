/*
 * Binds the picker's image grid and handles its taps. submitList replaces the list and redraws it.
 * onBindViewHolder loads each thumbnail and shows the bean's badge. A tap goes to onImageClick,
 * which tells the listener, updates mSelectedCount and redraws the whole grid.
 */
package com.velrovex.imagepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrovex.imagepicker.R;
import com.velrovex.imagepicker.adapter.listen.ICECImageSelectListener;
import com.velrovex.imagepicker.bean.CECImagePickerBean;
import com.velrovex.imagepicker.cache.CECImageLoaderManager;

import java.util.Collections;
import java.util.List;

/**
 * The picker's grid. Tapping an image selects it while fewer than its maxSelectNumber are
 * selected, tapping a selected one deselects it; the badge shows the selection number.
 */
public class CECImagePickerAdapter extends RecyclerView.Adapter<CECImagePickerAdapter.ImageViewHolder> {
    private final ICECImageSelectListener mSelectListener;
    private List<CECImagePickerBean> mList = Collections.emptyList();
    /**
     * Changed by taps alone and starts at 0; submitList leaves it as it is and does not read the
     * beans' badges.
     */
    private int mSelectedCount;

    public CECImagePickerAdapter(ICECImageSelectListener selectListener) {
        this.mSelectListener = selectListener;
    }

    public void submitList(List<CECImagePickerBean> list) {
        // A null list becomes an empty one; the given list itself is kept, not copied.
        mList = list == null ? Collections.<CECImagePickerBean>emptyList() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagepicker_item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        CECImagePickerBean bean = mList.get(position);
        CECImageLoaderManager.getImageLoaderManager().intoTarget(bean.getData(), holder.image);
        holder.badge.setSelected(bean.getBadge() > 0);
        holder.badge.setText(bean.getBadge() > 0 ? String.valueOf(bean.getBadge()) : "");
        // The position is read at tap time, not taken from this bind, since the item may have
        // moved since binding.
        holder.itemView.setOnClickListener(v -> onImageClick(v, holder.getAdapterPosition()));
    }

    private void onImageClick(View v, int position) {
        // NO_POSITION comes when the tapped holder is no longer tied to an item, and such a tap is
        // ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        CECImagePickerBean bean = mList.get(position);
        if (bean.getBadge() > 0) {
            // The listener is told before the badge is cleared, so it still sees the old selection
            // number.
            mSelectListener.onImageSelected(bean, false);
            bean.setBadge(0);
            mSelectedCount--;
        } else {
            // The limit comes from the tapped bean. Example: with maxSelectNumber 9 and 9
            // selected, the tap shows the toast and changes nothing; with 8 selected it goes
            // through and the count becomes 9.
            if (mSelectedCount >= bean.getMaxSelectNumber()) {
                Toast.makeText(v.getContext(), v.getContext().getString(R.string.imagepicker_max_select, bean.getMaxSelectNumber()), Toast.LENGTH_SHORT).show();
                return;
            }
            // On select this class sets no badge; the redraw shows whatever badge the bean holds
            // by then.
            mSelectListener.onImageSelected(bean, true);
            mSelectedCount++;
        }
        // Deselecting renumbers the later selections, which may be anywhere in the grid.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView badge;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_picker_item_image);
            badge = itemView.findViewById(R.id.image_picker_item_badge);
        }
    }
}
