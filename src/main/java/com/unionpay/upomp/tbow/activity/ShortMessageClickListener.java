package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_3_Get_Mobile_Mac;

/** Asks for the SMS code on the mobile number of the form. */
final class ShortMessageClickListener implements View.OnClickListener {
	ShortMessageClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.checkBindMobile(activity.phoneEdit.getText().toString())) {
			activity.getShortMessage = new UPay_5_3_Get_Mobile_Mac(PayUserHolder.mUPay_User);
			if (!activity.startNetConnect(activity.getShortMessage))
				activity.getShortMessage = null;
		}
	}

	private BankCardAddActivity activity;
}
