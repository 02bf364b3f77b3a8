/*
 * Shows a three-step tutorial as a full-screen dialog with a transparent background and no dim.
 * Each tap on the content view raises the step counter, and showStep makes that one step visible;
 * once the count passes three the dialog dismisses itself. On dismissal the host activity is told
 * through OnTutorialFragmentCallback, which the host must implement or onActivityCreated throws.
 */
package com.obvara.android.apps.view.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;

public class TutorialDialogFragment extends DialogFragment {

  public static final String TAG = "com.obvara.android.apps.view.home.TutorialDialogFragment";
  /**
   * Set in onActivityCreated from the host activity; onDismiss checks it for null before calling.
   */
  private OnTutorialFragmentCallback mCallback;

  private View step1;
  private View step2;
  private View step3;

  /**
   * Current step: 1 to 3 each show one step, any other value dismisses; reset to 1 on each
   * onCreateView.
   */
  private int mStep;

  /**
   * Returns an instance with an empty arguments bundle.
   */
  public static TutorialDialogFragment newInstance() {
    Bundle bundle = new Bundle();
    TutorialDialogFragment res = new TutorialDialogFragment();
    res.setArguments(bundle);
    return res;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Throws IllegalAttachedActivity when the host does not implement the callback, naming the
    // host class, this class and the interface.
    if (!(getActivity() instanceof OnTutorialFragmentCallback)) {
      throw new IllegalAttachedActivity(getActivity().getClass(), getClass(),
          OnTutorialFragmentCallback.class);
    }

    mCallback = OnTutorialFragmentCallback.class.cast(getActivity());
  }

  /**
   * Tracing taps from the start: mStep goes to 2, then 3, each showing only that step; the third
   * tap makes it 4, which falls to default and dismisses, and onDismiss then notifies the host.
   */
  private void showStep() {
    switch (mStep) {
      case 1:
        step1.setVisibility(View.VISIBLE);
        step2.setVisibility(View.GONE);
        step3.setVisibility(View.GONE);
        break;
      case 2:
        step1.setVisibility(View.GONE);
        step2.setVisibility(View.VISIBLE);
        step3.setVisibility(View.GONE);
        break;
      case 3:
        step1.setVisibility(View.GONE);
        step2.setVisibility(View.GONE);
        step3.setVisibility(View.VISIBLE);
        break;
      default:
        dismiss();
        break;
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tutorial, container, false);

    // showStep is not called here, so which steps are visible at first comes from the layout
    // itself.
    mStep = 1;
    step1 = view.findViewById(R.id.layout_tutorial_step_1);
    step2 = view.findViewById(R.id.layout_tutorial_step_2);
    step3 = view.findViewById(R.id.layout_tutorial_step_3);
    // Each tap advances to the next step; past the last one the dialog is dismissed
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mStep++;
        showStep();
      }
    });

    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams windowParams = window.getAttributes();

    // Remove the background dimmed, just in case it's not already settle in a theme.
    windowParams.dimAmount = 0.0f;
    window.setAttributes(windowParams);
  }

  /**
   * Builds a plain untitled dialog whose window is transparent and fills the screen; the empty
   * RelativeLayout is only its initial content.
   */
  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    RelativeLayout root = new RelativeLayout(getActivity());
    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(root);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    return dialog;
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);

    if (mCallback != null) {
      mCallback.onTutorialDismissed();
    }
  }

  public interface OnTutorialFragmentCallback {
    void onTutorialDismissed();
  }
}
