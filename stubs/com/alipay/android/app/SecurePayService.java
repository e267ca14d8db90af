package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/** Stand-in for the Alipay secure-payment client's service: takes an order and answers unpaid, unless a test calls setPaid(true). */
public class SecurePayService extends Service {
	private static boolean paid;

	public static void setPaid(boolean value){paid = value;}

	@Override
	public IBinder onBind(Intent intent) {
		return new Messenger(new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message order) {
				System.out.println("Alipay order " + order.getData());
				try {
					order.replyTo.send(Message.obtain(null, 0, paid ? 1 : 0, 0));
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				return true;
			}
		})).getBinder();
	}
}
