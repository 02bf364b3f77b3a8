/*
 * Shows a titled message with Retry and Close buttons and reports the choice to the hosting
 * activity. newInstance puts the message into the arguments, and onCreateDialog builds the
 * platform alert from them. onActivityCreated binds the host as the IAlertRetryView callback and
 * rejects any host that does not implement it. Each button calls its callback method first and
 * then dismisses the dialog.
 */
package com.obvara.android.apps.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;

public class AlertRetryDialog extends DialogFragment {

  public static final String TAG = AlertRetryDialog.class.getName();

  private static final String KEY_BUNDLE_MESSAGE = "KEY_BUNDLE_MESSAGE";

  private String mMessage;

  /**
   * Host activity, assigned only in onActivityCreated; it is null before then, which is why both
   * button listeners check it.
   */
  private IAlertRetryView mCallback;

  public static AlertRetryDialog newInstance(String message) {
    Bundle bundle = new Bundle();
    bundle.putString(KEY_BUNDLE_MESSAGE, message);

    AlertRetryDialog alertRetryDialog = new AlertRetryDialog();
    alertRetryDialog.setArguments(bundle);

    return alertRetryDialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    mMessage = getArguments().getString(KEY_BUNDLE_MESSAGE);

    // Use the Builder class for convenient dialog construction
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.app_name)
        .setMessage(mMessage)
        .setPositiveButton(R.string.alert_dialog_retry_label, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int id) {
            if (mCallback != null) {
              mCallback.onRetryButtonClick();
            }
            dismiss();
          }
        })
        .setNegativeButton(R.string.alert_dialog_close_label, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int id) {
            if (mCallback != null) {
              mCallback.onCloseButtonClick();
            }
            dismiss();
          }
        });

    // Create the AlertDialog object and return it
    return builder.create();
  }

  /**
   * Runs once the host activity exists, so getActivity() is non-null here. A host lacking
   * IAlertRetryView fails at once with IllegalAttachedActivity, which names the host class, this
   * dialog class and the required interface.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (!(getActivity() instanceof IAlertRetryView)) {
      throw new IllegalAttachedActivity(
          getActivity().getClass(),
          getClass(),
          IAlertRetryView.class
      );
    }

    mCallback = IAlertRetryView.class.cast(getActivity());
  }

  /**
   * Contract the host activity must implement; either method runs before the dialog dismisses
   * itself.
   */
  public interface IAlertRetryView {
    void onRetryButtonClick();
    void onCloseButtonClick();
  }
}
