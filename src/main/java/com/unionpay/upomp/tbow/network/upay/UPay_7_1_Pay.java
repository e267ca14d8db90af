/*
 * Pays the order's point price from the user's default card, defaultBindId, with a card password
 * passed in rather than read from the user.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.meldatix.billing.object.Order;
import com.unionpay.upomp.tbow.utils.UPay_User;

public class UPay_7_1_Pay extends UPayObject {
	public UPay_7_1_Pay(UPay_User user, Order order, char[] cardPass) {
		put("Name", user.Name);
		put("BindId", user.defaultBindId);
		put("CardPass", cardPass);
		put("OrderId", order.getPointId());
		put("Amount", order.getPointPrice());
	}
}
