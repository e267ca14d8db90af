/*
 * Pays an order through the Alipay client's pay service over a Messenger. It first checks that the
 * client is installed, then binds to the service. The order fields go out in a Bundle together
 * with a reply Messenger. The reply unbinds the service, reports through Control's once-only
 * result and finishes the activity.
 */
package com.meldatix.billing.plug.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.meldatix.billing.control.Control;
import com.meldatix.billing.object.Order;

/** Hands an order to the Alipay client's service; its answer (arg1 1: paid) ends the billing. */
public class Alipay {
	public static void setItemClick(final Activity activity, Order order){
		// When the package is missing, the helper has already shown a notice and nothing is
		// reported, so the billing stays open.
		if(!new MobileSecurePayHelper(activity).detectMobile_sp()) return;
		final Bundle bundle = new Bundle();
		bundle.putString("id", order.getPointId());
		bundle.putString("goods", order.getPointBody());
		bundle.putString("price", order.getPointPrice());
		bundle.putString("description", order.getPointBewrite());
		// setPackage makes the intent explicit, so only the Alipay package can bind to it.
		activity.bindService(new Intent("com.alipay.android.app.PAY").setPackage(MobileSecurePayHelper.PACKAGE), new ServiceConnection(){
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The connection is kept so the reply callback can unbind the same connection.
				final ServiceConnection connection = this;
				Handler.Callback answer = new Handler.Callback(){
					@Override
					public boolean handleMessage(Message reply) {
						activity.unbindService(connection);
						// Example: arg1 1 reports 0, and any other value reports 1, each with
						// Control's current index.
						Control.getPayResult().onResult(reply.arg1 == 1 ? 0 : 1, Control.getIndex());
						activity.finish();
						return true;
					}
				};
				Message message = Message.obtain();
				message.setData(bundle);
				message.replyTo = new Messenger(new Handler(answer));
				try {
					new Messenger(service).send(message);
				} catch (RemoteException e) {
					// A failed send is answered locally with an empty message whose arg1 is 0, so
					// it reports 1 and still unbinds and finishes.
					answer.handleMessage(Message.obtain());
				}
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {}
		}, Context.BIND_AUTO_CREATE);
	}
}
