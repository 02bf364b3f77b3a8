/*
 * Shows a one-message alert whose only button, OK, closes it. newInstance stores the message in
 * the fragment arguments rather than in a field, and onCreateDialog reads it back from there, so
 * the text survives when the system recreates the fragment from its saved arguments.
 */
package com.obvara.android.apps.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialog extends DialogFragment {

  public static final String TAG = AlertDialog.class.getName();

  private static final String KEY_BUNDLE_MESSAGE = "KEY_BUNDLE_MESSAGE";

  private String mMessage;

  public static AlertDialog newInstance(String message) {
    Bundle bundle = new Bundle();
    bundle.putString(KEY_BUNDLE_MESSAGE, message);

    AlertDialog alertDialog = new AlertDialog();
    alertDialog.setArguments(bundle);

    return alertDialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Arguments must come from newInstance; if the fragment is built with the bare constructor,
    // getArguments() returns null here.
    mMessage = getArguments().getString(KEY_BUNDLE_MESSAGE);

    // Use the Builder class for convenient dialog construction
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
    builder.setMessage(mMessage)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int id) {
            dismiss();
          }
        });

    // Create the AlertDialog object and return it
    return builder.create();
  }
}
