package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_3_Get_Mobile_Mac;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

// BankCardAddActivity's listeners and handler.

final class CardPassClickListener implements View.OnClickListener {
	CardPassClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.passwordState = 0;
		activity.startActivity(new Intent(activity, PasswordInput.class));
	}

	private BankCardAddActivity activity;
}

final class Cvn2ClickListener implements View.OnClickListener {
	Cvn2ClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.passwordState = 1;
		activity.startActivity(new Intent(activity, PasswordInput.class));
	}

	private BankCardAddActivity activity;
}

final class ValidityMonthClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	ValidityMonthClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("有效期（月）").setItems(activity.months, this).show();
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.monthIndex = which;
		activity.validityMonth = activity.months[which];
		activity.validityMonthButton.setText(activity.validityMonth + "月");
	}

	private BankCardAddActivity activity;
}

final class ValidityYearClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	ValidityYearClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("有效期（年）").setItems(activity.years, this).show();
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.yearIndex = which;
		activity.validityYear = activity.years[which];
		activity.validityYearButton.setText(activity.validityYear + "年");
	}

	private BankCardAddActivity activity;
}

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

final class BindConfirmClickListener implements View.OnClickListener {
	BindConfirmClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		BankCardAddActivity.validateAndBindCard(activity);
	}

	private BankCardAddActivity activity;
}

final class BankCardAddBackClickListener implements View.OnClickListener {
	BankCardAddBackClickListener(BankCardAddActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.onMyBackPressed();
	}

	private BankCardAddActivity activity;
}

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

/** Nothing sends it a message. */
final class BtnMessageHandler extends Handler {
	BtnMessageHandler(BankCardAddActivity activity) {
	}
}
