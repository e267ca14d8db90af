/*
 * Runs a single billing call for the pay point passed by MainActivity and hands the SDK's pay code
 * back as this activity's result code. Control.doBilling drives the flow. Its callback sets
 * indexCode and finishes through payResult. Until that callback fires, a back press opens the SDK
 * exit dialog. Confirming that dialog returns code 2, while closing the service view calls
 * nativeExit and finishes without setting a result.
 */
package com.bravoro.rabbitdefense;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.meldatix.billing.control.AppExit;
import com.meldatix.billing.control.Control;
import com.meldatix.billing.control.KeFu;
import com.meldatix.billing.control.PayResult;

public class PayActivity extends Activity {		
	/**
	 * Stays 0 until the billing callback fires. onBackPressed acts only while it is 0.
	 */
	private int indexCode = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		// A missing extra gives pay point 0.
		int pay_point = intent.getIntExtra("pay_point", 0);

		Control.doBilling(this, pay_point, new PayResult() {
			@Override
			public void onResult(int paycode, int index) {
				// Set first so that a back press after the result no longer opens the exit dialog.
				indexCode = 1;
				Log.e("Unity","payResult");
				payResult(paycode);
			}
		});
		

	}

	/**
	 * The SDK pay code becomes the result code unchanged; MainActivity maps 0, 1 and 2 to success,
	 * failure and cancel.
	 */
	private void payResult(int code){
		Intent intent=new Intent();
		setResult(code, intent);
		finish();
	}
	//返回键监听
	@Override
	public void onBackPressed() {
		// Once a result exists, back presses are swallowed, because super.onBackPressed is never
		// called.
		if(indexCode == 0){
			Control.exit(PayActivity.this, new AppExit() {
				
				@Override
				public void onConfirmExit() {

					
						Log.e("Midlet", "亲！你的退出App了！");
						showExitGameAlert(2);
					
				}
				
				@Override
				public void onCancelExit() {
					Log.e("Midlet", "亲！你的取消了退出！");
				}
			} , new KeFu() {
				
				@Override
				public void onCancelKeFu() {
					Log.e("Midlet", "亲！你的退出了客服！");
					Control.nativeExit();
					
					PayActivity.this.finish();
				}
			});
		}
	}

	/**
	 * Code 2 is read by MainActivity as a cancelled payment.
	 */
	private void showExitGameAlert(int code) {
		Intent intent=new Intent();
		setResult(code, intent);
		finish();
		Log.e("Unity","onBackPressed");
	}
}
