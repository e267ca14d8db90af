/*
 * Receives a billing's code with its pay point index: 0 paid, 1 not paid, 2 cancelled.
 */
package com.meldatix.billing.control;

public interface PayResult {
	void onResult(int paycode, int index);
}
