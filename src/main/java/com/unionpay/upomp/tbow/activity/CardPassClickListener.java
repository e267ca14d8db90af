package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.content.Intent;

/** The card password is typed on PasswordInput. */
final class CardPassClickListener implements View.OnClickListener {
	CardPassClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.passwordState = 0;
		activity.startActivity(new Intent(activity, PasswordInput.class));
	}

	private BankCardAddActivity activity;
}
