package com.unionpay.upomp.tbow.activity;

import android.view.View;

/** Leaves the form for the card list. */
final class BankCardAddBackClickListener implements View.OnClickListener {
	BankCardAddBackClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.onMyBackPressed();
	}

	private BankCardAddActivity activity;
}
