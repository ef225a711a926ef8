/*
 * Tracks pending work in a flag word locked on this object. The setters and invalidateAll mark
 * bits and request a rebind. executeBindings consumes the bits, gives the toolbar include the
 * order view model's toolbarViewModel and then runs the include's bindings.
 */
package com.daltenex.lionet.order.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import com.daltenex.lionet.base.BR;
import com.daltenex.lionet.base.databinding.CommonToolbarBindingBinding;
import com.daltenex.lionet.base.mvvm.XMToolbarViewModel;
import com.daltenex.lionet.order.R;
import com.daltenex.lionet.order.detail.OrderDetailViewModel;

/** Hands the view model's toolbarViewModel to the toolbar include on each rebind. */
public class FragmentOrderDetailBindingImpl extends FragmentOrderDetailBinding {
  // dirty flags: 0x1 viewModel, 0x2 invalidate all
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The toolbar child is bound first and handed to the superclass; the 0 means no observable
    // fields are watched.
    super(bindingComponent, root, 0,
        (CommonToolbarBindingBinding) DataBindingUtil.bind(root.findViewById(R.id.toolbar), bindingComponent));
    // Drops the layout tag the mapper has already checked, and setRootTag links the root to this
    // binding.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the all-ones initial value with just the invalidate-all bit.
      mDirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reports pending work when own bits remain or the toolbar include has any.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return toolbar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((OrderDetailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable OrderDetailViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Marked under the lock so that a concurrent pass cannot clear it unseen.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Taken and reset in one step, so a view model set during the pass triggers another pass.
      mDirtyFlags = 0;
    }
    OrderDetailViewModel viewModel = mViewModel;
    // Either bit triggers the hand-over: after the constructor the flags are 0x2, so the toolbar
    // gets the view model's toolbarViewModel, or null if none is set, on the first pass.
    if ((dirtyFlags & 0x3L) != 0) {
      XMToolbarViewModel toolbarViewModel = viewModel != null ? viewModel.getToolbarViewModel() : null;
      toolbar.setViewModel(toolbarViewModel);
    }
    executeBindingsOn(toolbar);
  }
}
