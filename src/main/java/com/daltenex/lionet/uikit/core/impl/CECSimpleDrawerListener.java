/*
 * Drawer listener that makes the opened drawer view clickable, so it consumes taps instead of
 * letting them reach views behind it; closing keeps the default behaviour.
 */
package com.daltenex.lionet.uikit.core.impl;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout Listener{@link androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener}
 **/
public class CECSimpleDrawerListener extends DrawerLayout.SimpleDrawerListener {
	@Override
	public void onDrawerOpened(View drawerView) {
		drawerView.setClickable(true);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
	}
}
