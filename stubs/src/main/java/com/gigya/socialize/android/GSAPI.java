// Stands in for the Gigya SDK's GSAPI: signs in against the accounts of gigya/accounts.json, counts
// the comments of gigya/comments.json (class-path resources) and answers on the main thread. The
// signed-in account is kept for the life of the process.
package com.gigya.socialize.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.event.GSLoginUIListener;
import com.gigya.socialize.android.event.GSSocializeEventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class GSAPI {

    private static final String TAG = "GSAPI";
    private static final int INVALID_PARAMETER = 400006;
    private static final int UNAUTHORIZED_USER = 403005;
    private static final int INVALID_LOGIN_ID = 403042;
    private static final int PENDING_REGISTRATION = 206001;

    private static final GSAPI INSTANCE = new GSAPI();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GSSocializeEventListener mListener;
    private volatile JSONObject mAccount;
    private volatile GSSession mSession;
    private Activity mResumedActivity;
    /** A provider chooser waiting for an activity to show in. */
    private Runnable mPendingLoginUI;

    public static GSAPI getInstance() {
        return INSTANCE;
    }

    /**
     * The API key and data center are only logged here, unlike the Gigya SDK, which uses them to
     * reach its service. This call only starts tracking the resumed activity, which showLoginUI
     * needs.
     */
    public void initialize(Context context, String apiKey, String dataCenter) {
        Log.d(TAG, "initialize " + apiKey + " at " + dataCenter);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public void setSocializeEventListener(GSSocializeEventListener listener) {
        mListener = listener;
    }

    public GSSession getSession() {
        return mSession;
    }

    /**
     * Answers here come from the bundled JSON files for four methods, with no network call as in
     * the Gigya SDK. Any other method gets error 400006.
     */
    public void sendRequest(String method, GSObject params, GSResponseListener listener, Object context) {
        GSResponse response;
        if ("accounts.login".equals(method)) {
            JSONObject account = findAccount("email", params.getString("loginID", "").trim());
            if (account == null || !account.optString("password").equals(params.getString("password", ""))) {
                response = new GSResponse(INVALID_LOGIN_ID, "Invalid LoginID", null);
            } else if (account.optBoolean("pendingRegistration")) {
                response = new GSResponse(PENDING_REGISTRATION, "Account Pending Registration", null);
            } else {
                response = signIn(account);
            }
        } else if ("accounts.getAccountInfo".equals(method)) {
            GSObject data = new GSObject();
            data.put("UID", mAccount != null ? mAccount.optString("UID") : "");
            data.put("profile", profile(mAccount));
            response = mAccount != null ? new GSResponse(0, "", data)
                    : new GSResponse(UNAUTHORIZED_USER, "Unauthorized user", null);
        } else if ("comments.getStreamInfo".equals(method)) {
            GSObject streamInfo = new GSObject();
            streamInfo.put("streamID", params.getString("streamID", ""));
            streamInfo.put("approvedCommentCount", comments(params.getString("streamID", "")).length());
            GSObject data = new GSObject();
            data.put("streamInfo", streamInfo);
            response = new GSResponse(0, "", data);
        } else if ("gm.notifyAction".equals(method) && mAccount != null) {
            Log.d(TAG, "notifyAction " + params.getString("action", "") + " by " + mAccount.optString("UID"));
            response = new GSResponse(0, "", new GSObject());
        } else if ("gm.notifyAction".equals(method)) {
            response = new GSResponse(UNAUTHORIZED_USER, "Unauthorized user", null);
        } else {
            response = new GSResponse(INVALID_PARAMETER, "Unknown method " + method, null);
        }
        answer(method, response, listener, context);
    }

    /**
     * Signs in the listed user of the provider given in params.
     */
    public void login(Activity activity, GSObject params, GSResponseListener listener, boolean forceAuthentication, Object context) {
        // The provider's own sign-in page is never shown here, and forceAuthentication is ignored.
        // The first account listed for the provider, matched without regard to case, is signed in
        // at once.
        String provider = params.getString("provider", "");
        JSONObject account = findAccount("provider", provider);
        answer("login", account != null ? signIn(account)
                : new GSResponse(INVALID_PARAMETER, "Unknown provider " + provider, null), listener, context);
    }

    /**
     * Offers the social providers of the accounts file in a chooser on the resumed activity, or on
     * the next one to resume.
     */
    public void showLoginUI(GSObject params, final GSLoginUIListener listener, final Object context) {
        // The params are ignored here. Instead of the Gigya login screen, a plain AlertDialog
        // lists the provider of every account that is not "site".
        final List<JSONObject> accounts = new ArrayList<>();
        final List<String> providers = new ArrayList<>();
        JSONArray all = readResource("accounts.json").optJSONArray("accounts");
        for (int i = 0; i < all.length(); i++) {
            if (!"site".equals(all.optJSONObject(i).optString("provider"))) {
                accounts.add(all.optJSONObject(i));
                providers.add(all.optJSONObject(i).optString("provider"));
            }
        }
        mPendingLoginUI = new Runnable() {
            @Override
            public void run() {
                final boolean[] chosen = {false};
                listener.onLoad(context);
                new AlertDialog.Builder(mResumedActivity)
                        .setTitle("Login")
                        .setItems(providers.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chosen[0] = true;
                                listener.onLogin(providers.get(which), signIn(accounts.get(which)).getData(), context);
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                listener.onClose(!chosen[0], context);
                            }
                        })
                        .show();
            }
        };
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showPendingLoginUI();
            }
        });
    }

    public void logout() {
        mAccount = null;
        mSession = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLogout(null);
                }
            }
        });
    }

    private GSResponse signIn(JSONObject account) {
        mAccount = account;
        mSession = new GSSession();
        final String provider = account.optString("provider");
        final GSObject user = profile(account);
        user.put("UID", account.optString("UID"));
        user.put("loginProvider", provider);
        user.put("profile", profile(account));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLogin(provider, user, null);
                }
            }
        });
        return new GSResponse(0, "", user);
    }

    private void answer(final String method, final GSResponse response, final GSResponseListener listener, final Object context) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGSResponse(method, response, context);
            }
        });
    }

    private void showPendingLoginUI() {
        if (mPendingLoginUI != null && mResumedActivity != null && !mResumedActivity.isFinishing()) {
            Runnable loginUI = mPendingLoginUI;
            mPendingLoginUI = null;
            loginUI.run();
        }
    }

    private static GSObject profile(JSONObject account) {
        GSObject profile = new GSObject();
        if (account != null) {
            profile.put("nickname", account.optString("nickname"));
            profile.put("photoURL", account.optString("photoURL"));
            profile.put("thumbnailURL", account.optString("thumbnailURL"));
        }
        return profile;
    }

    private static JSONObject findAccount(String key, String value) {
        JSONArray accounts = readResource("accounts.json").optJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.optJSONObject(i).optString(key).equalsIgnoreCase(value)) {
                return accounts.optJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The comments held for a stream, empty when it has none.
     */
    static JSONArray comments(String streamId) {
        JSONArray comments = readResource("comments.json").optJSONArray(streamId);
        return comments != null ? comments : new JSONArray();
    }

    private static JSONObject readResource(String name) {
        try (InputStream in = GSAPI.class.getResourceAsStream("/gigya/" + name)) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read gigya/" + name, e);
        }
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            mResumedActivity = activity;
            showPendingLoginUI();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (mResumedActivity == activity) {
                mResumedActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
