/*
 * Forwards a tap on any view it is set on to its ImageVerifyCode by calling onStart.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class VerifyCodeImageClickListener implements View.OnClickListener {
	VerifyCodeImageClickListener(ImageVerifyCode code){this.code = code;}

	public final void onClick(View v){code.onStart();}

	private ImageVerifyCode code;
}
