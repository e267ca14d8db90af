/*
 * Starts the card plug-in's UPayMainActivity by class name from Control's current activity,
 * passing the Order as a serializable extra.
 */
package com.meldatix.billing.plug.upomp;

import android.app.Activity;
import android.content.Intent;

import com.meldatix.billing.control.Control;
import com.meldatix.billing.object.Order;

public class Upomp {
	public static void setOrderPay(Order order){
		Activity activity = Control.getActivity();
		activity.startActivity(new Intent().setClassName(activity, "com.unionpay.upomp.tbow.activity.UPayMainActivity").putExtra("order", order));
	}
}
