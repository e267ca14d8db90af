package com.bravoro.rabbitdefense;

import static com.bravoro.rabbitdefense.Game.*;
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

import com.alipay.android.app.SecurePayService;
import com.meldatix.billing.activity.PayThirdView;
import com.meldatix.billing.modle.R;
import com.meldatix.billing.object.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/** Sends the offer's SMS, answers its sent broadcast, and returns the result view then shown. */
	private static View sendSms(PayActivity payActivity, String key, String code, int sent) throws Exception {
		click(payActivity, key);
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10658000", sms.getDestinationAddress());
		assertEquals(code, sms.getText());
		sms.getSentIntent().send(payActivity, sent, null);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = payActivity.findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1);
	}

	private static int picture(View result) {
		return shadowOf(((ImageView) result.findViewById(R.id("pay_result"))).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void smsPurchasePaidReachesTheGameAndOpensCustomerService() throws Exception {
		PayActivity payActivity = pay(0);
		assertEquals(View.VISIBLE, payActivity.findViewById(R.id("monthly")).getVisibility());
		View result = sendSms(payActivity, "key_sms", "RD001", Activity.RESULT_OK);
		assertEquals(R.drawable("pay_mobile_success"), picture(result));
		assertEquals("成功购买100金币！", text(result, "describe_text"));
		click(result.findViewById(R.id("key_close")));
		assertEquals("UnitySendMessage Shop.OnPay(0)", unityMessage(payActivity));
		assertEquals("客服", dialogTitle());
	}

	@Test
	public void monthlyFailureReportsOnlyTheFirstResult() throws Exception {
		PayActivity payActivity = pay(0);
		View result = sendSms(payActivity, "key_monthly", "RDM01", Activity.RESULT_CANCELED);
		assertEquals(R.drawable("pay_mobile_failure"), picture(result));
		assertEquals("成功开通包月，金币无限次使用！", text(result, "describe_text"));
		click(result.findViewById(R.id("key_close")));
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
		assertEquals("客服", dialogTitle());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(payActivity.isFinishing());
	}

	@Test
	public void thirdPartyShowsTheOrderAndCloseCancels() {
		PayActivity payActivity = pay(2);
		PayThirdView view = next(payActivity, PayThirdView.class);
		assertEquals("6", text(view, "money_text"));
		assertEquals("60钻石", text(view, "good_text"));
		assertEquals("兔子玩家", text(view, "user_text"));
		click(view, "pay_third_close");
		assertTrue(view.isFinishing());
		assertEquals("UnitySendMessage Shop.OnPay(2)", unityMessage(payActivity));
	}

	@Test
	public void alipayNeedsTheClientAndReportsItsAnswer() {
		PayActivity payActivity = pay(2);
		PayThirdView view = next(payActivity, PayThirdView.class);
		ShadowAlertDialog.reset();
		click(view, "pay_third_confirm");
		assertEquals("提示", dialogTitle());
		assertFalse(view.isFinishing());

		PackageInfo client = new PackageInfo();
		client.packageName = "com.alipay.android.app";
		shadowOf(view.getPackageManager()).installPackage(client);
		shadowOf(view.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(client.packageName, "SecurePayService"),
				Robolectric.setupService(SecurePayService.class).onBind(null));
		click(view, "pay_third_confirm");
		assertTrue(view.isFinishing());
		assertEquals("UnitySendMessage Shop.OnPay(1)", unityMessage(payActivity));
	}

	@Test
	public void cardChoiceOpensThePlugInWithTheOrder() {
		PayActivity payActivity = pay(2);
		PayThirdView view = next(payActivity, PayThirdView.class);
		click(view, "pay_third_upomp");
		click(view, "pay_third_confirm");
		Intent intent = shadowOf(payActivity).getNextStartedActivity();
		assertEquals("com.unionpay.upomp.tbow.activity.UPayMainActivity", intent.getComponent().getClassName());
		assertEquals("003", ((Order) intent.getSerializableExtra("order")).getPointId());
	}
}
