/*
 * Shows an alert with a title, a message, an optional status icon and an OK button.
 */
package com.example.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torrivik.lirikclasicaly.R;

public class DialogHelper {

	public void showAlert(Context context, String title, String message,
			Boolean status) {

		// create an alert builder
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null status leaves the dialog without an icon; true shows the success drawable and
		// false the fail drawable.
		AlertDialog alertDialog = builder.create();

		// set title
		alertDialog.setTitle(title);

		// set message
		alertDialog.setMessage(message);

		// set icon
		if (status != null)
			alertDialog
					.setIcon((status) ? R.drawable.success : R.drawable.fail);

		// set positive/yes button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			// Does nothing beyond the dialog's own dismissal when OK is pressed.
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		alertDialog.show();

	}
}
