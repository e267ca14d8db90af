/*
 * Forwards a click on its view to the owning login page's startRegActivity.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ActionClickListener implements android.view.View.OnClickListener {
	
	ActionClickListener(LoginPage parent) {
		parentPage = parent;
	}
	
	public final void onClick(View v) {
	    parentPage.startRegActivity();
	}

	private LoginPage parentPage;
}
