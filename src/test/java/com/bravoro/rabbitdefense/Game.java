package com.bravoro.rabbitdefense;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meldatix.billing.modle.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's side of a test: its pay(...) call, and what comes back to it. */
public class Game {
	static MainActivity main;

	public static PayActivity pay(int point) {
		main = Robolectric.setupActivity(MainActivity.class);
		main.pay(point, "Shop", "OnPay");
		return Robolectric.buildActivity(PayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Hands the finished PayActivity's result to MainActivity and returns what reached the game. */
	public static String unityMessage(PayActivity payActivity) {
		assertTrue(payActivity.isFinishing());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		shadowOf(main).receiveResult(new Intent(main, PayActivity.class), shadowOf(payActivity).getResultCode(), null);
		System.setOut(out);
		return printed.toString().trim();
	}

	public static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity activity, String id) {
		click(activity.findViewById(R.id(id)));
	}

	public static void clickDialog(int button) {
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
	}

	public static String text(View view, String id) {
		return ((TextView) view.findViewById(R.id(id))).getText().toString();
	}

	public static String text(Activity activity, String id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}
}
