// Stand-in for the Tencent map web-service SDK (com.tencent.lbssearch): the common part of a web-service reply.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
