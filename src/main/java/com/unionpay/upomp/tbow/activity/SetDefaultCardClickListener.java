package com.unionpay.upomp.tbow.activity;

import android.view.View;

/** Asks before the card becomes the default. */
final class SetDefaultCardClickListener implements View.OnClickListener {
	SetDefaultCardClickListener(BankCardInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		BankCardInfoActivity.showConfirmDialog(activity, "设置默认卡", "确定将该卡设为默认卡吗？", (byte) 0);
	}

	private BankCardInfoActivity activity;
}
