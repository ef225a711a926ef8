package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.daltenex.lionet.order.address.AddressSelectActivity;
import com.daltenex.lionet.order.detail.OrderDetailActivity;

import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order/detail", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/selectAddress", RouteMeta.build(RouteType.ACTIVITY, AddressSelectActivity.class, "/order/selectaddress", "order", null, -1, Integer.MIN_VALUE));
  }
}
