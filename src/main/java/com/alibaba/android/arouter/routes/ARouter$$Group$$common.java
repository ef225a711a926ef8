/*
 * Adds one activity route in group common to the route map passed to loadInto, keyed by its path
 * string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.daltenex.lionet.common.ScannerActivity;

import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps a capital P, while the path stored inside the route is all lowercase.
    atlas.put("/common/scannerPage", RouteMeta.build(RouteType.ACTIVITY, ScannerActivity.class, "/common/scannerpage", "common", null, -1, Integer.MIN_VALUE));
  }
}
