package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

import com.unionpay.upomp.tbow.network.upay.UPay_6_3_Default_Bank_Card;
import com.unionpay.upomp.tbow.network.upay.UPay_6_4_Remove_Bank_Card;

/** Confirmed: operation 0 sets the card as the default, 1 removes it. */
final class ConfirmDialogOkListener implements DialogInterface.OnClickListener {
	ConfirmDialogOkListener(BankCardInfoActivity activity, byte operation) {
		this.activity = activity;
		this.operation = operation;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (operation == 0) {
			activity.setDefaultRequest = new UPay_6_3_Default_Bank_Card(PayUserHolder.mUPay_User);
			if (!activity.startNetConnect(activity.setDefaultRequest))
				activity.setDefaultRequest = null;
		} else {
			activity.removeCardRequest = new UPay_6_4_Remove_Bank_Card(PayUserHolder.mUPay_User);
			if (!activity.startNetConnect(activity.removeCardRequest))
				activity.removeCardRequest = null;
		}
	}

	private BankCardInfoActivity activity;
	private byte operation;
}
