/*
 * Helpers that play both the game and the user in the tests. pay starts MainActivity, calls its
 * pay as the game would and returns the PayActivity it started; next, click and the dialog helpers
 * drive screens and run the main looper after each tap; unityMessage hands a finished
 * PayActivity's result back and reads the printed game message. main is static and set by the
 * latest pay call, so unityMessage always reports to the MainActivity of the most recent purchase.
 */
package com.bravoro.rabbitdefense;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meldatix.billing.modle.R;
import com.unionpay.upomp.tbow.utils.TextAll;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

/** The game's pay(...) call, what comes back to it, and a user's taps. */
public class Game {
	static MainActivity main;

	public static PayActivity pay(int point) {
		main = Robolectric.setupActivity(MainActivity.class);
		// Shop and OnPay name the object and method answered; the tests read them back as
		// Shop.OnPay(code).
		main.pay(point, "Shop", "OnPay");
		// Fails unless pay started PayActivity.
		return next(main, PayActivity.class);
	}

	/** Hands the finished PayActivity's result to MainActivity and returns what reached the game. */
	public static String unityMessage(PayActivity payActivity) {
		assertTrue(payActivity.isFinishing());
		// The game's message appears only as a printed line, so standard output is captured while
		// the result is delivered, then restored.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		// Delivers PayActivity's result code as if it had returned it; no result data is passed.
		shadowOf(main).receiveResult(new Intent(main, PayActivity.class), shadowOf(payActivity).getResultCode(), null);
		System.setOut(out);
		// trim drops the printed line end.
		return printed.toString().trim();
	}

	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Removes one started intent from the queue, so each call sees the next; with none left it
		// is null and getComponent fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs the lifecycle up to resumed and visible, so the screen is ready to tap.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static void click(View view) {
		view.performClick();
		// The main looper is paused under Robolectric, so posted work runs only here, before the
		// next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity screen, String id) {
		click(screen.findViewById(R.id(id)));
	}

	/**
	 * rule is an index into ToastInfoText; the latest toast must be exactly that text.
	 */
	public static void refused(Activity screen, String id, int rule) {
		click(screen, id);
		assertEquals(TextAll.ToastInfoText[rule], ShadowToast.getTextOfLatestToast());
	}

	/** Types the texts into the fields: id, text, id, text… */
	public static void type(Activity screen, String... fields) {
		// fields must come as id, text pairs; an odd count fails on the last id.
		for (int i = 0; i < fields.length; i += 2)
			((TextView) screen.findViewById(R.id(fields[i]))).setText(fields[i + 1]);
	}

	public static String text(View view, String id) {
		return ((TextView) view.findViewById(R.id(id))).getText().toString();
	}

	public static String text(Activity screen, String id) {
		// Searches the whole window, including views added over the content.
		return text(screen.getWindow().getDecorView(), id);
	}

	public static void clickDialog(int button) {
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String dialogTitle() {
		return shadowOf(dialog()).getTitle().toString();
	}
}
