/*
 * Wraps the Gigya socialize SDK in a lazily created singleton that handles site and social logins,
 * logout, comment streams and action notifications. init has to run first: it stores the Context
 * used for resources and error strings, initializes GSAPI with the configured key and data center,
 * registers a socialize listener and starts the Facebook SDK. Login state moves through two shared
 * places: the listener rewrites the static user in UserInfoProvider and posts an
 * UpdateLoginStateEvent on the default EventBus. Request responses go through
 * checkGigyaResponseNeedsUI, which maps error codes onto GigyaUiCallback methods.
 */
package com.obvara.android.apps.model.provider;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.obvara.android.apps.R;
import com.obvara.android.apps.model.eventbus.UpdateLoginStateEvent;
import com.obvara.android.apps.model.gigya.User;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.util.Utils;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.GSPluginFragment;
import com.gigya.socialize.android.GSSession;
import com.gigya.socialize.android.event.GSLoginUIListener;
import com.gigya.socialize.android.event.GSSocializeEventListener;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("PointlessBooleanExpression")
public class GigyaProvider {

	/**
	 * Created lazily by getInstance, with no locking around the null check.
	 */
	private static GigyaProvider _instance = null;

	public static GigyaProvider getInstance() {
		if (_instance == null) {
			_instance = new GigyaProvider();
		}

		return _instance;
	}

	/**
	 * Set only by init. It is read when initializing the SDK and when building error messages, so
	 * init has to run before any login call.
	 */
	private Context mContext;

	public void init(Context context) {
		this.mContext = context;
		// Runs the setup on the instance held by getInstance, not on this, so the two are the same
		// object only when this one came from getInstance.
		_instance.initializeGSAPIinstance();
	}


	private void initializeGSAPIinstance() {

		String apiKey = mContext.getString(R.string.gigya_api_key);
		String dataCenter = mContext.getString(R.string.gigya_data_center);
		// The API key and data center come from string resources, and the socialize listener is
		// attached only after this initialization.
		GSAPI.getInstance().initialize(mContext, apiKey, dataCenter);

		// Set SocializeEventListener
		GSSocializeEventListener socializeEventListener = new GSSocializeEventListener() {

			@Override
			public void onLogin(String providerName, GSObject gsObject, Object context) {
				GigyaProvider.this.updateUserProfile(gsObject);
				GigyaProvider.this.notifyChangedLoginState();
			}

			@Override
			public void onLogout(Object context) {
				UserInfoProvider.cleanProfile();
				GigyaProvider.this.notifyChangedLoginState();
			}

			@Override
			public void onConnectionAdded(String providerName, GSObject gsObject, Object context) {
				GigyaProvider.this.updateUserProfile(gsObject);
				GigyaProvider.this.notifyChangedLoginState();
			}

			@Override
			public void onConnectionRemoved(String providerName, Object context) {
				GigyaProvider.this.logout();
				UserInfoProvider.cleanProfile();
				GigyaProvider.this.notifyChangedLoginState();
			}
		};

		GSAPI.getInstance().setSocializeEventListener(socializeEventListener);

		FacebookSdk.sdkInitialize(mContext);
		AppEventsLogger.activateApp(mContext);
	}

	/**
	 * If a valid session already exists, no request is sent and the callback is not called; only
	 * the login-state event is posted.
	 */
	public void loginWithSite(final GigyaUiCallback callback, String username, String password) {
		if (!isUserLogged()) {

			GSObject params = new GSObject();
			params.put("loginID", username);
			params.put("password", password);

			// The response goes to checkGigyaResponseNeedsUI, where a success (code 0) calls
			// nothing on the callback.
			GSAPI.getInstance().sendRequest("accounts.login", params, new GSResponseListener() {
				@Override
				public void onGSResponse(String s, GSResponse gsResponse, Object o) {
					checkGigyaResponseNeedsUI(gsResponse, callback);
				}
			}, null);

		} else {
			notifyChangedLoginState();
		}
	}

	/**
	 * Shared by the Facebook, Twitter and Google entry points, which pass "facebook", "twitter"
	 * and "googleplus". Exceptions thrown while starting the login are logged and reported with a
	 * fixed generic message, and callback is dereferenced without a null check.
	 */
	private void loginWithSocial(String provider, final GigyaUiCallback callback, Activity activity) {
		if (!isUserLogged()) {
			GSObject params = new GSObject();
			params.put("provider", provider);

			try {
				GSAPI.getInstance().login(activity, params, new GSResponseListener() {
					@Override
					public void onGSResponse(String s, GSResponse gsResponse, Object o) {
						checkGigyaResponseNeedsUI(gsResponse, callback);
					}
				}, false, null);
			} catch (Exception ex) {
				Logger.d(ex);
				callback.onError("Errore generico");
			}

		} else {
			notifyChangedLoginState();
		}
	}

