package com.daltenex.lionet.uikit.core.impl;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * on click listener(doClick) with anti-shake time
 * onClick(View view) -> doClick(View view) -> other function
 */
public abstract class CECDebounceOnClickListener implements View.OnClickListener {

	/**
	 * Static, so a click on any view using this class blocks every such listener for 200 ms, not
	 * just the clicked one.
	 */
	private static boolean enabled = true;
	private static final Runnable ENABLE_AGAIN = () -> enabled = true;

	@Override
	public final void onClick(View view) {
		// Runs before the guard, so VdsAgent also sees clicks that the debounce drops.
		VdsAgent.onClick(this, view);
		// double click
		if (!enabled) return;
		enabled = false;
		view.postDelayed(ENABLE_AGAIN, 200);
		doClick(view);
	}

	public abstract void doClick(View view);
}
