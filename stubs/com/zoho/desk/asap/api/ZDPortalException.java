// Stand-in for the Zoho Desk portal SDK's error.
package com.zoho.desk.asap.api;

public class ZDPortalException extends Exception {

    private final int m_ErrorCode;

    public ZDPortalException(int errorCode, String errorMsg) {
        super(errorMsg);
        m_ErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public int getErrorCode() {
        return m_ErrorCode;
    }
}
