package com.bravoro.rabbitdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.SecurePayService;
import com.meldatix.billing.activity.PayThirdView;
import com.meldatix.billing.modle.R;
import com.meldatix.billing.object.Order;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private MainActivity main;

	/** The game's pay(...) call, and the PayActivity it opens. */
	private PayActivity pay(int point) {
		main = Robolectric.setupActivity(MainActivity.class);
		main.pay(point, "Shop", "OnPay");
		return Robolectric.buildActivity(PayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Hands the PayActivity's result to MainActivity and returns what reached the game. */
	private String unityMessage(PayActivity payActivity) {
		assertTrue(payActivity.isFinishing());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		shadowOf(main).receiveResult(new Intent(main, PayActivity.class), shadowOf(payActivity).getResultCode(), null);
		System.setOut(out);
		return printed.toString().trim();
	}

	private static void click(Activity activity, String id) {
		activity.findViewById(R.id(id)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View top(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1);
	}

	private static void clickDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TextSmsParams sendSms(PayActivity payActivity, String key, int resultCode) throws Exception {
		click(payActivity, key);
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		sms.getSentIntent().send(payActivity, resultCode, null);
		shadowOf(Looper.getMainLooper()).idle();
		return sms;
	}

	@Test
	public void smsPurchasePaidReachesTheGameAndOpensCustomerService() throws Exception {
		PayActivity payActivity = pay(0);
		assertEquals(View.VISIBLE, payActivity.findViewById(R.id("mobile")).getVisibility());
		assertEquals(View.VISIBLE, payActivity.findViewById(R.id("monthly")).getVisibility());
		TextSmsParams sms = sendSms(payActivity, "key_sms", Activity.RESULT_OK);
		assertEquals("10658000", sms.getDestinationAddress());
		assertEquals("RD001", sms.getText());
		View result = top(payActivity);
		assertEquals(R.drawable("pay_mobile_success"), shadowOf(((ImageView) result.findViewById(R.id("pay_result"))).getDrawable()).getCreatedFromResId());
		assertEquals("成功购买100金币！", ((TextView) result.findViewById(R.id("describe_text"))).getText().toString());
		result.findViewById(R.id("key_close")).performClick();
		assertEquals("UnitySendMessage Shop.OnPay(0)", unityMessage(payActivity));
		assertEquals("客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void monthlyFailureReportsOnlyTheFirstResult() throws Exception {
		PayActivity payActivity = pay(0);
		assertEquals("RDM01", sendSms(payActivity, "key_monthly", Activity.RESULT_CANCELED).getText());
		View result = top(payActivity);
		assertEquals(R.drawable("pay_mobile_failure"), shadowOf(((ImageView) result.findViewById(R.id("pay_result"))).getDrawable()).getCreatedFromResId());
		assertEquals("成功开通包月，金币无限次使用！", ((TextView) result.findViewById(R.id("describe_text"))).getText().toString());
		result.findViewById(R.id("key_close")).performClick();
		assertEquals("UnitySendMessage Shop.OnPay(1)", unityMessage(payActivity));
	}

	@Test
	public void smsOnlyPointShowsOneRowAndBackCancels() {
		PayActivity payActivity = pay(1);
		assertEquals(View.VISIBLE, payActivity.findViewById(R.id("mobile")).getVisibility());
		assertEquals(View.GONE, payActivity.findViewById(R.id("monthly")).getVisibility());
		payActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("UnitySendMessage Shop.OnPay(2)", unityMessage(payActivity));
	}

	@Test
	public void backAsksToExit() {
		PayActivity payActivity = pay(0);
		payActivity.onBackPressed();
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(payActivity.isFinishing());
		payActivity.onBackPressed();
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(payActivity.isFinishing());

		payActivity = pay(0);
		payActivity.onBackPressed();
		clickDialog(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("客服电话：400-000-0000\n工作时间：9:00-18:00", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(payActivity.isFinishing());
	}

	private PayThirdView third(PayActivity payActivity) {
		Intent intent = shadowOf(payActivity).getNextStartedActivity();
		assertEquals(PayThirdView.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PayThirdView.class, intent).setup().get();
	}

	@Test
	public void thirdPartyShowsTheOrderAndCloseCancels() {
		PayActivity payActivity = pay(2);
		PayThirdView view = third(payActivity);
		assertEquals("6", ((TextView) view.findViewById(R.id("money_text"))).getText().toString());
		assertEquals("60钻石", ((TextView) view.findViewById(R.id("good_text"))).getText().toString());
		assertEquals("兔子玩家", ((TextView) view.findViewById(R.id("user_text"))).getText().toString());
		click(view, "pay_third_close");
		assertTrue(view.isFinishing());
		assertEquals("UnitySendMessage Shop.OnPay(2)", unityMessage(payActivity));
	}

	@Test
	public void alipayNeedsTheClientAndReportsItsAnswer() {
		PayActivity payActivity = pay(2);
		PayThirdView view = third(payActivity);
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.reset();
		click(view, "pay_third_confirm");
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(view.isFinishing());

		PackageInfo client = new PackageInfo();
		client.packageName = "com.alipay.android.app";
		shadowOf(view.getPackageManager()).installPackage(client);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(client.packageName, SecurePayService.class.getName()),
				Robolectric.setupService(SecurePayService.class).onBind(null));
		click(view, "pay_third_confirm");
		assertTrue(view.isFinishing());
		assertEquals("UnitySendMessage Shop.OnPay(1)", unityMessage(payActivity));
	}

	@Test
	public void cardChoiceOpensThePlugInWithTheOrder() {
		PayActivity payActivity = pay(2);
		PayThirdView view = third(payActivity);
		click(view, "pay_third_upomp");
		click(view, "pay_third_confirm");
		Intent intent = shadowOf(payActivity).getNextStartedActivity();
		assertEquals("com.unionpay.upomp.tbow.activity.UPayMainActivity", intent.getComponent().getClassName());
		assertEquals("003", ((Order) intent.getSerializableExtra("order")).getPointId());
	}
}
