/*
 * Callbacks for the dialog of Control.exit: the positive button calls onConfirmExit, and the
 * negative button calls onCancelExit.
 */
package com.meldatix.billing.control;

public interface AppExit {
	void onConfirmExit();
	void onCancelExit();
}
