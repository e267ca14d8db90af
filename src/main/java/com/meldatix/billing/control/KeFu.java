/*
 * Called when the customer-service dialog of Control.openKeFuView is dismissed, by any means.
 */
package com.meldatix.billing.control;

public interface KeFu {
	void onCancelKeFu();
}
