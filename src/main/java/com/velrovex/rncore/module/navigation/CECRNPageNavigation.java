/*
 * Immutable pair of toolbar visibility and title for one RN page, built from the registered config
 * and handed out by its cache.
 */
package com.velrovex.rncore.module.navigation;

/**
 * Navigation settings of one RN page: whether its toolbar is hidden, and its title.
 */
public class CECRNPageNavigation {

    private final boolean hidden;

    /**
     * Null when the config gave no title.
     */
    private final String title;

    public CECRNPageNavigation(boolean hidden, String title) {
        this.hidden = hidden;
        this.title = title;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getTitle() {
        return title;
    }
}
