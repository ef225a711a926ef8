/*
 * Tells the data-binding runtime how to build bindings for the two order layouts. getDataBinder
 * turns a layout id into an internal number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag and constructs the matching Impl class. getLayoutId goes from tag string to layout id
 * through TAGS. collectDependencies adds the base module's mapper, whose bindings include the
 * toolbar that the Impl classes bind.
 */
package com.daltenex.lionet.order;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.daltenex.lionet.order.databinding.FragmentAddressSelectBindingImpl;
import com.daltenex.lionet.order.databinding.FragmentOrderDetailBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the order package's binding layouts to their binding classes, as the data-binding compiler
 * would generate it. Kept in the sources because this build runs no data-binding compiler.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and 0 is
   * read below as a layout this mapper does not know.
   */
  private static final int LAYOUT_FRAGMENTADDRESSSELECT = 1;
  private static final int LAYOUT_FRAGMENTORDERDETAIL = 2;
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);
  private static final HashMap<String, Integer> TAGS = new HashMap<>();

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address_select, LAYOUT_FRAGMENTADDRESSSELECT);
    TAGS.put("layout/fragment_address_select_0", R.layout.fragment_address_select);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail, LAYOUT_FRAGMENTORDERDETAIL);
    TAGS.put("layout/fragment_order_detail_0", R.layout.fragment_order_detail);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id of any other module gives 0 and falls through to null, meaning this mapper has
    // no binding for it.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to its layout, so it is rejected rather than bound.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTADDRESSSELECT: {
          // Only the exact tag is accepted; a root carrying "layout/fragment_order_detail_0" under
          // the address layout id throws below.
          if ("layout/fragment_address_select_0".equals(tag)) {
            return new FragmentAddressSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address_select is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTORDERDETAIL: {
          if ("layout/fragment_order_detail_0".equals(tag)) {
            return new FragmentOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Bindings built from several root views are never made here; the result is always null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag maps to 0, the value that stands for no layout.
    if (tag == null) {
      return 0;
    }
    Integer value = TAGS.get(tag);
    return value == null ? 0 : value;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only two ids are known: 0 gives "_all", 1 gives "viewModel", any other id gives null.
    return localId == 1 ? "viewModel" : localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.daltenex.lionet.base.DataBinderMapperImpl());
    return result;
  }
}
