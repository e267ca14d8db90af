/*
 * Registration request carrying exactly the name, password and mobile number given.
 */
package com.unionpay.upomp.tbow.network.upay;

public class UPay_5_1_Register extends UPayObject {
	public UPay_5_1_Register(String name, String password, String mobileNumber) {
		put("Name", name);
		put("Password", password);
		put("MobileNumber", mobileNumber);
	}
}
