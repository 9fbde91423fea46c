/*
 * Shows a three-button dialog and keeps the user's answer in PreferencesHelper's rate flag, which
 * shouldRateApp reads back. Rating and "never" both set the flag. "Later" passes a null listener,
 * so it only closes the dialog, and the next check asks again.
 */
package com.dalriro.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalriro.R;

/**
 * Asks for a rating until the user rates the app or declines for good.
 */
public class AppiraterHelper {

	public static boolean shouldRateApp(Context context) {
		return !PreferencesHelper.getInstance(context).isRateDisabled();
	}

	public static void rateApp(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage(R.string.text_rate_message)
				.setPositiveButton(R.string.text_rate,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The flag is stored before the store is launched, so the prompt
								// stays off even if starting the market link throws.
								PreferencesHelper.getInstance(activity).setRateDisabled();
								activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://details?id=" + activity.getPackageName())));
							}
						})
				.setNeutralButton(R.string.text_rate_later, null)
				.setNegativeButton(R.string.text_rate_never,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								PreferencesHelper.getInstance(activity).setRateDisabled();
							}
						}).show();
	}
}
