package com.velrovex.route.path;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.service.PathReplaceService;

import java.util.Map;

/**
 * Path replace service; currently replaces nothing.
 * deeplink转换
 */
public class CTPathReplaceService implements PathReplaceService {

    /**
     * pre path
     *
     * @param path raw path
     * @return always null
     */
    @Override
    public String forString(String path) {
        //path为空，直接返回
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Map<String, String> map = CTPathReplaceMapping.getReplaceMapping();
        if (map != null && map.isEmpty()) {
        }
        // Every path, empty or not, yields null, whatever the mapping holds.
        return null;
    }

    /**
     * pre path
     *
     * @param uri raw uri
     * @return always null
     */
    @Override
    public Uri forUri(Uri uri) {
        // Every uri, including null, yields null.
        return null;
    }

    @Override
    public void init(Context context) {
    }
}
