package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_6_5_Query_Balance;

/** Asks the server for the card's balance. */
final class CheckBalanceClickListener implements View.OnClickListener {
	CheckBalanceClickListener(BankCardInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.balanceRequest = new UPay_6_5_Query_Balance(PayUserHolder.mUPay_User);
		if (!activity.startNetConnect(activity.balanceRequest))
			activity.balanceRequest = null;
	}

	private BankCardInfoActivity activity;
}
