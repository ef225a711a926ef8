/*
 * Implements every ViewPager page-change callback as an empty method, so a subclass overrides only
 * the events it needs and the rest are ignored.
 */
package com.daltenex.lionet.uikit.core.impl;

import androidx.viewpager.widget.ViewPager;

/**
 * OnPageChangeListener <br/>
 * {@link androidx.viewpager.widget.ViewPager#setOnPageChangeListener(ViewPager.OnPageChangeListener)}
 **/

public class CECOnPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
