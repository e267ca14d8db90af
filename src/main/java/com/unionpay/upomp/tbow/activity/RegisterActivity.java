/*
 * Registers a new account. The confirm button checks the three fields in order and starts a single
 * register request. netConnectFinish shows the server's reply and closes the screen on success.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_5_1_Register;

/** Registration: user name, password and mobile number; a registered user goes back to the login. */
public class RegisterActivity extends UPayTabActivity {
	private UPay_5_1_Register registerRequest;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResourceId("layout", "upomp_tbow_register"));
		titleBar_name.setText(getTitleName(1));
		setImageButtonState(1);
		findView("btn_confirm").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = text("et_username"), password = text("et_password"), mobile = text("et_phone_num");
				// && stops at the first failing rule, so only one toast appears.
				if (viableLoginUsername(name) && viableLoginUserPW(password) && viableMobileNumber(mobile)) {
					registerRequest = new UPay_5_1_Register(name, password, mobile);
					// A request refused because another one is running leaves no field set.
					if (!startNetConnect(registerRequest))
						registerRequest = null;
				}
			}
		});
	}

	private String text(String id){return ((TextView) findView(id)).getText().toString();}

	protected void netConnectFinish() {
		if (timeoutExitDialog())
			return;
		netConnectProgressCancel();
		// The reply text is shown on success and on failure alike.
		ToastInfo(registerRequest.getRespDesc());
		if (registerRequest.getIsRequestOk())
			finish();
		// The field is cleared either way, so the next tap can send again.
		registerRequest = null;
	}

	public void onMyBackPressed(){finish();}
}
