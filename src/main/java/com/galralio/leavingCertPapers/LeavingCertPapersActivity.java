/*
 * Base activity with shared helpers: short toasts, debug logging under one fixed log tag, and a
 * simple message dialog built from a custom layout. trace both logs and toasts its text, log
 * prefixes the activity title, and lifecycleLog adds a Lifecycle marker before the title so
 * lifecycle callbacks stand out in the log.
 */
package com.galralio.leavingCertPapers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;

public class LeavingCertPapersActivity extends SherlockActivity {

	public void toast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
				.show();
	}

	public void trace(String msg) {
		Log.d("LeavingCertPapers", msg);
		toast(msg);
	}

	public void log(String msg) {

		Log.d("LeavingCertPapers", this.getTitle() + ": " + msg);

	}

	public void lifecycleLog(String msg) {

		Log.d("LeavingCertPapers", "Lifecycle: " + this.getTitle() + ": "
				+ msg);

	}

	public void showPaperDialog(String title, String msg) {
		final Dialog dialog = new Dialog(this);
		// Has to come before setContentView, because Android refuses window features requested
		// after the content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.papers_message_dialog);
		
		final TextView titleTV = (TextView) dialog
				.findViewById(R.id.papersMessageDialogTitle);
		titleTV.setText(title);
		
		final TextView message = (TextView) dialog
				.findViewById(R.id.papersMessageDialogTextView);
		message.setText(msg);

		// The back key can also close the dialog, and the dismiss listener below adds no behaviour
		// of its own.
		dialog.setCancelable(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {

			}
		});

		final Button choiceButton = (Button) dialog
				.findViewById(R.id.papersMessageDialogButton);
		choiceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		
		dialog.show();

	}

}
