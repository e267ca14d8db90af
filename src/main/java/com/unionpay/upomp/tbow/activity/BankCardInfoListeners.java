/*
 * BankCardInfoActivity's listeners for the actions on one card. Setting the default card and
 * removing the card each go through a confirm dialog, whose OK listener starts the matching
 * request; the balance query starts at once. Each request is kept in its own activity field so the
 * finish handler knows which one answered, and the field is cleared when startNetConnect refuses.
 * Back and the alert's OK both return to the card list.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;
import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_6_3_Default_Bank_Card;
import com.unionpay.upomp.tbow.network.upay.UPay_6_4_Remove_Bank_Card;
import com.unionpay.upomp.tbow.network.upay.UPay_6_5_Query_Balance;

// BankCardInfoActivity's listeners.

final class SetDefaultCardClickListener implements View.OnClickListener {
	private final BankCardInfoActivity activity;
	SetDefaultCardClickListener(BankCardInfoActivity activity){this.activity = activity;}

	public void onClick(View v) {
		// Operation 0 is handed on to the confirm dialog's OK listener.
		BankCardInfoActivity.showConfirmDialog(activity, "设置默认卡", "确定将该卡设为默认卡吗？", (byte) 0);
	}
}

final class RemoveCardClickListener implements View.OnClickListener {
	private final BankCardInfoActivity activity;
	RemoveCardClickListener(BankCardInfoActivity activity){this.activity = activity;}

	public void onClick(View v) {
		// Operation 1 selects removal.
		BankCardInfoActivity.showConfirmDialog(activity, "解除关联", "确定解除该银行卡的关联吗？", (byte) 1);
	}
}

/** Confirmed: operation 0 sets the card as the default, 1 removes it. */
final class ConfirmDialogOkListener implements DialogInterface.OnClickListener {
	private final BankCardInfoActivity activity;
	private final byte operation;

	ConfirmDialogOkListener(BankCardInfoActivity activity, byte operation) {
		this.activity = activity;
		this.operation = operation;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Any operation other than 0 removes the card.
		if (operation == 0) {
			activity.setDefaultRequest = new UPay_6_3_Default_Bank_Card(PayUserHolder.mUPay_User);
			// startNetConnect returns false while another request of the screen is running;
			// clearing the field keeps the refused request from looking pending.
			if (!activity.startNetConnect(activity.setDefaultRequest))
				activity.setDefaultRequest = null;
		} else {
			activity.removeCardRequest = new UPay_6_4_Remove_Bank_Card(PayUserHolder.mUPay_User);
			if (!activity.startNetConnect(activity.removeCardRequest))
				activity.removeCardRequest = null;
		}
	}
}

final class ConfirmDialogCancelListener implements DialogInterface.OnClickListener {
	ConfirmDialogCancelListener(BankCardInfoActivity activity){}
	/**
	 * Only closes the dialog, so no request starts.
	 */
	public void onClick(DialogInterface dialog, int which){dialog.dismiss();}
}

final class AlertOkClickListener implements DialogInterface.OnClickListener {
	private final BankCardInfoActivity activity;
	AlertOkClickListener(BankCardInfoActivity activity){this.activity = activity;}
	public void onClick(DialogInterface dialog, int which){activity.returnToCardList();}
}

final class BankCardInfoBackClickListener implements View.OnClickListener {
	private final BankCardInfoActivity activity;
	BankCardInfoBackClickListener(BankCardInfoActivity activity){this.activity = activity;}
	public void onClick(View v){activity.returnToCardList();}
}

final class CheckBalanceClickListener implements View.OnClickListener {
	private final BankCardInfoActivity activity;
	CheckBalanceClickListener(BankCardInfoActivity activity){this.activity = activity;}

	public void onClick(View v) {
		// The query starts without a confirm dialog and follows the same clear-on-refusal pattern
		// as the other requests.
		activity.balanceRequest = new UPay_6_5_Query_Balance(PayUserHolder.mUPay_User);
		if (!activity.startNetConnect(activity.balanceRequest))
			activity.balanceRequest = null;
	}
}
