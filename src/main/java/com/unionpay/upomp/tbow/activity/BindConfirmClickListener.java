package com.unionpay.upomp.tbow.activity;

import android.view.View;

/** Checks the form and binds the card. */
final class BindConfirmClickListener implements View.OnClickListener {
	BindConfirmClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		BankCardAddActivity.validateAndBindCard(activity);
	}

	private BankCardAddActivity activity;
}
