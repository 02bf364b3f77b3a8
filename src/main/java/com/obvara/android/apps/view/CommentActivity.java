/*
 * Shows a comment panel: it reads a topic and a news id from the launching intent and has
 * GigyaProvider place the comments into the layout's container view, while the close icon finishes
 * the activity.
 */
package com.obvara.android.apps.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.provider.GigyaProvider;

public class CommentActivity extends AppCompatActivity {

    public static final String TAG = CommentActivity.class.getSimpleName();
    public static final String ARG_TOPIC = "ARG_TOPIC";
    public static final String ARG_IDNEWS = "ARG_IDNEWS";

    private View mClose;
    private View mContainer;
    private String mIdNews;
    private String mTopic;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dialog_comments);
        mClose = findViewById(R.id.ico_close_comments);
        mContainer = findViewById(R.id.comment_container);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommentActivity.this.finish();
            }
        });
        // Without extras nothing is loaded, and only the layout with its close icon remains.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key or a null value falls back to an empty string, so showComments gets
            // non-null arguments here.
            mTopic = extras.getString(ARG_TOPIC, "");
            mIdNews = extras.getString(ARG_IDNEWS, "");

            // The container is passed by view id, so the comments are placed inside
            // comment_container through the support fragment manager.
            GigyaProvider.getInstance().showComments(mTopic, mIdNews, getSupportFragmentManager(), mContainer.getId());
        }
    }

}
