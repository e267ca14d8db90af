package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

/** Closes the confirm dialog. */
final class ConfirmDialogCancelListener implements DialogInterface.OnClickListener {
	ConfirmDialogCancelListener(BankCardInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	private BankCardInfoActivity activity;
}
