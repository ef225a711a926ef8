/*
 * Binds the picker's folder list. Each row shows a bean's image, folder name and image count, and
 * a tap passes the bean's parentFolder and row position to OnFolderSelectListener. submitList
 * swaps in the whole list and redraws it.
 */
package com.velrovex.imagepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrovex.imagepicker.R;
import com.velrovex.imagepicker.bean.CECImagePickerBean;
import com.velrovex.imagepicker.cache.CECImageLoaderManager;

import java.util.Collections;
import java.util.List;

/**
 * The folder list: each row is a folder's first image with the folder name and image count. A tap
 * reports the folder's key (its parent path, or "all photos") and the row position.
 */
public class CECImagePickerFolderAdapter extends RecyclerView.Adapter<CECImagePickerFolderAdapter.FolderViewHolder> {

    /**
     * Receives the tapped row bean's parentFolder and its adapter position.
     */
    public interface OnFolderSelectListener {
        void onFolderSelected(String folder, int position);
    }

    private final OnFolderSelectListener mListener;
    private List<CECImagePickerBean> mList = Collections.emptyList();

    public CECImagePickerFolderAdapter(OnFolderSelectListener listener) {
        this.mListener = listener;
    }

    public void submitList(List<CECImagePickerBean> list) {
        // A null list becomes an empty one; the given list is kept as it is, not copied.
        mList = list == null ? Collections.<CECImagePickerBean>emptyList() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagepicker_item_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        CECImagePickerBean bean = mList.get(position);
        // The row image is loaded from the bean's data path through the shared image loader.
        CECImageLoaderManager.getImageLoaderManager().intoTarget(bean.getData(), holder.image);
        holder.name.setText(bean.getBucketDisplayName());
        // Shows currentFolderImageNumber, which the bean carries when it is the head of its
        // folder.
        holder.count.setText(String.valueOf(bean.getCurrentFolderImageNumber()));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time and the bean is looked up again, so a row that
            // moved since binding reports its present item. A holder without a position reports
            // nothing.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                mListener.onFolderSelected(mList.get(pos).getParentFolder(), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView count;

        FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_picker_folder_image);
            name = itemView.findViewById(R.id.image_picker_folder_name);
            count = itemView.findViewById(R.id.image_picker_folder_count);
        }
    }
}