	public void loginWithFacebook(final GigyaUiCallback callback, Activity activity) {
		loginWithSocial("facebook", callback, activity);
	}

	public void loginWithTwitter(final GigyaUiCallback callback, Activity activity) {
		loginWithSocial("twitter", callback, activity);
	}

	/**
	 * Handles a response from a login that ran elsewhere; the session check is skipped and only
	 * the error-code mapping runs.
	 */
	public void loginWithWebview(final GigyaUiCallback callback, GSResponse gsResponse) {
		checkGigyaResponseNeedsUI(gsResponse, callback);
	}

	/**
	 * With isPermissionNeeded true, only onPermissionRequested fires and no login starts; the
	 * login proceeds only on a call with false.
	 */
	public void loginWithGoogle(final GigyaUiCallback callback, Activity activity, boolean isPermissionNeeded) {
		if (isPermissionNeeded) {
			callback.onPermissionRequested();
			return;
		}

		loginWithSocial("googleplus", callback, activity);
	}

	public void loginWithOtherSocial(final GigyaUiCallback callback, boolean isPermissionNeeded) {
		if (isPermissionNeeded) {
			callback.onPermissionRequested();
			return;
		}

		// The UI's onLogin and onLoad do nothing; only errors and cancelled closes reach the callback.
		GSAPI.getInstance().showLoginUI(null, new GSLoginUIListener() {
			@Override
			public void onLoad(Object o) {

			}

			@Override
			public void onLogin(String s, GSObject gsObject, Object o) {

			}

			@Override
			public void onError(GSResponse gsResponse, Object o) {
				checkGigyaResponseNeedsUI(gsResponse, callback);
			}

			@Override
			public void onClose(boolean b, Object o) {
				// Reported as cancelled only when the UI was closed without a login.
				if (b && callback != null) {
					callback.onOperationCancelled();
				}
			}
		}, null);
	}

	public void logout() {
		GSAPI.getInstance().logout();
	}

	/**
	 * Sent only while UserInfoProvider holds a user, and the response is ignored.
	 */
	public void notifyShareContent() {
		if (UserInfoProvider.getUser() != null) {
			notifyAction("_share");
		}
	}

	public void notifyVideoView() {
		if (UserInfoProvider.getUser() != null) {
			notifyAction("view_video");
		}
	}

	/**
	 * Sends a gm.notifyAction request with a single "action" field; the listener is empty, so
	 * failures are never reported.
	 */
	private void notifyAction(String action) {
		GSObject actionData = new GSObject();
		actionData.put("action", action);

		GSResponseListener listener = new GSResponseListener() {
			@Override
			public void onGSResponse(String method, GSResponse response, Object context) {

			}
		};

		GSAPI.getInstance().sendRequest("gm.notifyAction", actionData, listener, null);
	}

	/**
	 * Checks the SDK session, not UserInfoProvider. The two can disagree, for example after a
	 * login whose profile had no nickname, which leaves the stored user null.
	 */
	private boolean isUserLogged() {
		GSSession session = GSAPI.getInstance().getSession();
		return session != null && session.isValid();
	}

	/**
	 * streamID joins type and id with a dash, so "video" and "123" give "video-123"; countComment
	 * builds the same id, so both address the same stream. The fragment is added, not replaced,
	 * under the tag "comments" inside the given container.
	 */
	public void showComments(String videoType, String videoId, FragmentManager manager, @IdRes int view) {

		GSObject screenSetParams = new GSObject();

		screenSetParams.put("categoryID", "sports");
		screenSetParams.put("streamID", videoType.concat("-").concat(videoId));

		GSPluginFragment gsPluginFragment = GSPluginFragment.newInstance("comments.commentsUI", screenSetParams);

		manager.beginTransaction()
				.add(view, gsPluginFragment, "comments")
				.commit();
	}

