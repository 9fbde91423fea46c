/*
 * Builds a ProgressDialog, sets its title and message, shows it in one call and returns it so the
 * caller can dismiss it later.
 */
package com.dalriro.helpers;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper extends ProgressDialog {

	public ProgressDialogHelper(Context context) {
		super(context);
	}

	public static ProgressDialogHelper show(Context context, CharSequence title,
			CharSequence message) {
		ProgressDialogHelper dialog = new ProgressDialogHelper(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}
}
