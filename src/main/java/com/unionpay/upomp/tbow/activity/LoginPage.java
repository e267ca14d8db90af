/*
 * Runs the login form inside UPayMainActivity, which owns the views. The constructor binds the
 * form fields, tracks the password as it is typed, sets up the image verify code and starts
 * loading it, and wires the login and register buttons. loginRequest holds the pending login, so
 * UPayMainActivity's netConnectFinish can tell it apart from the verify code load. After a failed
 * login, that handler calls CallDialog_Register.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.unionpay.upomp.tbow.network.upay.UPay_5_2_Login;

public class LoginPage {
	UPayTabActivity activity;
	EditText usernameEdit;
	/**
	 * Updated on every edit; it starts as "", so an untouched field reads as empty, not null.
	 */
	String password = "";
	ImageVerifyCode mImageVerifyCode1;
	UPay_5_2_Login loginRequest;
	private AlertDialog registerDialog;

	LoginPage(UPayTabActivity activity) {
		this.activity = activity;
		usernameEdit = (EditText) activity.findView("et_username");
		((EditText) activity.findView("et_password")).addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				password = s.toString();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		mImageVerifyCode1 = new ImageVerifyCode(activity, new int[] {activity.getResourceId("id", "et_verify_code"),
			activity.getResourceId("id", "iv_verify_code"), activity.getResourceId("id", "pb_verify_code")});
		activity.findView("btn_login").setOnClickListener(new LoginClickListener(this));
		activity.findView("btn_register").setOnClickListener(new ActionClickListener(this));
		// The verify code starts loading at once, before any login is attempted.
		mImageVerifyCode1.onStart();
	}

	/** true: after a failed login, the server's reason and an offer to register; false: closes it. */
	void CallDialog_Register(boolean show) {
		// Any earlier dialog is dismissed first, so at most one is ever open.
		if (registerDialog != null)
			registerDialog.dismiss();
		// The message reads loginRequest's reason, so this must run before the caller clears
		// loginRequest.
		if (show)
			registerDialog = new AlertDialog.Builder(activity).setTitle("登录失败").setMessage(loginRequest.getRespDesc() + "\n还没有账号？请先注册。")
				.setPositiveButton("注册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startRegActivity();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Registration opens above the main screen; RegisterActivity finishes itself on success, which
	 * returns the user here.
	 */
	void startRegActivity(){activity.startActivity(new Intent(activity, RegisterActivity.class));}
}
