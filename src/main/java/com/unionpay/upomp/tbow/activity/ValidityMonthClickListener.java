package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/** Picks the card's expiry month from a list. */
final class ValidityMonthClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	ValidityMonthClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("有效期（月）").setItems(activity.months, this).show();
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.monthIndex = which;
		activity.validityMonth = activity.months[which];
		activity.validityMonthButton.setText(activity.validityMonth + "月");
	}

	private BankCardAddActivity activity;
}
