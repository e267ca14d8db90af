package com.unionpay.upomp.tbow.activity;

import android.view.View;

/** Asks before the card is removed. */
final class RemoveCardClickListener implements View.OnClickListener {
	RemoveCardClickListener(BankCardInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		BankCardInfoActivity.showConfirmDialog(activity, "解除关联", "确定解除该银行卡的关联吗？", (byte) 1);
	}

	private BankCardInfoActivity activity;
}
