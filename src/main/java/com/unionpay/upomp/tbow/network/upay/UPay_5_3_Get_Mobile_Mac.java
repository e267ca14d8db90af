/*
 * Sends the user's Name and the mobile number entered for the card being bound.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.utils.UPay_User;

public class UPay_5_3_Get_Mobile_Mac extends UPayObject {
	public UPay_5_3_Get_Mobile_Mac(UPay_User user) {
		put("Name", user.Name);
		put("MobileNumber", user.bindcardMobileNum);
	}
}
