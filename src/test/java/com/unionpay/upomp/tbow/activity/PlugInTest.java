/*
 * Robolectric tests of the card plug-in, run against PayServer on the loopback port named in the
 * upomp_tbow_server string. entry() reaches UPayMainActivity from the game's pay(2) and the
 * third-party screen, starting the server on first use; loggedIn adds a registered user with bound
 * cards through the program's own request classes. The tests then walk login, registration, card
 * binding, card details and payment, and check what reaches the game. server and payActivity are
 * static and shared between tests.
 */
package com.unionpay.upomp.tbow.activity;

import static android.app.AlertDialog.*;
import static com.bravoro.rabbitdefense.Game.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import com.bravoro.rabbitdefense.PayActivity;
import com.meldatix.billing.activity.PayThirdView;
import com.meldatix.billing.modle.R;
import com.sun.net.httpserver.HttpServer;
import com.unionpay.upomp.tbow.network.upay.*;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PlugInTest {
	/**
	 * Started once and reused; its users and cards persist between tests, and a name registered
	 * twice is refused.
	 */
	static HttpServer server;
	/**
	 * Set by entry(); unityMessage needs the PayActivity that began the current purchase.
	 */
	static PayActivity payActivity;

	@Before
	public void setUp() {
		// Runs AsyncTasks inline on the calling thread, so tasks such as VerifyCodeImageTask
		// finish before the next assertion.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Statics outlive a test, so the user kept by the previous one is cleared.
		PayUserHolder.mUPay_User = null;
	}

	/** The game's pay(...) on a point without SMS, the card choice, then the plug-in's entry screen. */
	static UPayMainActivity entry() throws Exception {
		payActivity = pay(2);
		// Started only when absent; a test that stops it sets it back to null.
		if (server == null)
			server = PayServer.start(Uri.parse(payActivity.getString(R.string("upomp_tbow_server"))).getPort());
		PayThirdView third = next(payActivity, PayThirdView.class);
		// Chooses the card plug-in before confirming.
		click(third, "pay_third_upomp");
		click(third, "pay_third_confirm");
		return next(payActivity, UPayMainActivity.class);
	}

	static void login(UPayMainActivity entry, String name) {
		// PayServer never reads ValidateCode, so any code passes.
		type(entry, "et_username", name, "et_password", "secret", "et_verify_code", "1234");
		click(entry, "btn_login");
	}

	@Test
	public void loginChecksItsFieldsOffersRegistrationAndShowsThePayView() throws Exception {
		UPayMainActivity entry = entry();
		ImageView image = entry.findViewById(R.id("iv_verify_code"));
		Drawable first = image.getDrawable();
		assertNotNull(first);
		click(image);
		// A tap must replace the drawable with a newly loaded one.
		assertNotSame(first, image.getDrawable());
		// Empty form: rule 0 is checked first.
		refused(entry, "btn_login", 0);
		type(entry, "et_username", "li");
		refused(entry, "btn_login", 1);
		type(entry, "et_password", "secret");
		// Rule 3 follows rule 1, so login never asks for a mobile number, rule 2.
		refused(entry, "btn_login", 3);

		login(entry, "li");
		// The name is not registered yet, so login fails with a dialog titled 登录失败, whose positive
		// button opens registration.
		assertEquals("登录失败", dialogTitle());
		clickDialog(BUTTON_POSITIVE);
		RegisterActivity register = next(entry, RegisterActivity.class);
		type(register, "et_username", "li", "et_password", "secret", "et_phone_num", "2380013800");
		// Rule 6 wants eleven digits beginning with 1; this number has ten and begins with 2.
		refused(register, "btn_confirm", 6);
		type(register, "et_phone_num", "13800138000");
		click(register, "btn_confirm");
		// A successful registration finishes the register screen, back on the login one.
		assertTrue(register.isFinishing());

		login(entry, "li");
		click(entry, "btn_pay");
		// Logged in without a card, paying only shows a toast.
		assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreachableServerLeavesThePlugIn() throws Exception {
		entry();
		// Stopping it makes the next entry's first request fail.
		server.stop(0);
		try {
			UPayMainActivity entry = entry();
			// The plug-in shows a dialog titled 网络连接失败 and finishes once it is confirmed.
			assertEquals("网络连接失败", dialogTitle());
			clickDialog(BUTTON_POSITIVE);
			assertTrue(entry.isFinishing());
		} finally {
			// Forgets the stopped server so the next entry() starts a fresh one with no users.
			server = null;
		}
	}

	/** A user registered with the program's own requests, debit cards bound (the first the default), then logged in. */
	static UPayMainActivity loggedIn(String name, String... pans) throws Exception {
		UPayMainActivity entry = entry();
		// Registers straight through the server; the answer is not checked.
		new UPay_5_1_Register(name, "secret", "13800138000").run();
		UPay_User user = new UPay_User();
		user.Name = name;
		user.panType = "00";
		for (String pan : pans) {
			user.pan = pan.toCharArray();
			// Compares references: the first element, and any element that is the same String
			// object, becomes the default.
			user.isDefault = pan == pans[0] ? "1" : "0";
			// With IsDefault 1, PayServer makes that card the only default.
			new UPay_6_2_Bind_Bank_Card(user).run();
		}
		login(entry, name);
		return entry;
	}

	/** Types the digits on PasswordInput, opened by the button; then the screen resumes. */
	static void typePassword(Activity screen, String button, String digits) {
		click(screen, button);
		PasswordInput input = next(screen, PasswordInput.class);
		type(input, "et_password", digits);
		click(input, "btn_confirm");
		// Robolectric does not resume screen when PasswordInput finishes, so onResume is called
		// directly.
		new Instrumentation().callActivityOnResume(screen);
	}

	static ListView cards(BankCardListActivity list) {
		return list.findViewById(R.id("lv_cards"));
	}

	static BankCardInfoActivity open(BankCardListActivity list, int card) {
		// Simulates a tap on row card without a row view.
		cards(list).performItemClick(null, card, 0);
		return next(list, BankCardInfoActivity.class);
	}

	static BankCardListActivity bound(BankCardAddActivity add) {
		click(add, "btn_confirm");
		BindCardResultActivity result = next(add, BindCardResultActivity.class);
		assertEquals("银行卡绑定成功！", text(result, "tv_result"));
		click(result, "btn_confirm");
		// Confirming the result opens a new card list.
		return next(result, BankCardListActivity.class);
	}

	@Test
	public void debitAndCreditCardsAreBoundAndTheLastIsTheDefault() throws Exception {
		UPayMainActivity entry = loggedIn("zhao");
		click(entry, "btn_tab2");
		BankCardListActivity list = next(entry, BankCardListActivity.class);
		// A new user starts with no cards.
		assertEquals(0, cards(list).getCount());
		click(list, "btn_add_card");
		BankCardAddActivity add = next(list, BankCardAddActivity.class);
		type(add, "et_card_num", "6222021234", "et_phone_num", "2380013800");
		// Ten digits fail rule 4, which asks for 16 to 19.
		refused(add, "btn_confirm", 4);
		type(add, "et_card_num", "6222021234567890");
		// The field shows the number in groups of four.
		assertEquals("6222 0212 3456 7890", text(add, "et_card_num"));
		refused(add, "btn_confirm", 5);
		typePassword(add, "btn_card_pass", "123456");
		// The SMS button checks the mobile number first, so the ten-digit one gives rule 6.
		refused(add, "btn_short_message", 6);
		type(add, "et_phone_num", "13800138000", "et_short_message", "123456");
		click(add, "btn_short_message");
		list = bound(add);

		click(list, "btn_add_card");
		add = next(list, BankCardAddActivity.class);
		// The credit form also asks for a validity date and a CVN2.
		click(add, "rb_credit_card");
		type(add, "et_card_num", "4392250012345678", "et_short_message", "123456");
		click(add, "btn_validity_month");
		// Picks items by index from the list dialogs the buttons open.
		shadowOf(dialog()).clickOnItem(11);
		click(add, "btn_validity_year");
		shadowOf(dialog()).clickOnItem(2);
		// With the date chosen, the CVN2, rule 9, is still missing.
		refused(add, "btn_confirm", 9);
		typePassword(add, "btn_cvn2", "123");
		list = bound(add);

		click(list, "btn_tab1");
		// After the card list, the default card shows as its UPay_BankCard text, the bank being
		// PayServer's 发卡行 plus the first six digits.
		assertEquals("默认卡：发卡行439225 尾号5678（默认）", text(next(list, UPayMainActivity.class), "tv_default_card"));
	}

	@Test
	public void cardDetailsSetDefaultCheckBalanceAndRemove() throws Exception {
		UPayMainActivity entry = loggedIn("qian", "6222021234567890", "6222031234561111");
		click(entry, "btn_tab2");
		BankCardInfoActivity info = open(next(entry, BankCardListActivity.class), 1);
		// Details mask the card to its first and last four digits.
		assertEquals("6222****1111", text(info, "tv_real_card_num"));
		click(info, "btn_set_default_card");
		// Two dialogs are answered in turn; clickDialog always uses the latest one.
		clickDialog(BUTTON_NEGATIVE);
		clickDialog(BUTTON_POSITIVE);
		BankCardListActivity list = next(info, BankCardListActivity.class);
		// The second card is now the default.
		assertEquals("发卡行622203 尾号1111（默认）", cards(list).getItemAtPosition(1).toString());

		info = open(list, 0);
		click(info, "btn_check_balance");
		// PayServer always answers a balance of 0.00.
		assertEquals("余额：0.00元", shadowOf(dialog()).getMessage().toString());
		clickDialog(BUTTON_POSITIVE);
		info = open(next(info, BankCardListActivity.class), 0);
		click(info, "btn_remove_card");
		clickDialog(BUTTON_POSITIVE);
		// Positive on the first remove dialog keeps the details screen open.
		assertFalse(info.isFinishing());
		click(info, "btn_remove_card");
		clickDialog(BUTTON_NEGATIVE);
		clickDialog(BUTTON_POSITIVE);
		// The second attempt removes the card, leaving one.
		assertEquals(1, cards(next(info, BankCardListActivity.class)).getCount());
	}

	@Test
	public void paymentWithTheDefaultCardReachesTheGame() throws Exception {
		UPayMainActivity entry = loggedIn("sun", "6222021234567890");
		// Right after login the default card shows DefaultPan, masked by PayServer to the first
		// and last four digits.
		assertEquals("默认卡：6222****7890", text(entry, "tv_default_card"));
		// Paying without a card password gives rule 5.
		refused(entry, "btn_pay", 5);
		typePassword(entry, "btn_card_pass", "123456");
		click(entry, "btn_pay");
		assertTrue(entry.isFinishing());
		// PayServer refuses payments by default, so the plug-in finishes and the game gets 1.
		assertEquals("UnitySendMessage Shop.OnPay(1)", unityMessage(payActivity));

		PayServer.setPaid(true);
		try {
			// No new login: the test expects the user from the first pass to be kept.
			entry = entry();
			typePassword(entry, "btn_card_pass", "123456");
			click(entry, "btn_pay");
			assertEquals("UnitySendMessage Shop.OnPay(0)", unityMessage(payActivity));
		} finally {
			// Reset even on failure so later tests again see refused payments.
			PayServer.setPaid(false);
		}
	}
}
