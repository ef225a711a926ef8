/*
 * Serves as the single routing service: URI navigation is handed to CECActionHelper.parse, and
 * stack queries and pops are passed to CECActivityStackHelper. The one instance is created when
 * its holder class is first loaded. getStacks turns the activity stack into a list of
 * CECStackInfo, one per index.
 */
package com.velrovex.rncore.module.action;

import android.app.Activity;
import android.net.Uri;

import com.velrovex.rncore.common.CECActivityStackHelper;
import com.velrovex.rncore.common.IECReactActivityDelegateProvider;
import com.velrovex.rncore.module.action.protocol.ICECActionService;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由服务
 */
public class CECActionService implements ICECActionService {

    private static class InstanceHolder {
        private static final CECActionService ACTION_SERVICE = new CECActionService();
    }

    public static CECActionService getInstance() {
        return InstanceHolder.ACTION_SERVICE;
    }

    private CECActionService() {
    }

    // 路由分发
    @Override
    public void performWithUri(String uri) {
        CECActionHelper.parse(uri, false);
    }

    @Override
    public void replaceWithUri(String uri) {
        // The only difference from performWithUri is replace=true, which reaches the listener's
        // start-page callbacks unchanged.
        CECActionHelper.parse(uri, true);
    }

    @Override
    public void pop(Integer count, boolean animation) {
        // Exceptions from popping are printed and swallowed, so callers get no sign of failure.
        try {
            CECActivityStackHelper.popCount(count, animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void popToTop() {
        try {
            CECActivityStackHelper.popToTop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLastestStackIndex(String moduleName) {
        return CECActivityStackHelper.lastIndexOf(moduleName);
    }

    @Override
    public int getStackLength() {
        return CECActivityStackHelper.getStackLength();
    }

    @Override
    public Activity findActivityWithIndex(int index) {
        return CECActivityStackHelper.getActivity(index);
    }

    @Override
    public Activity getTopActivity() {
        return CECActivityStackHelper.getTopActivity();
    }

    @Override
    public List<CECStackInfo> getStacks() {
        List<CECStackInfo> stacks = new ArrayList<>();
        int length = CECActivityStackHelper.getStackLength();
        // Walks the indexes from bottom to top. An activity that is not an
        // IECReactActivityDelegateProvider still gets an entry, with the Uri.EMPTY string for both
        // its module name and its protocol.
        for (int index = 0; index < length; index++) {
            String protocol = Uri.EMPTY.toString();
            String moduleName = Uri.EMPTY.toString();
            try {
                Activity activity = CECActivityStackHelper.getActivity(index);
                if (!(activity instanceof IECReactActivityDelegateProvider)) {
                    CECStackInfo info = new CECStackInfo(moduleName, index, protocol);
                    stacks.add(info);
                    continue;
                }
                IECReactActivityDelegateProvider provider = (IECReactActivityDelegateProvider) activity;
                moduleName = provider.getModuleName();
                protocol = provider.getProtocolUri();
                CECStackInfo info = new CECStackInfo(moduleName, index, protocol);
                stacks.add(info);
            } catch (IndexOutOfBoundsException exception) {
                // An IndexOutOfBoundsException from getActivity ends the walk, and the entries
                // collected so far are returned.
                break;
            }
        }
        return stacks;
    }
}
