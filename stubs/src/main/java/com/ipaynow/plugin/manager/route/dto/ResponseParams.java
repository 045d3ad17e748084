// Stand-in for the ipaynow pay SDK (not served): the result of one payment.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;

    public ResponseParams(String respCode, String errorCode, String respMsg) {
        this.respCode = respCode;
        this.errorCode = errorCode;
        this.respMsg = respMsg;
    }
}
