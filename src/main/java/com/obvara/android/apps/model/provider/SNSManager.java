package com.obvara.android.apps.model.provider;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesResult;
import com.amazonaws.services.sns.model.InvalidParameterException;
import com.amazonaws.services.sns.model.NotFoundException;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.SubscribeResult;
import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.R;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.util.Logger;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe per la gestione iscrizione/disiscrizione ai topics di AWS SNS usando protocollo GCM
 */
@SuppressWarnings("FieldCanBeLocal")
public class SNSManager {

    /**
     * The key and ARN constants below are read from BaseApplication.CONTEXT when the class loads.
     * That context must be set before SNSManager is first touched.
     */
    private static final String LOG_TAG = "SNS";

    //chiave per accedere ad AWS
    private static final String ACCESS_KEY_ID = BaseApplication.CONTEXT.getString(R.string.awssns_access_key);
    //chiave per accedere ad AWS
    private static final String SECRET_KEY = BaseApplication.CONTEXT.getString(R.string.awssns_secret_key);
    //Arn endpoint di SNS per essere iscritti ai topic
    private static final String APPLICATION_ARN = BaseApplication.CONTEXT.getString(R.string.awssns_arn);
    //tipo di protocollo da usare per ricevere i messaggi PUSH( android->GCM)
    private static final String PROTOCOL = "application"; // GCM

    //istanza della classe
    private static SNSManager _instance;
    //client di AWS da usare per le chiamate ( usa le credenziali di sopra)
    private AmazonSNSClient mClient;
    //task correntemente in esecuzione
    private SubscriptionRunnable mCurrentRunnable;

    //executor service x le chiamate asincrone
    private final ExecutorService mExecutor;

    /**
     * get dell'instanza del singleton
     */
    public static SNSManager getInstance() {
        if (_instance == null) {
            _instance = new SNSManager();
        }
        return _instance;
    }

