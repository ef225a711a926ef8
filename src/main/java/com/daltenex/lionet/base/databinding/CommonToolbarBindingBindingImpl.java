/*
 * Keeps the toolbar views in step with an XMToolbarViewModel: each of seven LiveData fields drives
 * one view property, and two click listeners forward to the view model. A change only sets bits in
 * mDirtyFlags under the object's lock and asks for a rebind. executeBindings then takes and clears
 * those bits at once, and rereads only the fields whose own bit, the viewModel bit or the
 * invalidate-all bit is set. The LiveData are observed through slots 0 to 6, so the slot passed to
 * updateLiveDataRegistration, the case in onFieldChange and the dirty bit must stay matched.
 */
package com.daltenex.lionet.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.daltenex.lionet.base.BR;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CommonToolbarBindingBindingImpl extends CommonToolbarBindingBinding  {

  /**
   * Both are null: there are no included layouts and no views found by id alone, so mapBindings
   * finds views only by their binding tags.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView4;
  // variables
  @Nullable
  private OnClickListenerImpl mViewModelOnBackClickAndroidViewViewOnClickListener;
  /**
   * Both listener holders are created on first use, then reused and only retargeted when the view
   * model changes.
   */
  @Nullable
  private OnClickListenerImpl1 mViewModelOnExtraClickAndroidViewViewOnClickListener;
  // dirty flags: one bit per observed LiveData (0x1-0x40), 0x80 for viewModel, 0x100 for invalidate all
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * mapBindings collects the tagged views into an array of seven entries, one per tag index. The
   * private constructor takes them by index: index 0 is the root ConstraintLayout, and index 4 is
   * the RelativeLayout kept only here as mboundView4.
   */
  public CommonToolbarBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private CommonToolbarBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 7
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[6]
        , (android.view.View) bindings[2]
        );
    // Clearing the binding tags after the views are found frees their tags for other use.
    // setRootTag then links the root view back to this binding.
    this.ivBack.setTag(null);
    this.ivExtra.setTag(null);
    this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.toolBar.setTag(null);
    this.toolbarTitle.setTag(null);
    this.vRedPoint.setTag(null);
    this.viewBack.setTag(null);
    setRootTag(root);
    // Forces a first full bind even before a view model is set. With no view model, every slot is
    // unregistered, the title color and background become 0, the title null, and both visibilities
    // 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing, which also replaces the all-ones starting value. 0x100 alone
      // reaches every branch of executeBindings, because each mask there includes it.
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including one from a LiveData change that has not been
      // bound yet.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable belongs to this layout. Returning false for any other id tells
    // the caller the variable was not applied.
    if (BR.viewModel == variableId) {
      setViewModel((com.daltenex.lionet.base.mvvm.XMToolbarViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.daltenex.lionet.base.mvvm.XMToolbarViewModel ViewModel) {
    // The field is written before the bit is set, so the next executeBindings reads the new
    // instance. The bit 0x80 makes every section reread its LiveData and re-register on the new
    // instance's fields.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration; for example, slot 2 is
    // toolbarBac. A true result tells the base class to schedule a rebind, and an unknown slot
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitleColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelRedPointVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 2 :
        return onChangeViewModelToolbarBac((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 3 :
        return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeViewModelExtraImageVisible((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 5 :
        return onChangeViewModelBackIcon((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
      case 6 :
        return onChangeViewModelExtraIcon((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitleColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTitleColor, int fieldId) {
    // Only BR._all, the id a LiveData change arrives with, sets the bit. The next six handlers
    // follow the same pattern with bits 0x2 to 0x40.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelRedPointVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRedPointVisibility, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelToolbarBac(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelToolbarBac, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelExtraImageVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelExtraImageVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBackIcon(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ViewModelBackIcon, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelExtraIcon(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ViewModelExtraIcon, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock. A change that arrives while the views are
    // being updated therefore sets a fresh bit and gets its own rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelTitleColor = 0;
    com.daltenex.lionet.base.mvvm.XMToolbarViewModel viewModel = mViewModel;
    int viewModelRedPointVisibility = 0;
    android.graphics.drawable.Drawable viewModelBackIcon = null;
    java.lang.String viewModelTitle = null;
    int viewModelExtraImageVisible = 0;
    java.lang.Integer viewModelToolbarBacGetValue = null;
    com.daltenex.lionet.base.databinding.CommonToolbarBindingBindingImpl.OnClickListenerImpl viewModelOnBackClickAndroidViewViewOnClickListener = null;
    android.graphics.drawable.Drawable viewModelExtraIcon = null;
    com.daltenex.lionet.base.databinding.CommonToolbarBindingBindingImpl.OnClickListenerImpl1 viewModelOnExtraClickAndroidViewViewOnClickListener = null;

    // 0x1ff covers every bit, so this block is skipped only when nothing is dirty. Each section
    // tests its LiveData bit together with 0x180. For example, a titleColor change gives 0x1: 0x1
    // & 0x181 is nonzero but 0x1 & 0x182 is zero, so only the title color is reread.
    if ((dirtyFlags & 0x1ffL) != 0) {


      if ((dirtyFlags & 0x181L) != 0) {
        MutableLiveData<java.lang.Integer> titleColor = null;
        if (viewModel != null) {
          // read viewModel.titleColor
          titleColor = viewModel.getTitleColor();
        }
        // Registering even with null drops the old instance's LiveData from slot 0. safeUnbox
        // turns a missing value into 0.
        updateLiveDataRegistration(0, titleColor);
        viewModelTitleColor = ViewDataBinding.safeUnbox(titleColor != null ? titleColor.getValue() : null);
      }
      if ((dirtyFlags & 0x180L) != 0) {

        // The listeners are refreshed only on the viewModel or invalidate bits. With a null view
        // model they stay null, and the views lose their click listeners.
        if (viewModel != null) {
          // read viewModel::onBackClick
          viewModelOnBackClickAndroidViewViewOnClickListener = (((mViewModelOnBackClickAndroidViewViewOnClickListener == null) ? (mViewModelOnBackClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnBackClickAndroidViewViewOnClickListener).setValue(viewModel));
          // read viewModel::onExtraClick
          viewModelOnExtraClickAndroidViewViewOnClickListener = (((mViewModelOnExtraClickAndroidViewViewOnClickListener == null) ? (mViewModelOnExtraClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnExtraClickAndroidViewViewOnClickListener).setValue(viewModel));
        }
      }
      if ((dirtyFlags & 0x182L) != 0) {
        MutableLiveData<java.lang.Integer> redPointVisibility = null;
        if (viewModel != null) {
          // read viewModel.redPointVisibility
          redPointVisibility = viewModel.getRedPointVisibility();
        }
        updateLiveDataRegistration(1, redPointVisibility);
        viewModelRedPointVisibility = ViewDataBinding.safeUnbox(redPointVisibility != null ? redPointVisibility.getValue() : null);
      }
      if ((dirtyFlags & 0x184L) != 0) {
        MutableLiveData<java.lang.Integer> toolbarBac = null;
        if (viewModel != null) {
          toolbarBac = viewModel.getToolbarBac();
        }
        // The value is kept boxed here and unboxed only when the background is set, where null
        // gives color 0.
        updateLiveDataRegistration(2, toolbarBac);
        if (toolbarBac != null) {
          // read viewModel.toolbarBac.getValue()
          viewModelToolbarBacGetValue = toolbarBac.getValue();
        }
      }
      if ((dirtyFlags & 0x188L) != 0) {
        MutableLiveData<java.lang.String> title = null;
        if (viewModel != null) {
          // read viewModel.title
          title = viewModel.getTitle();
        }
        updateLiveDataRegistration(3, title);
        if (title != null) {
          viewModelTitle = title.getValue();
        }
      }
      if ((dirtyFlags & 0x190L) != 0) {
        MutableLiveData<java.lang.Integer> extraImageVisible = null;
        if (viewModel != null) {
          // read viewModel.extraImageVisible
          extraImageVisible = viewModel.getExtraImageVisible();
        }
        updateLiveDataRegistration(4, extraImageVisible);
        viewModelExtraImageVisible = ViewDataBinding.safeUnbox(extraImageVisible != null ? extraImageVisible.getValue() : null);
      }
      if ((dirtyFlags & 0x1a0L) != 0) {
        MutableLiveData<android.graphics.drawable.Drawable> backIcon = null;
        if (viewModel != null) {
          backIcon = viewModel.getBackIcon();
        }
        updateLiveDataRegistration(5, backIcon);
        if (backIcon != null) {
          // read viewModel.backIcon.getValue()
          viewModelBackIcon = backIcon.getValue();
        }
      }
      if ((dirtyFlags & 0x1c0L) != 0) {
        MutableLiveData<android.graphics.drawable.Drawable> extraIcon = null;
        if (viewModel != null) {
          extraIcon = viewModel.getExtraIcon();
        }
        updateLiveDataRegistration(6, extraIcon);
        if (extraIcon != null) {
          // read viewModel.extraIcon.getValue()
          viewModelExtraIcon = extraIcon.getValue();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x1a0L) != 0) {

      // View updates use the same masks as the reads above, so a view is touched only when its
      // source or the view model changed.
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivBack, viewModelBackIcon);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {

      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivExtra, viewModelExtraIcon);
    }
    if ((dirtyFlags & 0x180L) != 0) {

      // mboundView4 takes the extra click and viewBack takes the back click, rather than the two
      // ImageViews.
      this.mboundView4.setOnClickListener(viewModelOnExtraClickAndroidViewViewOnClickListener);
      this.viewBack.setOnClickListener(viewModelOnBackClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x190L) != 0) {

      // The Integer goes straight to setVisibility, so it must hold one of View's visibility
      // constants. A null value becomes 0, which is View.VISIBLE. The same value is then passed to
      // VdsAgent.
      this.mboundView4.setVisibility(viewModelExtraImageVisible);
      VdsAgent.onSetViewVisibility((View) this.mboundView4, viewModelExtraImageVisible);
    }
    if ((dirtyFlags & 0x184L) != 0) {

      // For example, a toolbarBac value of 0xFFFFFFFF becomes an opaque white ColorDrawable, and
      // null becomes color 0.
      ViewBindingAdapter.setBackground(this.toolBar, Converters.convertColorToDrawable(ViewDataBinding.safeUnbox(viewModelToolbarBacGetValue)));
    }
    if ((dirtyFlags & 0x188L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, viewModelTitle);
    }
    if ((dirtyFlags & 0x181L) != 0) {

      // titleColor is applied as an ARGB color value, not as a resource id.
      this.toolbarTitle.setTextColor(viewModelTitleColor);
    }
    if ((dirtyFlags & 0x182L) != 0) {

      this.vRedPoint.setVisibility(viewModelRedPointVisibility);
      VdsAgent.onSetViewVisibility(this.vRedPoint, viewModelRedPointVisibility);
    }
  }
  // Listener Stub Implementations
  // callback impls
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    /**
     * setValue returns null for a null view model, so executeBindings hands the view a null
     * listener rather than this holder.
     */
    private com.daltenex.lionet.base.mvvm.XMToolbarViewModel value;
    public OnClickListenerImpl setValue(com.daltenex.lionet.base.mvvm.XMToolbarViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // VdsAgent receives the click first, then the view model's onBackClick gets the tapped view.
      VdsAgent.onClick(this,arg0);
      value.onBackClick(arg0); 
    }
  }
  /**
   * Works the same as OnClickListenerImpl but forwards to onExtraClick.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private com.daltenex.lionet.base.mvvm.XMToolbarViewModel value;
    public OnClickListenerImpl1 setValue(com.daltenex.lionet.base.mvvm.XMToolbarViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      VdsAgent.onClick(this,arg0);
      value.onExtraClick(arg0); 
    }
  }
}
