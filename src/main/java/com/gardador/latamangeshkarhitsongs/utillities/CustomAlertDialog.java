/*
 * An AlertDialog subclass whose protected constructor only passes the Context to its parent.
 */
package com.gardador.latamangeshkarhitsongs.utillities;

import android.app.AlertDialog;
import android.content.Context;

public class CustomAlertDialog extends AlertDialog {
	
	protected CustomAlertDialog(Context context) {
		super(context);
	}
}
