// Stands in for the AWS SDK's BasicAWSCredentials: an access key and its secret.
package com.amazonaws.auth;

public class BasicAWSCredentials {

    private final String mAccessKey;
    private final String mSecretKey;

    public BasicAWSCredentials(String accessKey, String secretKey) {
        mAccessKey = accessKey;
        mSecretKey = secretKey;
    }
}
