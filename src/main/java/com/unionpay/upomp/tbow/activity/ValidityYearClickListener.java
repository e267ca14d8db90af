package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/** Picks the card's expiry year from a list. */
final class ValidityYearClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	ValidityYearClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("有效期（年）").setItems(activity.years, this).show();
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.yearIndex = which;
		activity.validityYear = activity.years[which];
		activity.validityYearButton.setText(activity.validityYear + "年");
	}

	private BankCardAddActivity activity;
}
