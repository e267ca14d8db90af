/*
 * Collects card password or CVN2 digits on a screen of its own; the calling screen picks them up
 * in onResume.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;

/** Takes the digits of a card password or CVN2; OK hands them back through the static fields. */
public class PasswordInput extends MyBaseActivity {
	/**
	 * The buffer is reused for every entry; only the first passwordCharLength chars belong to the
	 * latest entry.
	 */
	static char[] passwordChar = new char[12];
	static int passwordCharLength;
	/**
	 * Set on OK and cleared by the reader once it has taken the digits, so each entry is taken
	 * once; leaving with Back keeps it false.
	 */
	static boolean isChangePasswordOk;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResourceId("layout", "upomp_tbow_password"));
		final EditText digits = (EditText) findViewById(getResourceId("id", "et_password"));
		findViewById(getResourceId("id", "btn_confirm")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				passwordCharLength = digits.length();
				// The digits are copied into the char buffer rather than kept as a String.
				digits.getText().getChars(0, passwordCharLength, passwordChar, 0);
				isChangePasswordOk = true;
				finish();
			}
		});
	}
}