	/**
	 * On error code 0, the approvedCommentCount string is passed on, with a null or empty value
	 * turned into "0".
	 */
	public void countComment(String videoType, String videoId, final GigyaCommentCountModelManagerCallback gigyaCommentCountModelManagerCallback) {

		GSObject screenSetParams = new GSObject();

		screenSetParams.put("categoryID", "sports");
		screenSetParams.put("streamID", videoType.concat("-").concat(videoId));

		GSAPI.getInstance().sendRequest("comments.getStreamInfo", screenSetParams, new GSResponseListener() {
			@Override
			public void onGSResponse(String method, GSResponse response, Object context) {

				try {
					if (response.getErrorCode() == 0) {
						String countString = response.getData().getObject("streamInfo").getString("approvedCommentCount");
						countString = !Utils.isNotEmpty(countString) ? "0" : countString;
						gigyaCommentCountModelManagerCallback.onCommentCountRetrieved(countString);
					} else {
						// A missing or empty server message is passed as "" rather than null.
						gigyaCommentCountModelManagerCallback.onError(!TextUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : "");
					}
				} catch (Exception ex) {
					// Any exception while reading the data, such as a missing streamInfo object,
					// is reported as a count of "0" rather than through onError.
					Logger.d(ex);
					gigyaCommentCountModelManagerCallback.onCommentCountRetrieved("0");
				}
			}
		}, null);

	}


	/**
	 * Only responses whose data has a "profile" key update the user; otherwise the stored user
	 * stays as it was.
	 */
	private void updateUserProfile(GSResponse response) {
		if (response != null && response.getData() != null && response.getData().containsKey("profile")) {
			GSObject mProfileReport = (GSObject) response.getData().get("profile", null);
			this.updateUserProfile(mProfileReport);
		}
	}

	private void updateUserProfile(GSObject gsObject) {
		UserInfoProvider.initProfile(createGigyaUserFromGSObject(gsObject));
	}

	/**
	 * Returns null when the object is null, has an empty nickname or throws while being read.
	 * Example: nickname "" with any photoURL gives null, and updateUserProfile stores that null,
	 * so UserInfoProvider.isLogged turns false.
	 */
	private User createGigyaUserFromGSObject(GSObject gsObject) {
		User user = null;

		if (gsObject != null) {
			try {
				String nickname = gsObject.getString("nickname", "");
				if (!TextUtils.isEmpty(nickname)) {
					String photoUrl = gsObject.getString("photoURL", "");
					String thumbUrl = gsObject.getString("thumbnailURL", "");
					user = new User(nickname, photoUrl, thumbUrl);
				}
			} catch (Exception ex) {
				Logger.d(ex);
			}
		}

		return user;
	}

	/**
	 * The event carries no data, so subscribers read the new state themselves from
	 * UserInfoProvider or the session.
	 */
	private void notifyChangedLoginState() {
		UpdateLoginStateEvent updateLoginStateEvent = new UpdateLoginStateEvent();
		EventBus.getDefault().post(updateLoginStateEvent);
	}

	/**
	 * Code -5 becomes the localized error_connection text, 206001 calls onRegistrationPending, 0
	 * calls nothing, and any other code passes the server message to onError unchanged. callback
	 * is dereferenced without a null check.
	 */
	private void checkGigyaResponseNeedsUI(GSResponse gsResponse, GigyaUiCallback callback) {

		switch (gsResponse.getErrorCode()) {
			case 0: {
				break;
			}
			case -5: {
				callback.onError(mContext.getString(R.string.error_connection));
				break;
			}
			case 206001: {
				callback.onRegistrationPending();
				break;
			}
			default: {
				callback.onError(gsResponse.getErrorMessage());
				break;
			}
		}
	}

	// LOGIN AUTOMATICO
	public void autologin(final GigyaAutologinCallback callback) {


		// Sent with empty parameters. Only a non-null response with error code 0 calls onSuccess;
		// any other outcome calls onFail.
		GSObject screenSetParams = new GSObject();
		GSAPI.getInstance().sendRequest("accounts.getAccountInfo", screenSetParams, new GSResponseListener() {
			@Override
			public void onGSResponse(String method, GSResponse response, Object context) {

				// onSuccess fires only after the profile has been updated and the state event
				// posted.
				if (response != null && response.getErrorCode() == 0) {
					updateUserProfile(response);
					notifyChangedLoginState();
					if (callback != null) {
						callback.onSuccess();
					}
				} else if (callback != null) {
					callback.onFail();
				}
			}
		}, null);

	}

	/**
	 * Success is not part of this interface; a successful login shows up only through
	 * UpdateLoginStateEvent.
	 */
	public interface GigyaUiCallback {
		public void onRegistrationPending();

		public void onError(String error);

		public void onPermissionRequested();

		public void onOperationCancelled();
	}

	public interface GigyaAutologinCallback {
		void onSuccess();

		void onFail();
	}


	public interface GigyaCommentCountModelManagerCallback {
		void onCommentCountRetrieved(String s);

		void onError(String s);
	}

}
