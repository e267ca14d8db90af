package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.content.Intent;

/** The CVN2 is typed on PasswordInput. */
final class Cvn2ClickListener implements View.OnClickListener {
	Cvn2ClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.passwordState = 1;
		activity.startActivity(new Intent(activity, PasswordInput.class));
	}

	private BankCardAddActivity activity;
}
