package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;

/** A credit card asks for its expiry month and year and its CVN2. */
final class CreditCardClickListener implements View.OnClickListener {
	CreditCardClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		PayUserHolder.mUPay_User.panType = "01";
		activity.findViewById(MyBaseActivity.getResourceId("id", "btn_card_pass")).setVisibility(View.GONE);
		activity.creditCardOption.setVisibility(View.VISIBLE);
		activity.cvn2Layout.setVisibility(View.VISIBLE);
	}

	private BankCardAddActivity activity;
}
