package com.dravevel.net_module;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Returns an AlertDialog builder with the message set and cancelling turned off; callers add
 * buttons and call show.
 */
public class ShowDialog {

    public static AlertDialog.Builder getDialog(Context context, String message) {
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(false);
    }
}
