// Stands in for the Gigya SDK's GSResponse: the error code, message and data of one answer.
package com.gigya.socialize;

public class GSResponse {

    private final int mErrorCode;
    private final String mErrorMessage;
    private final GSObject mData;

    public GSResponse(int errorCode, String errorMessage, GSObject data) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mData = data;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public GSObject getData() {
        return mData;
    }
}
