/*
 * Callback run when the user taps a dialog's confirming button.
 */
package com.weldero.photo.collage.competition.Utils;

public interface InterfaceDialogClickListener {
	public void onDialogClick();
}
