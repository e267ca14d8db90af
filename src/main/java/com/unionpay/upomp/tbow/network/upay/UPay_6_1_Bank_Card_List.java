/*
 * Asks for the named user's cards; only Name is sent, and UPay_BankCard reads each entry.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.utils.UPay_User;

/** The answer lists Count cards, each as PanBank<i>, PanType<i>, Pan<i>, BindId<i>, IsDefault<i>. */
public class UPay_6_1_Bank_Card_List extends UPayObject {
	public UPay_6_1_Bank_Card_List(UPay_User user) {
		put("Name", user.Name);
	}
}
