package com.unionpay.upomp.tbow.activity;

import static com.bravoro.rabbitdefense.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bravoro.rabbitdefense.PayActivity;
import com.meldatix.billing.activity.PayThirdView;
import com.meldatix.billing.modle.R;
import com.sun.net.httpserver.HttpServer;
import com.unionpay.upomp.tbow.network.upay.UPay_5_1_Register;
import com.unionpay.upomp.tbow.network.upay.UPay_6_2_Bind_Bank_Card;
import com.unionpay.upomp.tbow.utils.TextAll;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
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
		assertEquals(TextAll.ToastInfoText[0], toast());
		type(entry, "et_username", "zhang");
		click(entry, "btn_login");
		assertEquals(TextAll.ToastInfoText[1], toast());
		type(entry, "et_password", "secret");
		click(entry, "btn_login");
		assertEquals(TextAll.ToastInfoText[3], toast());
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
		assertEquals(TextAll.ToastInfoText[6], toast());
		type(register, "et_phone_num", "13800138000");
		click(register, "btn_confirm");
		assertTrue(register.isFinishing());

		login(entry, "li", "secret");
		assertEquals(View.VISIBLE, entry.findViewById(R.id("ll_pay")).getVisibility());
		click(entry, "btn_pay");
		assertEquals("请先绑定银行卡", toast());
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

	/** A user registered, with debit cards (the first the default) bound through the program's own requests, then logged in. */
	static UPayMainActivity loggedIn(String name, String... pans) {
		UPayMainActivity entry = entry();
		new UPay_5_1_Register(name, "secret", "13800138000").run();
		UPay_User user = new UPay_User();
		user.Name = name;
		user.panType = "00";
		for (String pan : pans) {
			user.pan = pan.toCharArray();
			user.isDefault = pan == pans[0] ? "1" : "0";
			new UPay_6_2_Bind_Bank_Card(user).run();
		}
		login(entry, name, "secret");
		return entry;
	}

	/** Types the digits on PasswordInput from the screen's button, then the screen resumes. */
	static void typePassword(Activity screen, String button, String digits) {
		click(screen, button);
		PasswordInput input = next(screen, PasswordInput.class);
		type(input, "et_password", digits);
		click(input, "btn_confirm");
		assertTrue(input.isFinishing());
		new Instrumentation().callActivityOnResume(screen);
	}

	static ListAdapter cards(BankCardListActivity list) {
		return ((ListView) list.findViewById(R.id("lv_cards"))).getAdapter();
	}

	static BankCardInfoActivity open(BankCardListActivity list, int card) {
		((ListView) list.findViewById(R.id("lv_cards"))).performItemClick(null, card, 0);
		return next(list, BankCardInfoActivity.class);
	}

	static BankCardListActivity bound(BankCardAddActivity add, String result) {
		click(add, "btn_confirm");
		BindCardResultActivity resultScreen = next(add, BindCardResultActivity.class);
		assertEquals(result, text(resultScreen, "tv_result"));
		click(resultScreen, "btn_confirm");
		return next(resultScreen, BankCardListActivity.class);
	}

	@Test
	public void debitAndCreditCardsAreBoundThenListedAndTheDefaultPays() {
		UPayMainActivity entry = loggedIn("zhao");
		click(entry, "btn_tab2");
		BankCardListActivity list = next(entry, BankCardListActivity.class);
		assertEquals(0, cards(list).getCount());
		click(list, "btn_add_card");
		BankCardAddActivity add = next(list, BankCardAddActivity.class);
		type(add, "et_card_num", "6222021234");
		click(add, "btn_confirm");
		assertEquals(TextAll.ToastInfoText[4], toast());
		type(add, "et_card_num", "6222021234567890");
		assertEquals("6222 0212 3456 7890", text(add, "et_card_num"));
		click(add, "btn_confirm");
		assertEquals(TextAll.ToastInfoText[5], toast());
		typePassword(add, "btn_card_pass", "123456");
		type(add, "et_phone_num", "2380013800");
		click(add, "btn_short_message");
		assertEquals(TextAll.ToastInfoText[6], toast());
		type(add, "et_phone_num", "13800138000");
		click(add, "btn_short_message");
		type(add, "et_short_message", "123456");
		list = bound(add, "银行卡绑定成功！");

		click(list, "btn_add_card");
		add = next(list, BankCardAddActivity.class);
		click(add, "rb_credit_card");
		assertEquals(View.VISIBLE, add.cvn2Layout.getVisibility());
		type(add, "et_card_num", "4392250012345678");
		type(add, "et_short_message", "123456");
		click(add, "btn_validity_month");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(11);
		click(add, "btn_validity_year");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		click(add, "btn_confirm");
		assertEquals(TextAll.ToastInfoText[9], toast());
		typePassword(add, "btn_cvn2", "123");
		list = bound(add, "银行卡绑定成功！");
		assertEquals(2, cards(list).getCount());
		assertEquals("发卡行439225 尾号5678（默认）", cards(list).getItem(1).toString());

		click(list, "btn_tab1");
		entry = next(list, UPayMainActivity.class);
		assertEquals("默认卡：发卡行439225 尾号5678（默认）", text(entry, "tv_default_card"));
	}

	@Test
	public void cardDetailsSetDefaultCheckBalanceAndRemove() {
		UPayMainActivity entry = loggedIn("qian", "6222021234567890", "6222031234561111");
		click(entry, "btn_tab2");
		BankCardListActivity list = next(entry, BankCardListActivity.class);
		BankCardInfoActivity info = open(list, 1);
		assertEquals("6222****1111", text(info, "tv_real_card_num"));
		click(info, "btn_set_default_card");
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("设置默认卡", dialogTitle());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		list = next(info, BankCardListActivity.class);
		assertEquals("发卡行622203 尾号1111（默认）", cards(list).getItem(1).toString());

		info = open(list, 0);
		assertTrue(info.findViewById(R.id("btn_set_default_card")).isClickable());
		click(info, "btn_check_balance");
		assertEquals("余额：0.00元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		info = open(next(info, BankCardListActivity.class), 0);
		click(info, "btn_remove_card");
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertFalse(info.isFinishing());
		click(info, "btn_remove_card");
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		list = next(info, BankCardListActivity.class);
		assertEquals(1, cards(list).getCount());
		click(open(list, 0), "btn_back");
	}

	@Test
	public void paymentWithTheDefaultCardReachesTheGame() {
		UPayMainActivity entry = loggedIn("sun", "6222021234567890");
		assertEquals("默认卡：6222****7890", text(entry, "tv_default_card"));
		click(entry, "btn_pay");
		assertEquals(TextAll.ToastInfoText[5], toast());
		typePassword(entry, "btn_card_pass", "123456");
		click(entry, "btn_pay");
		assertTrue(entry.isFinishing());
		assertEquals("UnitySendMessage Shop.OnPay(1)", unityMessage(payActivity));

		PayServer.setPaid(true);
		try {
			entry = entry();
			typePassword(entry, "btn_card_pass", "123456");
			click(entry, "btn_pay");
			assertEquals("UnitySendMessage Shop.OnPay(0)", unityMessage(payActivity));
		} finally {
			PayServer.setPaid(false);
		}
	}
}
