/*
 * Shows one bound card: bank, type label and the number with its middle masked. It offers
 * set-default, removal and balance query through separate listener classes. onCreate copies the
 * card's pan, bindId and isDefault into the shared mUPay_User, where the requests read them. Each
 * action stores its request in its own field. netConnectFinish reports every finished request in
 * an alert, then clears that field and cancels the progress display.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_6_3_Default_Bank_Card;
import com.unionpay.upomp.tbow.network.upay.UPay_6_4_Remove_Bank_Card;
import com.unionpay.upomp.tbow.network.upay.UPay_6_5_Query_Balance;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.UPay_BankCard;

public class BankCardInfoActivity extends UPayTabActivity{
	String lastFourDigits;
	/**
	 * True only when the card's isDefault is "0"; otherwise the set-default button is greyed out
	 * and made unclickable.
	 */
	private boolean canSetDefault;
	/**
	 * True only for card type "00"; otherwise the balance button is disabled.
	 */
	private boolean canCheckBalance;
	String cardTypeLabel;
	private TextView bankNameText;
	private TextView cardTypeText;
	private TextView cardNumText;
	private Button setDefaultButton;
	private Button backButton;
	private Button removeCardButton;
	private Button checkBalanceButton;
	private TextView tipText;
	/**
	 * Static, so it outlives the activity. It is replaced only when the starting intent carries a
	 * "Bank" extra.
	 */
	static UPay_BankCard bankCard;
	UPay_6_3_Default_Bank_Card setDefaultRequest;
	UPay_6_4_Remove_Bank_Card removeCardRequest;
	UPay_6_5_Query_Balance balanceRequest;
	public BankCardInfoActivity()
	{
		canSetDefault = false;
		canCheckBalance = false;
		cardTypeLabel = "";
	}

	/**
	 * The positive button gets ConfirmDialogCancelListener and the negative button gets
	 * ConfirmDialogOkListener. The OK listener receives operation.
	 */
	static void showConfirmDialog(BankCardInfoActivity activity, String title, String message, byte operation)
	{
		(new AlertDialog.Builder(activity)).setTitle(title).setMessage(message).setPositiveButton("\u53d6\u6d88", new ConfirmDialogCancelListener(activity)).setNegativeButton("\u786e\u5b9a", new ConfirmDialogOkListener(activity, operation)).show();
	}

	/**
	 * A single-button alert; its click goes to AlertOkClickListener.
	 */
	private void showAlert(String title, String message)
	{
		(new AlertDialog.Builder(this)).setTitle(title).setMessage(message).setPositiveButton("\u786E\u5B9A", new AlertOkClickListener(this)).show();
	}

	final void returnToCardList()
	{
		startActivity(new Intent(this, BankCardListActivity.class));
		finish();
	}

	protected void netConnectFinish()
	{
		if(timeoutExitDialog())
			return;
		// An alert for a failure is skipped when the user cancelled it.
		if(setDefaultRequest != null)
		{
			if(setDefaultRequest.getIsRequestOk())
				showAlert("\u8BBE\u7F6E\u9ED8\u8BA4\u5361", "\u8BBE\u7F6E\u9ED8\u8BA4\u5361\u6210\u529F\uFF01");
			else
			if(!setDefaultRequest.isMyCancel)
				showAlert("\u8BBE\u7F6E\u9ED8\u8BA4\u5361", "\u8BBE\u7F6E\u9ED8\u8BA4\u5361\u5931\u8D25\uFF01\n\u5931\u8D25\u539F\u56E0\uFF1A" + setDefaultRequest.getRespDesc());
			setDefaultRequest = null;
			netConnectProgressCancel();
		}
		// Removal follows the same rule.
		if(removeCardRequest != null)
		{
			if(removeCardRequest.getIsRequestOk())
				showAlert("\u94F6\u884C\u5361\u89E3\u9664\u5173\u8054", "\u94F6\u884C\u5361\u89E3\u9664\u5173\u8054\u6210\u529F\uFF01");
			else
			if(!removeCardRequest.isMyCancel)
				showAlert("\u94F6\u884C\u5361\u89E3\u9664\u5173\u8054", "\u94F6\u884C\u5361\u89E3\u9664\u5173\u8054\u5931\u8D25\uFF01\n\u5931\u8D25\u539F\u56E0\uFF1A" + removeCardRequest.getRespDesc());
			removeCardRequest = null;
			netConnectProgressCancel();
		}
		// The balance alert appears whether or not the request succeeded. Success shows the
		// "Balance" field; failure shows the response description.
		if(balanceRequest != null)
		{
			showAlert("\u4F59\u989D\u67E5\u8BE2", balanceRequest.getIsRequestOk() ? "\u4F59\u989D\uFF1A" + balanceRequest.get("Balance") + "\u5143" : balanceRequest.getRespDesc());
			balanceRequest = null;
			netConnectProgressCancel();
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_info"));
		bankNameText = findViewById(MyBaseActivity.getResourceId("id", "tv_real_bankname"));
		cardTypeText = findViewById(MyBaseActivity.getResourceId("id", "tv_real_card_type"));
		cardNumText = findViewById(MyBaseActivity.getResourceId("id", "tv_real_card_num"));
		setDefaultButton = findViewById(MyBaseActivity.getResourceId("id", "btn_set_default_card"));
		backButton = findViewById(MyBaseActivity.getResourceId("id", "btn_back"));
		removeCardButton = findViewById(MyBaseActivity.getResourceId("id", "btn_remove_card"));
		checkBalanceButton = findViewById(MyBaseActivity.getResourceId("id", "btn_check_balance"));
		tipText = findViewById(MyBaseActivity.getResourceId("id", "tv_tip"));
		// Without the extra, the card kept from an earlier instance is shown.
		if(getIntent().hasExtra("Bank"))
			bankCard = (UPay_BankCard)getIntent().getSerializableExtra("Bank");
		bankNameText.setText(bankCard.getPanBank());
		cardTypeLabel = bankCard.getPanType().equals("00") ? "\u501F\u8BB0\u5361" : "\u4FE1\u7528\u5361";
		char[] pan = bankCard.getPan();
		// The pan must have at least four digits. For example, 6222021234567890 is shown as
		// 6222****7890.
		String firstFourDigits = String.valueOf(pan, 0, 4);
		lastFourDigits = String.valueOf(pan, pan.length - 4, 4);
		cardTypeText.setText(cardTypeLabel);
		cardNumText.setText(firstFourDigits + "****" + lastFourDigits);
		mUPay_User.pan = bankCard.getPan();
		mUPay_User.bindId = bankCard.getBindId();
		mUPay_User.isDefault = bankCard.getIsDefault();
		setDefaultButton.setOnClickListener
			(new SetDefaultCardClickListener(this));
		backButton.setOnClickListener
			(new BankCardInfoBackClickListener(this));
		removeCardButton.setOnClickListener
			(new RemoveCardClickListener(this));
		checkBalanceButton.setOnClickListener
			(new CheckBalanceClickListener(this));
		// Both flags are computed after the listeners are attached; disabling relies on
		// setClickable(false).
		canSetDefault = bankCard.getIsDefault().equals("0");
		canCheckBalance = bankCard.getPanType().equals("00");
		if(!canSetDefault)
		{
			setDefaultButton.setTextColor(Color.rgb(179, 190, 206));
			setDefaultButton.setClickable(false);
		}
		if(!canCheckBalance)
		{
			checkBalanceButton.setTextColor(Color.rgb(179, 190, 206));
			checkBalanceButton.setClickable(false);
		}
		// The tip lists only the operations enabled above, followed by removal, which is always
		// offered.
		tipText.setText("\u60A8\u53EF\u4EE5\u5BF9\u8BE5\u94F6\u884C\u5361\u8FDB\u884C\u4EE5\u4E0B\u64CD\u4F5C\uFF1A" + (canSetDefault ? "\u9ED8\u8BA4\u5361\u8BBE\u7F6E\uFF0C" : "") + (canCheckBalance ? "\u4F59\u989D\u67E5\u8BE2\uFF0C" : "") + "\u89E3\u9664\u5173\u8054\u3002");
	}

	public void onMyBackPressed()
	{
		returnToCardList();
	}

	public void onResume()
	{
		super.onResume();
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(11));
	}

	public void tab1Button() {
	}

	public void tab2Button() {
	}

	public void tab3Button() {
	}
}
