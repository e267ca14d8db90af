package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

/** After the server's answer, back to the card list. */
final class AlertOkClickListener implements DialogInterface.OnClickListener {
	AlertOkClickListener(BankCardInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.returnToCardList();
	}

	private BankCardInfoActivity activity;
}
