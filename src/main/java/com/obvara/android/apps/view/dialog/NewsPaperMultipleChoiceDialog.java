/*
 * Shows a full-screen chooser on a transparent window, with a title and one button per label, and
 * passes the pick and a stored URL to the host activity. Builder writes the title, URL and labels
 * into the arguments; newInstance gives no title, no URL and no buttons. onCreate reads the
 * arguments, onCreateView inflates the layout and sets the title, and onViewCreated adds one entry
 * per label. onActivityCreated then binds the host as the Callback. It extends the framework
 * DialogFragment, not the support one, so it is shown through the platform fragment manager.
 */
package com.obvara.android.apps.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;

import java.util.ArrayList;

public class NewsPaperMultipleChoiceDialog extends DialogFragment {

  public static final String TAG = NewsPaperMultipleChoiceDialog.class.getSimpleName();

  private LinearLayout inflatingContainer;
  private TextView titleView;
  private RelativeLayout relativeContainer;

  public static final String ARGS_TITLE = "ARGS_TITLE";
  public static final String ARGS_BUTTON = "ARGS_BUTTON";
  public static final String ARGS_URL = "ARGS_URL";

  private String title;
  private String url;
  private ArrayList<String> buttons;

  /**
   * Host activity, bound in onActivityCreated, which throws if the host does not implement
   * Callback.
   */
  private Callback callback;

  /**
   * The arguments hold only an empty label list, so the dialog shows no buttons and has a null
   * title and URL.
   */
  public static NewsPaperMultipleChoiceDialog newInstance() {
    Bundle args = new Bundle();
    args.putStringArrayList(ARGS_BUTTON, new ArrayList<String>());

    NewsPaperMultipleChoiceDialog newsPaperMultipleChoiceDialog =
        new NewsPaperMultipleChoiceDialog();
    newsPaperMultipleChoiceDialog.setArguments(args);

    return newsPaperMultipleChoiceDialog;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    title = getArguments().getString(ARGS_TITLE);
    buttons = getArguments().getStringArrayList(ARGS_BUTTON);
    url = getArguments().getString(ARGS_URL);
  }

  @Override public void onStart() {
    super.onStart();

    Dialog dialog = getDialog();

    // getDialog() is null when the fragment is not shown as a dialog. Otherwise MATCH_PARENT on
    // both axes fills the screen, and the transparent window background lets the inflated layout
    // draw its own backdrop.
    if (dialog != null) {
      int width = ViewGroup.LayoutParams.MATCH_PARENT;
      int height = ViewGroup.LayoutParams.MATCH_PARENT;
      dialog.getWindow().setLayout(width, height);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  /**
   * Writes title, URL and labels into the one fragment made in the constructor, so calling build()
   * more than once returns that same fragment with its arguments rewritten.
   */
  public static class Builder {

    private String title;
    private String url;
    private ArrayList<String> buttons;
    private NewsPaperMultipleChoiceDialog fragment;
    private Bundle args;

    public Builder() {
      this.buttons = new ArrayList<>();
      this.args = new Bundle();
      this.fragment = new NewsPaperMultipleChoiceDialog();
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    /**
     * Labels keep insertion order and are added to the container in that order; a duplicate label
     * gives a duplicate button.
     */
    public Builder addButton(String text) {
      buttons.add(text);
      return this;
    }

    public NewsPaperMultipleChoiceDialog build() {
      args.putString(NewsPaperMultipleChoiceDialog.ARGS_TITLE, title);
      args.putString(NewsPaperMultipleChoiceDialog.ARGS_URL, url);
      args.putStringArrayList(NewsPaperMultipleChoiceDialog.ARGS_BUTTON, buttons);
      fragment.setArguments(args);

      return fragment;
    }
  }

  private void addViewButton(final String label) {

    TextView button = (TextView) LayoutInflater.from(getActivity())
        .inflate(R.layout.multiple_choice_dialog_entry, null, false);
    button.setText(label);
    button.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
        // Only a label equal to the news_paper_web_label string calls onWebClick; any other label
        // calls onStoreClick. Both receive the same stored URL, and the dialog is dismissed before
        // either runs.
        if (label.equals(getString(R.string.news_paper_web_label))) {
          callback.onWebClick(url);
        } else {
          callback.onStoreClick(url);
        }
      }
    });
    inflatingContainer.addView(button);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after onCreateView, so inflatingContainer is already set when addViewButton uses it.
    for (String button : buttons) {
      addViewButton(button);
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.multiple_choice_dialog, container, false);
    inflatingContainer = (LinearLayout) view.findViewById(R.id.inflating_button_container);
    titleView = (TextView) view.findViewById(R.id.multiple_choice_dialog_title);
    relativeContainer = (RelativeLayout) view.findViewById(R.id.popup_container);

    titleView.setText(title);

    // Tapping the outer container closes the dialog without any callback.
    relativeContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
      }
    });

    return view;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (!(getActivity() instanceof Callback)) {
      throw new IllegalAttachedActivity(
          getActivity().getClass(),
          getClass(),
          Callback.class
      );
    }

    callback = Callback.class.cast(getActivity());
  }

  public interface Callback {
    void onWebClick(String url);

    void onStoreClick(String url);
  }
}
