// Stand-in for the Tencent map web-service SDK (com.tencent.lbssearch): receives a reply (on the main thread).
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener {
    void onSuccess(int statusCode, BaseObject object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
