/*
 * Names the user and, by bindId, the card whose balance is asked.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.utils.UPay_User;

public class UPay_6_5_Query_Balance extends UPayObject {
	public UPay_6_5_Query_Balance(UPay_User user) {
		put("Name", user.Name);
		put("BindId", user.bindId);
	}
}
