/*
 * The click listeners of BankCardAddActivity's card-binding form; each one holds the activity and
 * works on its package-visible fields. The password and CVN2 buttons set passwordState before
 * opening PasswordInput, so on return the activity knows which value the digits are. The validity
 * pickers store both the list index and the chosen text. The card type buttons switch the form
 * between debit and credit fields. The SMS and confirm buttons start their work through the
 * activity.
 */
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
	private final BankCardAddActivity activity;
	CardPassClickListener(BankCardAddActivity activity){this.activity = activity;}

	public void onClick(View v) {
		// 0 marks the card password as the value PasswordInput will fill.
		activity.passwordState = 0;
		activity.startActivity(new Intent(activity, PasswordInput.class));
	}
}

final class Cvn2ClickListener implements View.OnClickListener {
	private final BankCardAddActivity activity;
	Cvn2ClickListener(BankCardAddActivity activity){this.activity = activity;}

	public void onClick(View v) {
		// 1 marks the CVN2 as the value PasswordInput will fill.
		activity.passwordState = 1;
		activity.startActivity(new Intent(activity, PasswordInput.class));
	}
}

final class ValidityMonthClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final BankCardAddActivity activity;
	ValidityMonthClickListener(BankCardAddActivity activity){this.activity = activity;}

	public void onClick(View v) {
		// The same object also receives the item choice, through the dialog onClick below.
		new AlertDialog.Builder(activity).setTitle("有效期（月）").setItems(activity.months, this).show();
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is the position in activity.months, so the index and the text always match.
		activity.monthIndex = which;
		activity.validityMonth = activity.months[which];
		activity.validityMonthButton.setText(activity.validityMonth + "月");
	}
}

final class ValidityYearClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final BankCardAddActivity activity;
	ValidityYearClickListener(BankCardAddActivity activity){this.activity = activity;}

	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("有效期（年）").setItems(activity.years, this).show();
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is the position in activity.years; the index and the text are kept together, as
		// for the month.
		activity.yearIndex = which;
		activity.validityYear = activity.years[which];
		activity.validityYearButton.setText(activity.validityYear + "年");
	}
}

final class ShortMessageClickListener implements View.OnClickListener {
	private final BankCardAddActivity activity;
	ShortMessageClickListener(BankCardAddActivity activity){this.activity = activity;}

	public void onClick(View v) {
		// The code request starts only for a mobile number that passes checkBindMobile.
		if (activity.checkBindMobile(activity.phoneEdit.getText().toString())) {
			// The field marks the pending request so the finish handler can tell it apart. It is
			// cleared when startNetConnect refuses, for example while another request of this
			// screen is still running.
			activity.getShortMessage = new UPay_5_3_Get_Mobile_Mac(PayUserHolder.mUPay_User);
			if (!activity.startNetConnect(activity.getShortMessage))
				activity.getShortMessage = null;
		}
	}
}

final class BindConfirmClickListener implements View.OnClickListener {
	private final BankCardAddActivity activity;
	BindConfirmClickListener(BankCardAddActivity activity){this.activity = activity;}
	/**
	 * All field checks and the bind request happen in validateAndBindCard.
	 */
	public void onClick(View v){BankCardAddActivity.validateAndBindCard(activity);}
}

final class BankCardAddBackClickListener implements View.OnClickListener {
	private final BankCardAddActivity activity;
	BankCardAddBackClickListener(BankCardAddActivity activity){this.activity = activity;}
	public void onClick(View v){activity.onMyBackPressed();}
}

final class DebitCardClickListener implements View.OnClickListener {
	private final BankCardAddActivity activity;
	DebitCardClickListener(BankCardAddActivity activity){this.activity = activity;}

	public void onClick(View v) {
		// "00" marks a debit card: the card password button shows, and the credit-only options and
		// the CVN2 row are hidden.
		PayUserHolder.mUPay_User.panType = "00";
		activity.findViewById(MyBaseActivity.getResourceId("id", "btn_card_pass")).setVisibility(View.VISIBLE);
		activity.creditCardOption.setVisibility(View.GONE);
		activity.cvn2Layout.setVisibility(View.GONE);
	}
}

final class CreditCardClickListener implements View.OnClickListener {
	private final BankCardAddActivity activity;
	CreditCardClickListener(BankCardAddActivity activity){this.activity = activity;}

	public void onClick(View v) {
		// "01" marks a credit card and reverses the debit layout: no card password, but the credit
		// options and CVN2 show.
		PayUserHolder.mUPay_User.panType = "01";
		activity.findViewById(MyBaseActivity.getResourceId("id", "btn_card_pass")).setVisibility(View.GONE);
		activity.creditCardOption.setVisibility(View.VISIBLE);
		activity.cvn2Layout.setVisibility(View.VISIBLE);
	}
}

/** Nothing sends it a message. */
final class BtnMessageHandler extends Handler {
	BtnMessageHandler(BankCardAddActivity activity){}
}
