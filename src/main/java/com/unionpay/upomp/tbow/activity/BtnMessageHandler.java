package com.unionpay.upomp.tbow.activity;

import android.os.Handler;

/** The add-card screen's handler for its buttons; nothing sends it a message. */
final class BtnMessageHandler extends Handler {
	BtnMessageHandler(BankCardAddActivity activity) {
	}
}
