package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;

/** A debit card asks for its card password. */
final class DebitCardClickListener implements View.OnClickListener {
	DebitCardClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		PayUserHolder.mUPay_User.panType = "00";
		activity.findViewById(MyBaseActivity.getResourceId("id", "btn_card_pass")).setVisibility(View.VISIBLE);
		activity.creditCardOption.setVisibility(View.GONE);
		activity.cvn2Layout.setVisibility(View.GONE);
	}

	private BankCardAddActivity activity;
}
