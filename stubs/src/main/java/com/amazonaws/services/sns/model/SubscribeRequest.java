// Stands in for the AWS SDK's SNS SubscribeRequest: an endpoint to subscribe to a topic.
package com.amazonaws.services.sns.model;

public class SubscribeRequest {

    private final String mTopicArn;
    private final String mProtocol;
    private final String mEndpoint;

    public SubscribeRequest(String topicArn, String protocol, String endpoint) {
        mTopicArn = topicArn;
        mProtocol = protocol;
        mEndpoint = endpoint;
    }

    public String getTopicArn() {
        return mTopicArn;
    }

    public String getEndpoint() {
        return mEndpoint;
    }
}
