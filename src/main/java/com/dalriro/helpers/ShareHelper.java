/*
 * The dialog_share layout shows the given text. Its send button wraps that text in a plain-text
 * ACTION_SEND intent, opens it through an untitled chooser, then closes the dialog.
 */
package com.dalriro.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalriro.R;

/**
 * Shows the text to share and a button that hands it to the system share sheet.
 */
public class ShareHelper extends Dialog {

	public ShareHelper(Context context, final String text) {
		super(context);
		setContentView(R.layout.dialog_share);
		((TextView) findViewById(R.id.share_text)).setText(text);
		findViewById(R.id.share_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, text);
				getContext().startActivity(Intent.createChooser(intent, null));
				// This runs only after startActivity returns, so a throw leaves the dialog open.
				dismiss();
			}
		});
	}
}
