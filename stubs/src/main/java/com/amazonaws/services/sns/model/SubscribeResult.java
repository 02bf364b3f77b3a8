// Stands in for the AWS SDK's SNS SubscribeResult: the new subscription's ARN.
package com.amazonaws.services.sns.model;

public class SubscribeResult {

    private final String mSubscriptionArn;

    public SubscribeResult(String subscriptionArn) {
        mSubscriptionArn = subscriptionArn;
    }

    public String getSubscriptionArn() {
        return mSubscriptionArn;
    }
}
