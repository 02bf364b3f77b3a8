/*
 * Wraps Picasso to load images into views and bitmaps. init builds a Picasso whose memory cache is
 * an eighth of the app's memory class and keeps it in a static field that most methods
 * dereference, so init must run before them; only loadImageSync initializes on demand.
 * loadCircularImage and the bitmap listener path use Picasso.with(context) instead.
 */
package com.obvara.android.apps.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obvara.android.apps.view.widget.CircleTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

public class ImageCache {

    private static Picasso mPicasso;
    /**
     * Holds the cached result of getMaxMemoryCacheSize in bytes; 0 means it has not been computed
     * yet.
     */
    private static int MAX_CACHE_SIZE;

    public static void init(Context appContext) {
        Picasso.Builder builder = new Picasso.Builder(appContext);

        builder.memoryCache(new LruCache(getMaxMemoryCacheSize(appContext)));

        mPicasso = builder.build();
    }

    /**
     * Memory class is in megabytes, so 1024 * 1024 * memoryClass / 8 is an eighth of it in bytes:
     * a class of 256 gives 33554432, which is 32 MB. The value is computed once and reused by
     * later init calls.
     */
    private static int getMaxMemoryCacheSize(Context context) {
        if (MAX_CACHE_SIZE != 0) return MAX_CACHE_SIZE;

        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));

        // Use the large memory class when the app runs with a large heap
        boolean isLargeHeap = (context.getApplicationInfo().flags
                & ApplicationInfo.FLAG_LARGE_HEAP) != 0;

        int memoryClass = isLargeHeap ? am.getLargeMemoryClass() : am.getMemoryClass();

        MAX_CACHE_SIZE = 1024 * 1024 * memoryClass / 8;
        return MAX_CACHE_SIZE;
    }

    /**
     * An empty URL does nothing: the view keeps its image and the callback never fires. The
     * current drawable becomes the placeholder, so the old image stays visible while the new one
     * loads.
     */
    public static void loadImage(ImageView target, String imageUrl, @Nullable Callback callback) {
        Drawable drawable = target.getDrawable();

        if (!TextUtils.isEmpty(imageUrl)) {
            RequestCreator requestCreator = mPicasso.load(imageUrl);

            if (drawable != null)
                requestCreator.placeholder(drawable);

            requestCreator.into(target, callback);
        }
    }

    /**
     * Skips null or empty URIs, again without calling the callback.
     */
    public static void loadImage(ImageView target, Uri imageUrl, @Nullable Callback callback) {
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl.toString())) {
            mPicasso.load(imageUrl).into(target, callback);
        }
    }

    public static void loadImage(ImageView target, String imageUrl) {
        loadImage(target, imageUrl, null);
    }

    public static void loadCircularImage(final Context context, final ImageView v, final String url) {
        Picasso.with(context).load(url).transform(new CircleTransform()).into(v);
    }

    public static void emptyImage(ImageView target) {
        mPicasso.load(Uri.EMPTY).into(target);
    }

    /**
     * Requests with this tag wait until resumeLoad receives the same tag.
     */
    public static void pauseLoad(String tag) {
        mPicasso.pauseTag(tag);
    }

    public static void resumeLoad(String tag) {
        mPicasso.resumeTag(tag);
    }

    /**
     * An empty URL fails at once on the calling thread. Otherwise the load starts immediately on
     * the main thread or is posted to it, because Picasso requires into() on the main thread.
     */
    public static void createBitmapFromUrl(final Context context, final String url, final OnLoadingBitmapListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onFail();
        } else {
            boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();

            if (isMainThread)
                createBitmapFromUrlOnMainThread(context, url, listener);
            else {
                Handler mainHandler = new Handler(Looper.getMainLooper());

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        createBitmapFromUrlOnMainThread(context, url, listener);
                    }
                });
            }
        }
    }

    private static void createBitmapFromUrlOnMainThread(final Context context, final String url, final OnLoadingBitmapListener listener) {
        Picasso.with(context).load(url).into(new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                listener.onBitmapLoaded(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable d) {
                listener.onFail();
            }

            @Override
            public void onPrepareLoad(Drawable d) {

            }
        });
    }

    /**
     * Blocks until the bitmap arrives and throws any load error. Picasso's get() must not run on
     * the main thread.
     */
    public static Bitmap loadImageSync(@NonNull Context context, @NonNull String url) throws Exception {
        if (mPicasso == null)
            ImageCache.init(context);

        return mPicasso.load(url).get();
    }

    public interface OnLoadingBitmapListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onFail();
    }

}
