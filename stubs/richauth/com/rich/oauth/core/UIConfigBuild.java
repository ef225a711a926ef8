/*
 * Stands in for the carrier one-tap login SDK (RichAuth, com.rich.oauth), which no registry here
 * serves: the phone number and the login token come from the mobile carrier's servers. The
 * stand-in reads the carrier from the SIM and shows the auth page, but it cannot sign anyone in
 * by itself: a token exists only when a test hands one in (RichAuth.setTokenForTest). Only the
 * members the app calls.
 */
package com.rich.oauth.core;

import android.view.View;

/**
 * The look of the auth page. The stand-in's page uses the content view, the login button (text,
 * background, text colour, offset) and whether the page closes itself after login; the other
 * settings (number, terms bar, check box, navigation bar, language) style parts of the carrier's
 * page that the stand-in does not draw, and are accepted and ignored.
 */
public class UIConfigBuild {
    final View contentView;
    final String loginBtnText;
    final int loginBtnBg;
    final int loginBtnTextColor;
    final int logBtnOffsetY;
    final boolean autoCloseAuthPage;

    private UIConfigBuild(Builder builder) {
        contentView = builder.contentView;
        loginBtnText = builder.loginBtnText;
        loginBtnBg = builder.loginBtnBg;
        loginBtnTextColor = builder.loginBtnTextColor;
        logBtnOffsetY = builder.logBtnOffsetY;
        autoCloseAuthPage = builder.autoCloseAuthPage;
    }

    public static class Builder {
        private View contentView;
        private String loginBtnText;
        private int loginBtnBg;
        private int loginBtnTextColor;
        private int logBtnOffsetY;
        private int numFieldOffsetY;
        private int logBtnMarginLeft;
        private int logBtnMarginRight;
        private boolean autoCloseAuthPage;

        public View getContentView() {
            return contentView;
        }

        public void setContentView(View contentView) {
            this.contentView = contentView;
        }

        public int getNumFieldOffsetY() {
            return numFieldOffsetY;
        }

        public void setNumFieldOffsetY(int numFieldOffsetY) {
            this.numFieldOffsetY = numFieldOffsetY;
        }

        public int getLogBtnOffsetY() {
            return logBtnOffsetY;
        }

        /**
         * dp below the top of the page.
         */
        public void setLogBtnOffsetY(int logBtnOffsetY) {
            this.logBtnOffsetY = logBtnOffsetY;
        }

        public int getLogBtnMarginLeft() {
            return logBtnMarginLeft;
        }

        public void setLogBtnMarginLeft(int logBtnMarginLeft) {
            this.logBtnMarginLeft = logBtnMarginLeft;
        }

        public int getLogBtnMarginRight() {
            return logBtnMarginRight;
        }

        public void setLogBtnMarginRight(int logBtnMarginRight) {
            this.logBtnMarginRight = logBtnMarginRight;
        }

        public Builder setLoginBtnBg(int drawableRes) {
            this.loginBtnBg = drawableRes;
            return this;
        }

        public Builder setLoginBtnText(String text) {
            this.loginBtnText = text;
            return this;
        }

        public Builder setLoginBtnTextColor(int color) {
            this.loginBtnTextColor = color;
            return this;
        }

        public Builder setAutoClosAuthPage(boolean autoClose) {
            this.autoCloseAuthPage = autoClose;
            return this;
        }

        public Builder setFitsSystemWindows(boolean fits) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            return this;
        }

        public Builder setLoginBtnTextBold(boolean bold) {
            return this;
        }

        public Builder setLoginBtnTextSize(int size) {
            return this;
        }

        public Builder setLoginBtnHight(int height) {
            return this;
        }

        public Builder setLoginBtnWidth(int width) {
            return this;
        }

        public Builder setProtocolSelected(boolean selected) {
            return this;
        }

        public Builder setCheckTipText(String text) {
            return this;
        }

        public Builder setProtocol(String name, String url) {
            return this;
        }

        public Builder setSecondProtocol(String name, String url) {
            return this;
        }

        public Builder setPrivacyContentText(String text) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyMarginLeft(int margin) {
            return this;
        }

        public Builder setPrivacyMarginRight(int margin) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public Builder setPrivacyBookSymbol(boolean bookSymbol) {
            return this;
        }

        public Builder setPrivacyAnimationBoolean(boolean animation) {
            return this;
        }

        public Builder setPrivacyColor(int clauseColor, int baseColor) {
            return this;
        }

        public Builder setClauseBaseColor(int color) {
            return this;
        }

        public Builder setClauseColor(int color) {
            return this;
        }

        public Builder setIsGravityCenter(boolean center) {
            return this;
        }

        public Builder setCheckBoxLocation(int location) {
            return this;
        }

        public Builder setCheckBoxImageWidth(int width) {
            return this;
        }

        public Builder setCheckBoxImageheight(int height) {
            return this;
        }

        public Builder setPrivacyNavBgColor(int color) {
            return this;
        }

        public Builder setPrivacyNavTextColor(int color) {
            return this;
        }

        public Builder setPrivacyNavTextSize(int size) {
            return this;
        }

        public Builder setPrivacyNavReturnBackClauseLayoutResID(int layoutRes) {
            return this;
        }

        public Builder setAuthPageWindowMode(boolean windowMode) {
            return this;
        }

        public Builder setAppLanguageType(int type) {
            return this;
        }

        public UIConfigBuild build() {
            return new UIConfigBuild(this);
        }
    }
}
