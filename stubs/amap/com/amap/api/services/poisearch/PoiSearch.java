/*
 * Stands in for the AMap (Gaode) search SDK, which no registry here serves: its answers come from
 * AMap's servers. Only the members the app calls.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Keyword POI search. The answer is the list a test hands with setStandInAnswer (not in the SDK),
 * otherwise no POI; it arrives on the main thread after the call. The last query sent is kept
 * (getLastQuery, not in the SDK).
 */
public class PoiSearch {
    private static List<PoiItem> standInAnswer;
    private static Query lastQuery;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public static void setStandInAnswer(List<PoiItem> pois) {
        standInAnswer = pois;
    }

    public static Query getLastQuery() {
        return lastQuery;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        lastQuery = query;
        ArrayList<PoiItem> pois = new ArrayList<>();
        // Pages the handed list without matching keyword, category or city, unlike the SDK's
        // server search; page 2 of size 20 takes items 20 to 39.
        if (standInAnswer != null) {
            int from = Math.max(0, (query.getPageNum() - 1) * query.getPageSize());
            for (int i = from; i < standInAnswer.size() && i < from + query.getPageSize(); i++) pois.add(standInAnswer.get(i));
        }
        PoiResult result = new PoiResult(query, pois);
        handler.post(() -> {
            if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageNum = 1;
        private int pageSize = 20;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() { return queryString; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    }
}
