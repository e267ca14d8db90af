/*
 * Checks whether the Alipay client package is installed, and asks the user to install it if it is
 * not.
 */
package com.meldatix.billing.plug.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager.NameNotFoundException;

public class MobileSecurePayHelper {
	static final String PACKAGE = "com.alipay.android.app";
	private Activity activity;

	public MobileSecurePayHelper(Activity activity){this.activity = activity;}

	/**
	 * Returns true when the package manager finds the package. Otherwise it shows its own notice
	 * dialog and returns false, so callers need no message of their own.
	 */
	public boolean detectMobile_sp(){
		try {
			activity.getPackageManager().getPackageInfo(PACKAGE, 0);
			return true;
		} catch (NameNotFoundException e) {
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("支付宝支付需要安装支付宝安全支付服务，请先安装。")
				.setPositiveButton("确定", null).show();
			return false;
		}
	}
}
