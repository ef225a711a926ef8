package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.daltenex.lionet.pay.PaymentActivity;

import java.util.Map;

public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pay/payment", RouteMeta.build(RouteType.ACTIVITY, PaymentActivity.class, "/pay/payment", "pay", null, -1, Integer.MIN_VALUE));
  }
}
