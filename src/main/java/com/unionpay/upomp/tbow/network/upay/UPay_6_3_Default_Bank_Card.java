/*
 * Names the user and, by bindId, the card to make the default.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.utils.UPay_User;

public class UPay_6_3_Default_Bank_Card extends UPayObject {
	public UPay_6_3_Default_Bank_Card(UPay_User user) {
		put("Name", user.Name);
		put("BindId", user.bindId);
	}
}
