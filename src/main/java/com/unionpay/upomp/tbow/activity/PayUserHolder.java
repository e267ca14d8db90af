/*
 * Shares one static UPay_User among all plug-in screens and their listeners.
 */
package com.unionpay.upomp.tbow.activity;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.UPay_User;

public class PayUserHolder extends MyBaseActivity {
	public static UPay_User mUPay_User;
}
