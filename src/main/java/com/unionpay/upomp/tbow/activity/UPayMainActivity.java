/*
 * Entry screen of the card plug-in, started by Upomp. It shows the order, then either the pay
 * panel for a logged-in user or a LoginPage that fills in the shared user on success. The pay
 * button needs a default card and a six-digit password, which onResume takes from PasswordInput.
 * netConnectFinish tells the verify code load, the login and the payment apart by which request
 * field is set. A payment's outcome goes to Control's once-only result, and then every plug-in
 * screen is closed.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldatix.billing.control.Control;
import com.meldatix.billing.object.Order;
import com.unionpay.upomp.tbow.network.upay.UPay_5_2_Login;
import com.unionpay.upomp.tbow.network.upay.UPay_7_1_Pay;

import java.util.Arrays;

/** The card plug-in's entry screen: the order, the login form until the user is logged in, then the payment. */
public class UPayMainActivity extends UPayTabActivity {
	/** Static, so the tabs can come back here without the "order" extra. */
	static Order order;
	private LoginPage loginPage;
	private TextView cardText;
	private Button cardPassButton;
	private char[] cardPass;
	private UPay_7_1_Pay payRequest;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResourceId("layout", "upomp_tbow_main"));
		// Without the extra, the order from an earlier start is kept; a first start without it
		// leaves order null.
		if (getIntent().hasExtra("order"))
			order = (Order) getIntent().getSerializableExtra("order");
		((TextView) findView("tv_goods")).setText(order.getPointBody());
		((TextView) findView("tv_amount")).setText(order.getPointPrice() + "元");
		cardText = (TextView) findView("tv_default_card");
		cardPassButton = (Button) findView("btn_card_pass");
		cardPassButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(UPayMainActivity.this, PasswordInput.class));
			}
		});
		findView("btn_pay").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty default bind id means there is no card to pay with.
				if (mUPay_User.defaultBindId.length() == 0)
					ToastInfoDES3("请先绑定银行卡");
				else if (viableBankCardPassword(cardPass)) {
					payRequest = new UPay_7_1_Pay(mUPay_User, order, cardPass);
					if (!startNetConnect(payRequest))
						payRequest = null;
				}
			}
		});
		// loggedIn reads the shared user, so a user who logged in earlier in the process skips the
		// form.
		if (loggedIn())
			showPay();
		else
			loginPage = new LoginPage(this);
	}

	private void showPay() {
		findView("ll_login").setVisibility(View.GONE);
		findView("ll_pay").setVisibility(View.VISIBLE);
		cardText.setText(mUPay_User.defaultPan.length() == 0 ? "您还没有银行卡，请在“银行卡”中绑定。" : "默认卡：" + mUPay_User.defaultPan);
	}

	public void onResume() {
		super.onResume();
		setImageButtonState(1);
		titleBar_name.setText(getTitleName(0));
		// This runs after PasswordInput finishes; clearing the flag keeps a later resume from
		// taking the same digits again.
		if (PasswordInput.isChangePasswordOk) {
			cardPass = Arrays.copyOf(PasswordInput.passwordChar, PasswordInput.passwordCharLength);
			// new char[n] holds n '\0' chars, and each one becomes '*'. Example: six digits show
			// "******".
			cardPassButton.setText(new String(new char[cardPass.length]).replace('\0', '*'));
			PasswordInput.isChangePasswordOk = false;
		}
	}

	protected void netConnectFinish() {
		if (timeoutExitDialog())
			return;
		// The verify code load runs without the progress dialog, so it is checked first and handed
		// back to the image code.
		if (loginPage != null && loginPage.mImageVerifyCode1.isLoading())
			loginPage.mImageVerifyCode1.setFinishURL();
		else if (loginPage != null && loginPage.loginRequest != null) {
			UPay_5_2_Login login = loginPage.loginRequest;
			netConnectProgressCancel();
			if (login.getIsRequestOk()) {
				// Setting MobileNumber makes loggedIn true, and the default card fields give
				// showPay its text.
				mUPay_User.MobileNumber = login.get("MobileNumber");
				mUPay_User.defaultBindId = login.get("DefaultBindId");
				mUPay_User.defaultPan = login.get("DefaultPan");
				showPay();
			} else
				loginPage.CallDialog_Register(true);
			// Cleared only after the register dialog is built, because that dialog reads the
			// request's reason.
			loginPage.loginRequest = null;
		} else if (payRequest != null) {
			netConnectProgressCancel();
			ToastInfo(payRequest.getRespDesc());
			// Example: an OK answer reports 0 and any other answer reports 1, with Control's
			// current index.
			Control.getPayResult().onResult(payRequest.getIsRequestOk() ? 0 : 1, Control.getIndex());
			payRequest = null;
			// Every plug-in screen is finished, which leaves the caller's activity on top.
			clearActivity();
		}
	}

	/**
	 * Empty because tab 1 is this screen, so pressing it here does nothing.
	 */
	public void tab1Button() {
	}

	/**
	 * Back leaves the whole plug-in without reporting any result.
	 */
	public void onMyBackPressed(){clearActivity();}
}
