/*
 * Declares the binding for the common_toolbar_binding layout. It holds final references to the
 * toolbar's views and the XMToolbarViewModel variable, and offers static inflate and bind
 * factories. Every factory ends in ViewDataBinding's inflateInternal or bind with this layout id,
 * so the concrete subclass chosen for that layout is what gets built. The overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.daltenex.lionet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltenex.lionet.base.R;
import com.daltenex.lionet.base.mvvm.XMToolbarViewModel;

public abstract class CommonToolbarBindingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivExtra;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final View vRedPoint;

  @NonNull
  public final View viewBack;

  /**
   * Read by getViewModel and written through the subclass's setViewModel, which also marks the
   * binding dirty. Assigning the field directly would skip the rebind.
   */
  @Bindable
  protected XMToolbarViewModel mViewModel;

  /**
   * The view arguments arrive already located in the inflated layout, and _localFieldCount sizes
   * the base class's table of observed fields.
   */
  protected CommonToolbarBindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivExtra, ConstraintLayout toolBar, TextView toolbarTitle,
      View vRedPoint, View viewBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivExtra = ivExtra;
    this.toolBar = toolBar;
    this.toolbarTitle = toolbarTitle;
    this.vRedPoint = vRedPoint;
    this.viewBack = viewBack;
  }

  public abstract void setViewModel(@Nullable XMToolbarViewModel viewModel);

  @Nullable
  public XMToolbarViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates a fresh layout. With attachToRoot false and a non-null root, root only supplies
   * layout params.
   */
  @NonNull
  public static CommonToolbarBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonToolbarBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonToolbarBindingBinding>inflateInternal(inflater, R.layout.common_toolbar_binding, root, attachToRoot, component);
  }

  @NonNull
  public static CommonToolbarBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonToolbarBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonToolbarBindingBinding>inflateInternal(inflater, R.layout.common_toolbar_binding, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one, and the cast expects a view of
   * common_toolbar_binding.
   */
  public static CommonToolbarBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonToolbarBindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CommonToolbarBindingBinding)bind(component, view, R.layout.common_toolbar_binding);
  }
}
