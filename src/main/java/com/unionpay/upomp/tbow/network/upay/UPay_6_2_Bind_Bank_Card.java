/*
 * Sends every field the user filled in for the card being bound; pan, cardPass and cvn2 are char
 * arrays that put turns into strings, and unset fields go empty.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.utils.UPay_User;

public class UPay_6_2_Bind_Bank_Card extends UPayObject {
	public UPay_6_2_Bind_Bank_Card(UPay_User user) {
		put("Name", user.Name);
		put("Pan", user.pan);
		put("PanType", user.panType);
		put("PanDate", user.panDate);
		put("CardPass", user.cardPass);
		put("Cvn2", user.cvn2);
		put("MobileNumber", user.bindcardMobileNum);
		put("MobileMac", user.MobileMac);
		put("IsDefault", user.isDefault);
	}
}
