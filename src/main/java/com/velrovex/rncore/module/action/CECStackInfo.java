/*
 * Immutable value whose three fields are set in the constructor and read through getters: module
 * name, index and protocol of one stack entry.
 */
package com.velrovex.rncore.module.action;

/**
 * One entry of the activity stack as the JS side sees it: the RN module and protocol URI of the
 * activity at that index (empty for native pages).
 */
public class CECStackInfo {

    private final String moduleName;
    private final int index;
    private final String protocol;

    public CECStackInfo(String moduleName, int index, String protocol) {
        this.moduleName = moduleName;
        this.index = index;
        this.protocol = protocol;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getIndex() {
        return index;
    }

    public String getProtocol() {
        return protocol;
    }
}
