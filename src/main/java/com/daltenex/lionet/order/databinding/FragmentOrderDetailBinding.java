/*
 * Declares what the order-detail binding exposes, namely the toolbar include binding and the view
 * model. setViewModel is left to FragmentOrderDetailBindingImpl, which DataBinderMapperImpl builds
 * when it sees the fragment_order_detail tag.
 */
package com.daltenex.lionet.order.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.daltenex.lionet.base.databinding.CommonToolbarBindingBinding;
import com.daltenex.lionet.order.detail.OrderDetailViewModel;

/**
 * Binding of fragment_order_detail, as the data-binding compiler would generate it: the toolbar
 * include and the view model whose toolbarViewModel drives it.
 */
public abstract class FragmentOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final CommonToolbarBindingBinding toolbar;

  @Bindable
  protected OrderDetailViewModel mViewModel;

  protected FragmentOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonToolbarBindingBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    // Makes the toolbar a contained binding so its rebind requests are routed through this one.
    setContainedBinding(this.toolbar);
  }

  public abstract void setViewModel(@Nullable OrderDetailViewModel viewModel);

  @Nullable
  public OrderDetailViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentOrderDetailBinding bind(@NonNull View view) {
    // Resolved by DataBindingUtil, so the root must carry the fragment_order_detail tag that
    // DataBinderMapperImpl checks.
    return DataBindingUtil.bind(view);
  }
}
