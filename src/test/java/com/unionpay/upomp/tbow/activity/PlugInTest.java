package com.unionpay.upomp.tbow.activity;

import static com.bravoro.rabbitdefense.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravoro.rabbitdefense.PayActivity;
import com.meldatix.billing.activity.PayThirdView;
import com.meldatix.billing.modle.R;
import com.sun.net.httpserver.HttpServer;
import com.unionpay.upomp.tbow.utils.TextAll;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PlugInTest {
	static HttpServer server;
	static PayActivity payActivity;

	@Before
	public void setUp() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PayUserHolder.mUPay_User = null;
		if (server == null) server = PayServer.start(port());
	}

	private static int port() {
		Context app = RuntimeEnvironment.getApplication();
		return Uri.parse(app.getString(app.getResources().getIdentifier("upomp_tbow_server", "string", app.getPackageName()))).getPort();
	}

	/** The game's pay(...) on a point without SMS, the card choice, then the plug-in's entry screen. */
	static UPayMainActivity entry() {
		payActivity = pay(2);
		PayThirdView third = next(payActivity, PayThirdView.class);
		click(third, "pay_third_upomp");
		click(third, "pay_third_confirm");
		return next(payActivity, UPayMainActivity.class);
	}

	static void type(Activity screen, String id, String text) {
		((EditText) screen.findViewById(R.id(id))).setText(text);
	}

	static void login(UPayMainActivity entry, String name, String password) {
		type(entry, "et_username", name);
		type(entry, "et_password", password);
		type(entry, "et_verify_code", "1234");
		click(entry, "btn_login");
	}

	@Test
	public void loginRefusesEmptyFields() {
		UPayMainActivity entry = entry();
		click(entry, "btn_login");
		assertEquals(TextAll.ToastInfoText[0], ShadowToast.getTextOfLatestToast());
		type(entry, "et_username", "zhang");
		click(entry, "btn_login");
		assertEquals(TextAll.ToastInfoText[1], ShadowToast.getTextOfLatestToast());
		type(entry, "et_password", "secret");
		click(entry, "btn_login");
		assertEquals(TextAll.ToastInfoText[3], ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedLoginOffersRegistrationThenTheNewUserLogsIn() {
		UPayMainActivity entry = entry();
		login(entry, "li", "secret");
		assertEquals("登录失败", dialogTitle());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		RegisterActivity register = next(entry, RegisterActivity.class);
		type(register, "et_username", "li");
		type(register, "et_password", "secret");
		type(register, "et_phone_num", "2380013800");
		click(register, "btn_confirm");
		assertEquals(TextAll.ToastInfoText[6], ShadowToast.getTextOfLatestToast());
		type(register, "et_phone_num", "13800138000");
		click(register, "btn_confirm");
		assertTrue(register.isFinishing());

		login(entry, "li", "secret");
		assertEquals(View.VISIBLE, entry.findViewById(R.id("ll_pay")).getVisibility());
		click(entry, "btn_pay");
		assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void codeImageLoadsAndATapLoadsANewOne() {
		ImageView image = entry().findViewById(R.id("iv_verify_code"));
		Drawable first = image.getDrawable();
		assertNotNull(first);
		click(image);
		assertNotSame(first, image.getDrawable());
	}

	@Test
	public void unreachableServerLeavesThePlugIn() throws Exception {
		server.stop(0);
		try {
			UPayMainActivity entry = entry();
			assertEquals("网络连接失败", dialogTitle());
			clickDialog(AlertDialog.BUTTON_POSITIVE);
			assertTrue(entry.isFinishing());
		} finally {
			server = PayServer.start(port());
		}
	}
}