    /**
     * costruttore di classe
     */
    private SNSManager() {
        BasicAWSCredentials credentials = new BasicAWSCredentials(ACCESS_KEY_ID, SECRET_KEY);
        mClient = new AmazonSNSClient(credentials);
        mClient.setRegion(Region.getRegion(Regions.EU_WEST_1));
        // A single thread runs the tasks one at a time in submission order. A subscription queued
        // after a token update therefore sees the refreshed endpoint.
        mExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Aggiorna il GCM token
     * @param callback callback del risultato
     */
    public void updateToken(TokenUpdateCallback callback) {

        //se c'è un thread in esecuzione notifica x sbloccarla
        // serve nel caso in cui il task corrente sia in attesa del nuovo token
        if (mCurrentRunnable != null) {
            Logger.d(LOG_TAG, "updateToken, notifying");
            //synchronize on the condition variable instance and notify it
            synchronized (mCurrentRunnable) {
                // This wakes a task blocked in run() on wait(5000) so it re-reads the token at
                // once. Only the most recently submitted task is notified.
                mCurrentRunnable.notify();
            }
        }

        // creo il nuovo thread
        mCurrentRunnable = new SubscriptionRunnable(callback);
        Logger.d(LOG_TAG,"submit updateToken ");
        mExecutor.submit(mCurrentRunnable);
    }

    /**
     * Start subscription thread
     */
    public void addSubscriptionAsync(String topic, SubscriptionCallback callback) {
        // Every task, not only token updates, first makes sure the endpoint exists and is current
        // before subscribing.
        mCurrentRunnable = new SubscriptionRunnable(topic, callback);
        Logger.d(LOG_TAG,"submit addSubscriptionAsync ");
        mExecutor.submit(mCurrentRunnable);
    }

    /**
     * Start Unsubscription thread
     */
    public void removeSubscriptionAsync(String topic,String subscriptionArn, UnsubscriptionCallback callback) {
        mCurrentRunnable = new SubscriptionRunnable(topic, subscriptionArn, callback);
        Logger.d(LOG_TAG,"submit removeSubscriptionAsync ");
        mExecutor.submit(mCurrentRunnable);
    }

    /**
     * Create an endpoint for Amazon Simple Notification Service, or retrieve the
     * already existing endpoint in its place.
     *
     * @param registrationId
     *            The Google Cloud Messaging registration.
     * @return The Amazon resource name (ARN) of the created or retrieved
     *         endpoint.
     */
    private String createEndpoint(String registrationId) throws InvalidParameterException {
        String endpointArn = "";
        try {
            Logger.d(LOG_TAG,"Creating platform endpoint with token " + registrationId);
            CreatePlatformEndpointRequest cpeReq = new CreatePlatformEndpointRequest()
                    .withPlatformApplicationArn(APPLICATION_ARN).withToken(
                            registrationId);
            CreatePlatformEndpointResult cpeRes = mClient.createPlatformEndpoint(cpeReq);
            endpointArn = cpeRes.getEndpointArn();
            Logger.d(LOG_TAG, "CreatePlatformEndpointResult -> " + endpointArn );
        } catch (InvalidParameterException ipe) {
            // the invalid parameter exception message is similar to:
            // "Endpoint <ARN> already exists with the same token"
            String message = ipe.getErrorMessage();
            Logger.d(LOG_TAG, "Exception message: " + message);
            // The group captures the text from "arn:aws:sns" up to the next space. Any other
            // InvalidParameterException is rethrown to run().
            Pattern p = Pattern
                    .compile(".*Endpoint (arn:aws:sns[^ ]+) already exists with the same [tT]oken.*");
            Matcher m = p.matcher(message);
            if (m.matches()) {
                // the ARN was already in the message, so just return it
                endpointArn = m.group(1);
            } else
                // rethrow the exception, the input is actually bad
                throw ipe;
        }

        // Both the created and the recovered ARN are stored, so later runs skip creation.
        this.storeEndpointArn(endpointArn);
        return endpointArn;
    }

    /**
     * Retrieve the endpoint ARN from local storage
     *
     * @return The endpointArn from a previous run.
     */
    private String retrieveEndpointArn() {
        String endPointArn = CsStoreManager.getArnEndpoint();
        Logger.d(LOG_TAG, "retrieveEndpointArn " + endPointArn);
        return endPointArn;
    }

    /**
     * Save the endpoint ARN to local storage so that subsequent app instances
     * on the same device will have it.
     *
     * @param endpointArn
     *            The new endpoint ARN.
     */
    private void storeEndpointArn(String endpointArn) {
        Logger.d(LOG_TAG, "storeEndpointArn " + endpointArn);
        CsStoreManager.setArnEndpoint(endpointArn);
    }

    /**
     * Thread usato per effettuare le chiamate di iscrizioni/udsubscription/aggiornamento token
     */
    private class SubscriptionRunnable implements Runnable {

        private final String topic;
        private boolean setActive;
        private UnsubscriptionCallback unSubCallback = null;
        private SubscriptionCallback subCallback = null;
        private TokenUpdateCallback updCallback = null;
        private String subscriptionArn;

        /**
         * Costruttore per la parte di aggiornamento del token
         *  @param callback callback
         */
        public SubscriptionRunnable(TokenUpdateCallback callback) {
            updCallback = callback;
            topic = null;
        }
        /**
         * Costruttore per la parte di iscrizione al topic
         *
         * @param topic topic da iscriversi
         * @param callback param callback da invocare
         */
        public SubscriptionRunnable(String topic, SubscriptionCallback callback) {
            this.topic = topic;
            // setActive true means subscribe and false means unsubscribe. The token-update
            // constructor leaves topic null, so neither branch runs.
            this.setActive = true;
            subCallback = callback;
        }

        /**
         * Costruttore per la parte di disiscrizione dal topic
         *
         * @param topic topic da cui disiscriversi
         * @param subscriptionFromServer subscription arn
         * @param callback param callback da invocare
         */
        public SubscriptionRunnable(String topic, String subscriptionFromServer, UnsubscriptionCallback callback) {
            this.topic = topic;
            this.setActive = false;
            unSubCallback = callback;
            subscriptionArn = subscriptionFromServer;
        }
        @Override
        public void run() {
            try {
                Logger.d(LOG_TAG,"Start running " + this);

                String endpointArn = retrieveEndpointArn();

                boolean updateNeeded = false;
                // Only a null stored ARN counts as missing.
                boolean createNeeded = (null == endpointArn);

                String newPushToken = FirebaseInstanceId.getInstance().getToken();
                // Without a token the task waits up to 5000 ms, or until updateToken notifies,
                // then retries once. If the token is still null, the exception reaches the error
                // callbacks.
                if (newPushToken == null) {

                    Logger.d(LOG_TAG, "wait new token (max 5 sec) ...");
                    // wait() needs this object's monitor, the same one updateToken synchronizes
                    // on.
                    synchronized (this) {
                        this.wait(5000);
                    }

                    newPushToken = FirebaseInstanceId.getInstance().getToken();
                    if (newPushToken == null) {
                        throw new Exception("Unable to obtain registration Id GCM token");
                    }
                }

                if (createNeeded) {
                    // No platform endpoint ARN is stored; need to call createEndpoint.
                    endpointArn = createEndpoint(newPushToken);
                    createNeeded = false;
                }

                Logger.d(LOG_TAG, "Retrieving platform endpoint data...");
                // Look up the platform endpoint and make sure the data in it is current, even if
                // it was just created.
                try {
                    GetEndpointAttributesRequest geaReq =
                            new GetEndpointAttributesRequest()
                            .withEndpointArn(endpointArn);
                    GetEndpointAttributesResult geaRes = mClient.getEndpointAttributes(geaReq);


                    Map<String, String> attributesMap = geaRes.getAttributes();

                    // An update is needed when the token differs or Enabled is not "true",
                    // case-insensitively. A missing Token or Enabled attribute throws and ends in
                    // the outer catch.
                    updateNeeded = !(attributesMap.get("Token").equals(newPushToken)) ||
                            !(attributesMap.get("Enabled").equalsIgnoreCase("true"));

                    Logger.d(LOG_TAG,"GetEndpointAttributesResult -> attributes Size: " + geaRes.getAttributes().size());

                    if(Logger.isLoggingEnabled()){
                        for(String key : geaRes.getAttributes().keySet()){
                            Logger.d(LOG_TAG, "---- attribute " + key + " -> " + geaRes.getAttributes().get(key));
                        }
                    }

                } catch (NotFoundException nfe) {
                    // We had a stored ARN, but the platform endpoint associated with it
                    // disappeared. Recreate it.
                    createNeeded = true;
                }

                Logger.d(LOG_TAG, "createNeeded = " + createNeeded);
                // After recreation updateNeeded stays false, since the new endpoint was created
                // with newPushToken.
                if (createNeeded) {
                    endpointArn= createEndpoint(newPushToken);
                }

                Logger.d(LOG_TAG, "updateNeeded = " + updateNeeded);
                if (updateNeeded) {
                    // The platform endpoint is out of sync with the current data;
                    // update the token and enable it.

                    Logger.d(LOG_TAG, "Updating platform endpoint " + endpointArn + " with new GCM token "+ newPushToken);

                    // This rewrites the token and re-enables the endpoint in one call.
                    Map<String, String> attribs = new HashMap<>();
                    attribs.put("Token", newPushToken);
                    attribs.put("Enabled", "true");
                    SetEndpointAttributesRequest saeReq =
                            new SetEndpointAttributesRequest()
                            .withEndpointArn(endpointArn)
                            .withAttributes(attribs);
                    mClient.setEndpointAttributes(saeReq);
                }


                // topic is null only for token updates. onUpdated reports a rewrite of the
                // attributes, so a freshly created endpoint gives onUpdateNoNeed.
                if (topic != null) {
                    if (setActive) {
                        // Subscribe to the Topic
                        Logger.d(LOG_TAG, "Subscribing to " + topic);
                        SubscribeRequest subRequest = new SubscribeRequest(topic,
                                PROTOCOL, endpointArn);
                        SubscribeResult result = mClient.subscribe(subRequest);

                        Logger.d(LOG_TAG, "SubscribeResult: " + result.getSubscriptionArn());

                        if (subCallback != null) {
                            subCallback.onSubscribed(topic, result.getSubscriptionArn());
                        }
                    } else {

                        // A null subscription ARN makes no call but is still reported as
                        // unsubscribed.
                        if (subscriptionArn != null) {

                            Logger.d(LOG_TAG, "Unsubscribing to topic " + topic + " with sub ARN " + subscriptionArn);

                            // If the device is still subscribed (subscriptionArn is not null),
                            // unsubscribe the device from the topic.
                            mClient.unsubscribe(subscriptionArn);

                            Logger.d(LOG_TAG, "Unsubscribed");

                            if (unSubCallback != null) {
                                unSubCallback.onUnsubscribed(topic);
                            }
                        } else {

                            Logger.d(LOG_TAG, "Already unsubscribed");

                            if (unSubCallback != null) {
                                unSubCallback.onUnsubscribed(topic);
                            }
                        }
                    }
                }
                else if (updCallback != null) {
                    if (updateNeeded) {
                        updCallback.onUpdated();
                    } else {
                        updCallback.onUpdateNoNeed();
                    }
                }

            } catch (Exception ex) {
                // Every failure, including the token timeout, goes to whichever callback this task
                // was built with; each constructor sets only one.
                Logger.d(LOG_TAG,"Subscription Exception " + ex);
                if (unSubCallback != null) {
                    unSubCallback.onSubscriptionError(topic,ex);
                }
                if (subCallback != null) {
                    subCallback.onSubscriptionError(topic,ex);
                }
                if (updCallback != null) {
                    updCallback.onUpdateError(ex);
                }
            }

            Logger.d(LOG_TAG,"Finish running " + this);
        }
    }

    /**
     * callback di iscrizione
     */
    public interface SubscriptionCallback {
        void onSubscribed(String topic, String subscriptionArn);
        void onSubscriptionError(String topic, Throwable ex);
    }
    /**
     * Callback per aggiornamento del token
     */
    public interface TokenUpdateCallback{
        void onUpdated();
        void onUpdateNoNeed();
        void onUpdateError(Throwable ex);
    }

    /**
     * Callback per uscita da un topic
     */
    public interface UnsubscriptionCallback {
        void onUnsubscribed(String topic);
        void onSubscriptionError(String topic, Throwable ex);
    }
}
