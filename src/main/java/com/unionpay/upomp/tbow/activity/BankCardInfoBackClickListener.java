package com.unionpay.upomp.tbow.activity;

import android.view.View;

/** Back to the card list. */
final class BankCardInfoBackClickListener implements View.OnClickListener {
	BankCardInfoBackClickListener(BankCardInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.returnToCardList();
	}

	private BankCardInfoActivity activity;
}
