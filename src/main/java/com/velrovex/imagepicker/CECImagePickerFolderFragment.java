/*
 * Shows a list of image folders over the picker screen and reports which one the user taps.
 * newInstance packs the folder list and the selected index into arguments, onCreate reads them
 * back, and onViewCreated builds the list, the background dismiss and the slide animations. A tap
 * publishes the folder to the activity-scoped view model's LiveData, or null when the
 * already-selected row is tapped again. It also saves that folder to preferences. The view model
 * is only fetched in onLazyLoadData, so taps before that still save and move the index but publish
 * nothing.
 */
package com.velrovex.imagepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrovex.imagepicker.adapter.CECImagePickerFolderAdapter;
import com.daltenex.lionet.uikit.core.impl.CECDebounceOnClickListener;
import com.daltenex.lionet.base.ui.CECLazLoadFragment;
import com.velrovex.imagepicker.base.CECPrefsUtil;
import com.velrovex.imagepicker.bean.CECImagePickerBean;
import com.velrovex.imagepicker.extend.CECImagePickerFolderItemDecoration;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hidden and shown through fragment transactions rather than recreated, so currentPosition keeps
 * the last tapped row between openings.
 */
public class CECImagePickerFolderFragment extends CECLazLoadFragment {

    private static final String BUNDLE_KEY_FOLDERS = "folders";
    private static final String BUNDLE_KEY_POSITION = "position";

    private RecyclerView folderRecyclerView;
    private Animation enterAnimation, exitAnimation;
    private CECImagePickerViewModel mViewModel;
    private List<CECImagePickerBean> folders;
    /**
     * Index of the row last tapped; it decides whether the next tap selects a folder or clears the
     * selection.
     */
    private int currentPosition;

    /**
     * The list goes into the Bundle as a Serializable, which is why the parameter is an ArrayList
     * and not a List.
     */
    public static CECImagePickerFolderFragment newInstance(ArrayList<CECImagePickerBean> folders, int position) {
        CECImagePickerFolderFragment fragment = new CECImagePickerFolderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_FOLDERS, folders);
        bundle.putInt(BUNDLE_KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_imagepicker_folder, container, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        // Unchecked cast back from the Serializable stored by newInstance; with no arguments both
        // fields keep their defaults (null list, index 0).
        this.folders = (List<CECImagePickerBean>) getArguments().getSerializable(BUNDLE_KEY_FOLDERS);
        this.currentPosition = getArguments().getInt(BUNDLE_KEY_POSITION);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        folderRecyclerView = view.findViewById(R.id.fragment_image_picker_folder_recycler);
        folderRecyclerView.addItemDecoration(new CECImagePickerFolderItemDecoration(getContext()));
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Example: currentPosition is 2; tapping row 5 publishes that folder and sets
        // currentPosition to 5, and tapping row 5 again publishes null and leaves it at 5.
        CECImagePickerFolderAdapter adapter = new CECImagePickerFolderAdapter((folder, position) -> {
            if (mViewModel != null) {
                if (currentPosition != position) {
                    mViewModel.getFolderMutableLiveData().setValue(folder);
                } else {
                    mViewModel.getFolderMutableLiveData().setValue(null);

                }
            }
            // Saved even when the tap clears the selection, so the stored value is always the last
            // folder tapped.
            CECPrefsUtil.putString("EC_LAST_FOLDER", folder);
            currentPosition = position;
        });
        folderRecyclerView.setAdapter(adapter);
        adapter.submitList(folders);

        LinearLayout folderBg = view.findViewById(R.id.fragment_image_picker_folder_bg);
        // Tapping the dimmed area around the list hides the fragment, which plays exitAnimation
        // through onCreateAnimation.
        folderBg.setOnClickListener(new CECDebounceOnClickListener() {
            @Override
            public void doClick(View v) {
                if (getFragmentManager() != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.hide(CECImagePickerFolderFragment.this);
                    ft.commit();
                }
            }
        });

        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.imagepicker_anim_enter_from_bottom);
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.imagepicker_anim_exit_to_bottom);

        // The background stays gone while the list slides up and appears only when the slide ends,
        // so it is not drawn over the moving list.
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                folderBg.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(folderBg, View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                folderBg.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(folderBg, View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The background is removed as soon as the list starts sliding down.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                folderBg.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(folderBg, View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onLazyLoadData() {
        if (getActivity() != null) {
            // Scoped to the activity, so the activity and this fragment observe the same LiveData
            // instance.
            mViewModel = new ViewModelProvider(getActivity()).get(CECImagePickerViewModel.class);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return enterAnimation;
        } else {
            return exitAnimation;
        }
    }
}
