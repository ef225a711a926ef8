/*
 * Fills the route map passed to loadInto with three activity routes in group main (home, splash
 * and host switching), each keyed by its path string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.daltenex.lionet.merchant.ECSplashActivity;
import com.daltenex.lionet.merchant.ECSwitchHostActivity;
import com.daltenex.lionet.merchant.main.ECMainActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry has no parameter types, priority -1 and extra Integer.MIN_VALUE, and putting an
    // existing key replaces the earlier route.
    atlas.put("/main/home", RouteMeta.build(RouteType.ACTIVITY, ECMainActivity.class, "/main/home", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/splash", RouteMeta.build(RouteType.ACTIVITY, ECSplashActivity.class, "/main/splash", "main", null, -1, Integer.MIN_VALUE));
    // The key keeps a capital H, but the stored path is lowercase.
    atlas.put("/main/switchHost", RouteMeta.build(RouteType.ACTIVITY, ECSwitchHostActivity.class, "/main/switchhost", "main", null, -1, Integer.MIN_VALUE));
  }
}
