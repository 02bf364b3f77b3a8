// Stands in for the AWS SDK's AmazonSNSClient: an in-memory push server for this process. It keeps
// the endpoints made for device tokens (with their Token and Enabled attributes) and the
// subscriptions of endpoints to topics. Like the service, it is out of reach while the device has
// no network.
package com.amazonaws.services.sns;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesResult;
import com.amazonaws.services.sns.model.InvalidParameterException;
import com.amazonaws.services.sns.model.NotFoundException;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.SubscribeResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AmazonSNSClient {

    /** Endpoint ARN to its attributes. */
    private static final Map<String, Map<String, String>> sEndpoints = new ConcurrentHashMap<>();
    /** Subscription ARN to the endpoint ARN subscribed. */
    private static final Map<String, String> sSubscriptions = new ConcurrentHashMap<>();

    private final BasicAWSCredentials mCredentials;
    private Region mRegion;

    public AmazonSNSClient(BasicAWSCredentials credentials) {
        mCredentials = credentials;
    }

    public void setRegion(Region region) {
        mRegion = region;
    }

    /**
     * A token already held gives its endpoint back while that is enabled; a disabled one is
     * refused with its ARN in the message, as the service does.
     */
    public CreatePlatformEndpointResult createPlatformEndpoint(CreatePlatformEndpointRequest request) {
        reach();
        if (TextUtils.isEmpty(request.getToken())) {
            throw new InvalidParameterException("Invalid parameter: Token");
        }
        for (Map.Entry<String, Map<String, String>> endpoint : sEndpoints.entrySet()) {
            if (request.getToken().equals(endpoint.getValue().get("Token"))) {
                if ("true".equals(endpoint.getValue().get("Enabled"))) {
                    return new CreatePlatformEndpointResult(endpoint.getKey());
                }
                throw new InvalidParameterException("Invalid parameter: Token Reason: Endpoint " + endpoint.getKey()
                        + " already exists with the same Token, but different attributes.");
            }
        }
        String endpointArn = request.getPlatformApplicationArn().replaceFirst(":app/", ":endpoint/") + "/" + UUID.randomUUID();
        Map<String, String> attributes = new HashMap<>();
        attributes.put("Token", request.getToken());
        attributes.put("Enabled", "true");
        sEndpoints.put(endpointArn, attributes);
        return new CreatePlatformEndpointResult(endpointArn);
    }

    public GetEndpointAttributesResult getEndpointAttributes(GetEndpointAttributesRequest request) {
        reach();
        return new GetEndpointAttributesResult(new HashMap<>(endpoint(request.getEndpointArn())));
    }

    public void setEndpointAttributes(SetEndpointAttributesRequest request) {
        reach();
        endpoint(request.getEndpointArn()).putAll(request.getAttributes());
    }

    public SubscribeResult subscribe(SubscribeRequest request) {
        reach();
        endpoint(request.getEndpoint());
        String subscriptionArn = request.getTopicArn() + ":" + UUID.randomUUID();
        sSubscriptions.put(subscriptionArn, request.getEndpoint());
        return new SubscribeResult(subscriptionArn);
    }

    public void unsubscribe(String subscriptionArn) {
        reach();
        sSubscriptions.remove(subscriptionArn);
    }

    private static void reach() {
        NetworkInfo network = ((ConnectivityManager) ActivityThread.currentApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new IllegalStateException("Unable to execute HTTP request: no network");
        }
    }

    private static Map<String, String> endpoint(String endpointArn) {
        Map<String, String> attributes = endpointArn != null ? sEndpoints.get(endpointArn) : null;
        if (attributes == null) {
            throw new NotFoundException("Endpoint does not exist");
        }
        return attributes;
    }
}
