/*
 * Robolectric tests of the game's billing screen: each starts a purchase with Game.pay(point),
 * taps through the SMS, monthly, Alipay or third-party path, and checks through Game.unityMessage
 * the code that reached the game. In these tests 0 follows a successful purchase, 1 a failed one
 * and 2 a cancel. sendSms is the shared SMS path; closing its result view leaves PayActivity
 * finishing, which unityMessage asserts.
 */
package com.bravoro.rabbitdefense;

import static android.app.AlertDialog.*;
import static com.bravoro.rabbitdefense.Game.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.*;
import android.widget.ImageView;

import com.alipay.android.app.SecurePayService;
import com.meldatix.billing.activity.PayThirdView;
import com.meldatix.billing.modle.R;
import com.meldatix.billing.object.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/** Sends the offer's SMS, answers the sent broadcast, checks the result view and closes it. */
	private static void sendSms(PayActivity payActivity, String key, String code, int sent, String picture, String text) throws Exception {
		click(payActivity, key);
		// Robolectric's SmsManager shadow records messages instead of sending them; the last one
		// must be the offer's.
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Joining address and text lets one assertion check both.
		assertEquals("10658000:" + code, sms.getDestinationAddress() + ":" + sms.getText());
		// Fires the message's sent PendingIntent with the given result code, as the platform does
		// after sending; RESULT_OK and RESULT_CANCELED choose the success and failure branches.
		sms.getSentIntent().send(payActivity, sent, null);
		// Runs what the broadcast posted, so the result view exists before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = payActivity.findViewById(android.R.id.content);
		// The result view is taken as the last child added to the content frame.
		View result = content.getChildAt(content.getChildCount() - 1);
		ImageView image = result.findViewById(R.id("pay_result"));
		// Compared by resource id, since two loads of one drawable are different objects.
		assertEquals(R.drawable(picture), shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(text, text(result, "describe_text"));
		// Closing the result is what leaves PayActivity finishing here.
		click(result.findViewById(R.id("key_close")));
	}

	@Test
	public void smsPurchasePaidReachesTheGameAndOpensCustomerService() throws Exception {
		PayActivity payActivity = pay(0);
		// Point 0 also offers the monthly row.
		assertEquals(View.VISIBLE, payActivity.findViewById(R.id("monthly")).getVisibility());
		sendSms(payActivity, "key_sms", "RD001", Activity.RESULT_OK, "pay_mobile_success", "成功购买100金币！");
		assertEquals("UnitySendMessage Shop.OnPay(0)", unityMessage(payActivity));
		// After a paid SMS, the latest dialog is the one titled 客服.
		assertEquals("客服", dialogTitle());
	}

	@Test
	public void monthlyFailureReportsOnlyTheFirstResult() throws Exception {
		PayActivity payActivity = pay(0);
		// A canceled sent result shows the failure picture and reaches the game as 1.
		sendSms(payActivity, "key_monthly", "RDM01", Activity.RESULT_CANCELED, "pay_mobile_failure", "成功开通包月，金币无限次使用！");
		assertEquals("UnitySendMessage Shop.OnPay(1)", unityMessage(payActivity));
	}

	@Test
	public void smsOnlyPointShowsOneRowAndBackCancels() {
		PayActivity payActivity = pay(1);
		// Point 1 shows the SMS row only.
		assertEquals(View.VISIBLE, payActivity.findViewById(R.id("mobile")).getVisibility());
		assertEquals(View.GONE, payActivity.findViewById(R.id("monthly")).getVisibility());
		// Unlike onBackPressed below, a raw back-key event finishes at once with 2, with no dialog
		// to answer.
		payActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("UnitySendMessage Shop.OnPay(2)", unityMessage(payActivity));
	}

	@Test
	public void backAsksToExit() {
		PayActivity payActivity = pay(0);
		payActivity.onBackPressed();
		// The negative button keeps the screen open.
		clickDialog(BUTTON_NEGATIVE);
		assertFalse(payActivity.isFinishing());
		payActivity.onBackPressed();
		// Confirming the exit cancels the purchase, reaching the game as 2.
		clickDialog(BUTTON_POSITIVE);
		assertEquals("UnitySendMessage Shop.OnPay(2)", unityMessage(payActivity));

		payActivity = pay(0);
		payActivity.onBackPressed();
		// The neutral button opens the 客服 dialog, whose positive button kills the process and
		// finishes the screen.
		clickDialog(BUTTON_NEUTRAL);
		assertEquals("客服", dialogTitle());
		clickDialog(BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(payActivity.isFinishing());
	}

	@Test
	public void alipayNeedsTheClientAndReportsItsAnswer() {
		PayActivity payActivity = pay(2);
		// Point 2 opens the third-party screen.
		PayThirdView view = next(payActivity, PayThirdView.class);
		// Dismisses the dialog the screen shows on opening.
		click(dialog().getButton(BUTTON_POSITIVE));
		// With no Alipay client installed, confirming only shows a dialog titled 提示 and the screen
		// stays.
		click(view, "pay_third_confirm");
		assertEquals("提示", dialogTitle());
		assertFalse(view.isFinishing());

		PackageInfo client = new PackageInfo();
		client.packageName = "com.alipay.android.app";
		// Registers the client's package and routes bindService for its SecurePayService component
		// to that service's binder.
		shadowOf(view.getPackageManager()).installPackage(client);
		shadowOf(view.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(client.packageName, "SecurePayService"),
				Robolectric.setupService(SecurePayService.class).onBind(null));
		click(view, "pay_third_confirm");
		// With the client present the payment goes through the service, which answers unpaid by
		// default, so the game gets 1.
		assertTrue(view.isFinishing());
		assertEquals("UnitySendMessage Shop.OnPay(1)", unityMessage(payActivity));
	}

	@Test
	public void thirdPartyShowsTheOrderOpensThePlugInAndCloseCancels() {
		PayActivity payActivity = pay(2);
		PayThirdView view = next(payActivity, PayThirdView.class);
		// Point 2's order: price 6, goods 60钻石, user 兔子玩家.
		assertEquals("6 60钻石 兔子玩家", text(view, "money_text") + " " + text(view, "good_text") + " " + text(view, "user_text"));
		click(view, "pay_third_upomp");
		click(view, "pay_third_confirm");
		// The plug-in is started through PayActivity, so its queue is checked, not the view's.
		Intent intent = shadowOf(payActivity).getNextStartedActivity();
		assertEquals("com.unionpay.upomp.tbow.activity.UPayMainActivity", intent.getComponent().getClassName());
		// The order travels as a Serializable extra, here point 003.
		assertEquals("003", ((Order) intent.getSerializableExtra("order")).getPointId());
		// Closing the third-party screen cancels, giving 2.
		click(view, "pay_third_close");
		assertTrue(view.isFinishing());
		assertEquals("UnitySendMessage Shop.OnPay(2)", unityMessage(payActivity));
	}
}
