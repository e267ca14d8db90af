/*
 * Shows the outcome of a card binding, read from fields set on the shared user before this screen
 * starts; this screen sends no request.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** Says whether the card was bound, or why not; its button returns to the card list. */
public class BindCardResultActivity extends UPayTabActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResourceId("layout", "upomp_tbow_bindcard_result"));
		titleBar_name.setText(getTitleName(3));
		setImageButtonState(2);
		((TextView) findView("tv_result")).setText(mUPay_User.isBindCardSuccess ? "银行卡绑定成功！" : "银行卡绑定失败：" + mUPay_User.cardError);
		findView("btn_confirm").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onMyBackPressed();
			}
		});
	}

	/**
	 * Empty because this screen never starts a request.
	 */
	protected void netConnectFinish() {
	}

	/**
	 * Back and the button both open a new card list, which fetches the cards again, and then
	 * finish this screen.
	 */
	public void onMyBackPressed() {
		startActivity(new Intent(this, BankCardListActivity.class));
		finish();
	}
}
