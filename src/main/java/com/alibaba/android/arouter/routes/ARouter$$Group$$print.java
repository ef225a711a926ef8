package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.allelor.lionet.print.PrinterManageActivity;

import java.util.Map;

public class ARouter$$Group$$print implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/print/printerManage", RouteMeta.build(RouteType.ACTIVITY, PrinterManageActivity.class, "/print/printermanage", "print", null, -1, Integer.MIN_VALUE));
  }
}
