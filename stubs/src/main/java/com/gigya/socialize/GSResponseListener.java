// Stands in for the Gigya SDK's GSResponseListener: receives the answer to one request.
package com.gigya.socialize;

public interface GSResponseListener {

    void onGSResponse(String method, GSResponse response, Object context);
}
