// Stands in for the Gigya SDK's GSPluginFragment: the comments plugin, here a plain list of the
// comments that gigya/comments.json holds for the stream.
package com.gigya.socialize.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gigya.socialize.GSObject;

import org.json.JSONArray;

public class GSPluginFragment extends Fragment {

    private static final String ARG_STREAM_ID = "streamID";

    public static GSPluginFragment newInstance(String plugin, GSObject params) {
        Bundle args = new Bundle();
        // Only the streamID parameter is kept and the plugin name is ignored, so every plugin
        // shows as this comment list. The Gigya SDK instead loads the named plugin in a WebView.
        args.putString(ARG_STREAM_ID, params.getString("streamID", ""));
        GSPluginFragment fragment = new GSPluginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JSONArray comments = GSAPI.comments(getArguments().getString(ARG_STREAM_ID));
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        TextView header = new TextView(getContext());
        header.setText("Commenti (" + comments.length() + ")");
        list.addView(header);
        for (int i = 0; i < comments.length(); i++) {
            TextView comment = new TextView(getContext());
            comment.setText(comments.optJSONObject(i).optString("sender") + ": " + comments.optJSONObject(i).optString("text"));
            comment.setPadding(0, padding, 0, 0);
            list.addView(comment);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        return scroll;
    }
}
