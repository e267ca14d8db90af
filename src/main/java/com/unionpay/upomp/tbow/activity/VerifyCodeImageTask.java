/*
 * Loads the code image on a background thread, then on the main thread shows it in the
 * ImageVerifyCode's imageView and calls its onClosed.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.unionpay.upomp.tbow.utils.Common;

/** Loads the code image from the request's answer, or from the server's address when there is none. */
final class VerifyCodeImageTask extends AsyncTask<Void, Void, Drawable> {
	VerifyCodeImageTask(ImageVerifyCode code){this.code = code;}

	protected Drawable doInBackground(Void... none) {
		// get gives null both when the request has no answer, as after an unreachable server, and
		// when the answer has no ImageUrl.
		String url = code.verifyCodeRequest == null ? null : code.verifyCodeRequest.get("ImageUrl");
		// The fixed address is server() with code appended directly, with no separator added.
		return ImageVerifyCode.downloadDrawable(url == null ? Common.server() + "code" : url);
	}

	protected void onPostExecute(Drawable image) {
		code.imageView.setImageDrawable(image);
		code.onClosed();
	}

	private ImageVerifyCode code;
}
