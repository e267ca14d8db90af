/*
 * Base of every plug-in screen. A static list of live screens lets clearActivity close the whole
 * plug-in, and each layout's three tabs are wired here. Each screen runs one server request at a
 * time on an AsyncTask, and the subclass's netConnectFinish is called on the UI thread when it
 * ends. In netConnectFinish, subclasses call timeoutExitDialog first, then
 * netConnectProgressCancel to free the slot. The viable checks show a TextAll message on failure
 * and return the check's result.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.upomp.tbow.network.upay.UPayObject;
import com.unionpay.upomp.tbow.network.upay.UPay_5_3_Get_Mobile_Mac;
import com.unionpay.upomp.tbow.utils.TextAll;

import java.util.ArrayList;
import java.util.List;

/** Every plug-in screen's base: the title bar and tabs, requests to the server, and the input rules. */
public abstract class UPayTabActivity extends PayUserHolder {
	/**
	 * Screens are added in onCreate and removed in onDestroy; the list is static, so it spans
	 * every screen in the process.
	 */
	private static final List<Activity> screens = new ArrayList<Activity>();
	TextView titleBar_name;
	/**
	 * Index i holds tab number i + 1.
	 */
	private final Button[] tabs = new Button[3];
	UPayObject myUPayObject;
	UPay_5_3_Get_Mobile_Mac getShortMessage;
	private ProgressDialog progressDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A subclass that skips super.onCreate is never added, so clearActivity cannot close it.
		screens.add(this);
	}

	protected void onDestroy() {
		screens.remove(this);
		super.onDestroy();
	}

	/** Each screen's layout includes upomp_tbow_title: the title and the three tabs. */
	public void setContentView(int layoutResID) {
		// The layout must be set before the lookups; a layout without these ids gives null
		// buttons, and setOnClickListener then throws NullPointerException.
		super.setContentView(layoutResID);
		titleBar_name = (TextView) findView("tv_title");
		for (int i = 0; i < 3; i++) {
			// A final copy for the listener, numbered 1 to 3.
			final int tab = i + 1;
			tabs[i] = (Button) findView("btn_tab" + tab);
			tabs[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (tab == 1) tab1Button();
					else if (tab == 2) tab2Button();
					else tab3Button();
				}
			});
		}
	}

	/**
	 * Looks the id up by its name at run time.
	 */
	View findView(String id){return findViewById(getResourceId("id", id));}

	private void open(Class<?> screen) {
		// Every plug-in screen, this one included, is finished first, so the new screen is the
		// only one left.
		clearActivity();
		startActivity(new Intent(this, screen));
	}

	public void tab1Button(){open(UPayMainActivity.class);}

	/** The login's answer gives the user a mobile number. */
	static boolean loggedIn(){return mUPay_User != null && mUPay_User.MobileNumber != null;}

	/**
	 * The card list needs a logged-in user; otherwise only a toast appears.
	 */
	public void tab2Button() {
		if (loggedIn())
			open(BankCardListActivity.class);
		else
			ToastInfo("请先登录");
	}

	/**
	 * Tab 3 closes the whole plug-in.
	 */
	public void tab3Button(){clearActivity();}

	void setImageButtonState(int tab) {
		for (int i = 0; i < 3; i++)
			tabs[i].setTextColor(i == tab - 1 ? 0xFF1565C0 : 0xFF757575);
	}

	/**
	 * The index used by the subclasses: 0 main, 1 register, 2 card list, 3 bind result.
	 */
	String getTitleName(int screen){return TextAll.TitleText[screen];}
	/**
	 * Back is routed to each screen's own onMyBackPressed.
	 */
	public void onBackPressed(){onMyBackPressed();}

	public abstract void onMyBackPressed();

	protected abstract void netConnectFinish();

	void ToastInfo(String text){Toast.makeText(this, text, Toast.LENGTH_SHORT).show();}
	void ToastInfoDES3(String text){Toast.makeText(this, text, Toast.LENGTH_LONG).show();}

	/**
	 * Returns false, with no dialog, when the slot is busy. Cancelling the dialog only sets
	 * isMyCancel on the request; the slot stays taken until netConnectFinish frees it.
	 */
	boolean startNetConnect(final UPayObject request) {
		if (!startNetConnect_NetVerifyCode(request))
			return false;
		progressDialog = ProgressDialog.show(this, null, "正在连接服务器…", true, true, new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				request.isMyCancel = true;
			}
		});
		return true;
	}

	/** Starts a request without the progress dialog; false while another request of this screen runs. */
	boolean startNetConnect_NetVerifyCode(final UPayObject request) {
		// A non-null myUPayObject marks the screen's single request slot as taken.
		if (myUPayObject != null)
			return false;
		myUPayObject = request;
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... none) {
				// run() executes off the UI thread; onPostExecute then calls netConnectFinish on
				// the UI thread.
				request.run();
				return null;
			}

			protected void onPostExecute(Void none) {
				netConnectFinish();
			}
		}.execute();
		return true;
	}

	void netConnectProgressCancel() {
		if (progressDialog != null)
			progressDialog.dismiss();
		// Frees the slot; every finish handler must reach this, or each later request is refused.
		myUPayObject = null;
	}

	void netConnectProgressCancel_NetVerifyCode(){myUPayObject = null;}

	/** When the finished request could not reach the server, says so; OK leaves the plug-in. */
	boolean timeoutExitDialog() {
		// With nothing pending, or when the server was reached, normal handling goes on.
		if (myUPayObject == null || myUPayObject.isReached())
			return false;
		// The slot is freed before the dialog opens, and the dialog cannot be cancelled, so OK is
		// the only way out.
		netConnectProgressCancel();
		new AlertDialog.Builder(this).setTitle("网络连接失败").setMessage("无法连接支付服务器，请稍后再试。").setCancelable(false)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					clearActivity();
				}
			}).show();
		return true;
	}

	static void clearActivity() {
		// The loop iterates a copy, so the list can change while screens finish.
		for (Activity screen : new ArrayList<Activity>(screens))
			screen.finish();
	}

	/**
	 * valid is returned unchanged; toast selects the message in TextAll.ToastInfoText.
	 */
	private boolean viable(boolean valid, int toast) {
		if (!valid)
			ToastInfoDES3(TextAll.ToastInfoText[toast]);
		return valid;
	}

	boolean viableLoginUsername(String name){return viable(name.length() > 0, 0);}
	boolean viableLoginUserPW(String password){return viable(password.length() > 0, 1);}
	boolean viableVerifyCode(String code){return viable(code.length() > 0, 3);}
	/**
	 * The number must be 1 followed by ten digits, eleven in all. An empty value gets toast 2, and
	 * any other wrong value gets toast 6.
	 */
	boolean viableMobileNumber(String mobile){return viable(mobile.length() > 0, 2) && viable(mobile.matches("1\\d{10}"), 6);}
	/**
	 * The password is null before PasswordInput has run, and null fails the check.
	 */
	boolean viableBankCardPassword(char[] password){return viable(password != null && password.length == 6, 5);}
	/**
	 * The number must be 16 to 19 digits only; a grouping space fails the check.
	 */
	boolean viableBankCardNumber(char[] number){return viable(new String(number).matches("\\d{16,19}"), 4);}
	boolean viableBankCardMonth(String month){return viable(month.length() > 0, 7);}
	boolean viableBankCardYear(String year){return viable(year.length() > 0, 8);}
	boolean viableBankCardCVN2(char[] cvn2){return viable(cvn2 != null && cvn2.length == 3, 9);}
	boolean viableShortMessage(String code){return viable(code.matches("\\d{6}"), 10);}

	void bankCardNumAddSpace(EditText cardNumber) {
		cardNumber.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Spaces are stripped, then a space goes after every full group of four that has
				// more digits behind it. Example: "12345678" becomes "1234 5678", while "1234"
				// gets no trailing space.
				String grouped = s.toString().replace(" ", "").replaceAll("(\\d{4})(?=\\d)", "$1 ");
				// Replacing the text fires this watcher again; the equality check ends that second
				// pass without a further change.
				if (!grouped.equals(s.toString()))
					s.replace(0, s.length(), grouped);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}
}
