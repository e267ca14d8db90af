/*
 * Login request built from the user's Name, Password and ValidateCode; null fields go empty.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.utils.UPay_User;

/** The answer gives MobileNumber, DefaultBindId and DefaultPan. */
public class UPay_5_2_Login extends UPayObject {
	public UPay_5_2_Login(UPay_User user) {
		put("Name", user.Name);
		put("Password", user.Password);
		put("ValidateCode", user.ValidateCode);
	}
}
