package com.obvara.android.apps.view.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Content player the IMA ads loader reads progress from (getDuration, getCurrentPosition) and
 * pauses while an ad plays. The registered listeners are told when the content has played to the
 * end.
 */
public class SampleVideoPlayer extends VideoView {

    private final List<OnVideoCompletedListener> mOnVideoCompletedListeners = new ArrayList<>();

    public SampleVideoPlayer(Context context) {
        super(context);
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                for (OnVideoCompletedListener listener : mOnVideoCompletedListeners) {
                    listener.onVideoCompleted();
                }
            }
        });
    }

    public void addVideoCompletedListener(OnVideoCompletedListener listener) {
        mOnVideoCompletedListeners.add(listener);
    }

    public interface OnVideoCompletedListener {
        void onVideoCompleted();
    }
}
