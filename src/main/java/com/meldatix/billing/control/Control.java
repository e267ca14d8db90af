/*
 * Runs one billing at a time from pay points read from the asset billing.json. initApp must run
 * first: it keeps the application context and parses the file, and doBilling then reads the point
 * at the given index from the "points" array. A point with an SMS or monthly code is shown as
 * full-screen views laid over the caller's activity. Any other point goes to PayThirdView as a
 * serialized Order. SmsPay sends the chosen code and shows PayResultView once the sent broadcast
 * arrives. The static fields hand the current activity, index and once-only PayResult to the
 * plug-ins, which report through getPayResult.
 */
package com.meldatix.billing.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.meldatix.billing.activity.PayMobileView;
import com.meldatix.billing.activity.PayResultView;
import com.meldatix.billing.activity.PayThirdView;
import com.meldatix.billing.object.Order;
import com.meldatix.billing.object.User;

import java.util.Scanner;

import org.json.JSONObject;

/** Entry of the billing: one billing at a time, its result reported once to the caller. */
public class Control {
	/**
	 * SmsPay's PendingIntent and its receiver's filter must use this same action, or the result
	 * never arrives.
	 */
	private static final String SMS_SENT = "com.meldatix.billing.SMS_SENT";
	/**
	 * R looks up resources through this context, so initApp must run before any plug-in screen
	 * asks R for an id.
	 */
	private static Context context;
	/**
	 * doBilling, SmsPay and openKeFuView read this, so initApp must run before them; it stays null
	 * until initApp succeeds.
	 */
	private static JSONObject data;
	private static Activity activity;
	/**
	 * The pay point index of the current billing, handed back with every result.
	 */
	private static int index;
	/**
	 * Each doBilling call replaces this, so plug-ins calling getPayResult always reach the wrapper
	 * of the latest billing.
	 */
	private static PayResult payResult;
	/**
	 * doBilling adds this label hidden, and SmsPay's receiver hides it again.
	 */
	private static TextView paying;

	public static void initApp(Activity activity){
		context = activity.getApplicationContext();
		// The context is refreshed on every call, but the file is parsed only the first time in a
		// process.
		if(data != null) return;
		try {
			// The "\\A" delimiter makes next() return the whole stream as one token. An empty file
			// makes next() throw NoSuchElementException, which the catch below wraps.
			data = new JSONObject(new Scanner(activity.getAssets().open("billing.json"), "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			// Any failure to open or parse the file is rethrown unchecked, so initApp never
			// returns with data still null.
			throw new IllegalStateException("billing.json", e);
		}
		// optString gives "" when "user" is absent.
		User.setName(data.optString("user"));
	}

	/**
	 * A point outside the "points" array makes optJSONObject return null, and the Order
	 * constructor then throws NullPointerException.
	 */
	public static void doBilling(Activity activity, int point, final PayResult result){
		Control.activity = activity;
		index = point;
		// Only the first report of a billing reaches the caller.
		payResult = new PayResult(){
			// The flag is per billing because each doBilling call builds a new wrapper; a second
			// report, such as a cancel after a failure, is dropped.
			boolean reported;
			@Override
			public void onResult(int paycode, int index) {
				if(!reported){
					reported = true;
					result.onResult(paycode, index);
				}
			}
		};
		Order order = new Order(data.optJSONArray("points").optJSONObject(point));
		// Example: a point whose "sms" and "monthly" are both absent or "" goes to PayThirdView; a
		// point with either code gets the mobile view.
		if(order.getHadSms() || order.getHadMonthly()){
			// The label is added before the pay view, so it lies underneath the pay view.
			paying = new TextView(activity);
			paying.setText("正在支付…");
			paying.setVisibility(View.GONE);
			show(activity, paying);
			PayMobileView view = new PayMobileView(activity);
			view.setOrder(order);
			view.initView();
			show(activity, view);
		}else{
			activity.startActivity(new Intent(activity, PayThirdView.class).putExtra("order", order));
		}
	}

	/**
	 * Each view is stretched over the whole content area, on top of what is already there. Focus
	 * in touch mode lets the view receive key events such as Back.
	 */
	private static void show(Activity activity, View view){
		activity.addContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	/**
	 * An order whose getType() is 1 sends the monthly code; any other type sends the SMS code.
	 */
	public static void SmsPay(final Activity activity, final Order order){
		// A new receiver is registered on every call, and it unregisters itself on the first
		// SMS_SENT broadcast, so it handles exactly one result.
		activity.registerReceiver(new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				activity.unregisterReceiver(this);
				// paying is set only by doBilling, so SmsPay expects doBilling to have run for an
				// SMS or monthly point.
				paying.setVisibility(View.GONE);
				// Only RESULT_OK counts as paid; any error code from SmsManager counts as not
				// paid.
				order.setPayResult(getResultCode() == Activity.RESULT_OK);
				PayResultView view = new PayResultView(activity);
				view.setOrder(order);
				view.initView();
				show(activity, view);
			}
		}, new IntentFilter(SMS_SENT));
		String code = order.getType() == 1 ? order.getMonCode() : order.getSmsCode();
		// No delivery intent is passed, so the result reflects whether the message was sent, not
		// whether it was delivered.
		SmsManager.getDefault().sendTextMessage(data.optString("number"), null, code,
				PendingIntent.getBroadcast(activity, 0, new Intent(SMS_SENT), 0), null);
	}

	public static Context getContext(){return context;}
	public static Activity getActivity(){return activity;}
	public static TextView getPaying(){return paying;}
	public static int getIndex(){return index;}
	public static PayResult getPayResult(){return payResult;}

	/**
	 * The report goes through the once-only wrapper, so it is dropped if this billing already
	 * reported a result.
	 */
	public static void payCancel(int index){
		payResult.onResult(2, index);
	}

	/**
	 * The click is only written to the log under the tag "Control".
	 */
	public static void setUserClick(String click){
		Log.i("Control", click);
	}

	/**
	 * A single listener serves all three buttons and tells them apart by which.
	 */
	public static void exit(final Activity activity, final AppExit appExit, final KeFu kefu){
		DialogInterface.OnClickListener choice = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The neutral button falls to the last branch and opens the customer-service
				// dialog.
				if(which == DialogInterface.BUTTON_POSITIVE) appExit.onConfirmExit();
				else if(which == DialogInterface.BUTTON_NEGATIVE) appExit.onCancelExit();
				else openKeFuView(activity, kefu);
			}
		};
		new AlertDialog.Builder(activity).setTitle("退出支付").setMessage("确定退出本次支付吗？")
			.setPositiveButton("确定", choice).setNegativeButton("取消", choice).setNeutralButton("客服", choice).show();
	}

	/**
	 * The process ends at once, so no result report, finish or lifecycle callback runs.
	 */
	public static void nativeExit(){
		Process.killProcess(Process.myPid());
	}

	/**
	 * Shows the "kefu" text from billing.json. Dismissing the dialog in any way, the close button
	 * included, calls onCancelKeFu.
	 */
	public static void openKeFuView(Activity activity, final KeFu kefu){
		new AlertDialog.Builder(activity).setTitle("客服").setMessage(data.optString("kefu")).setPositiveButton("关闭", null)
			.setOnDismissListener(new DialogInterface.OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface dialog) {kefu.onCancelKeFu();}
			}).show();
	}
}
