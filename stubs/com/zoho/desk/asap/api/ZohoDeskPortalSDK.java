// Stand-in for the Zoho Desk portal SDK: each instance is a desk with its own signed-in user.
package com.zoho.desk.asap.api;

import android.content.Context;

public class ZohoDeskPortalSDK {

    public enum DataCenter { EU }

    private boolean m_SignedIn;

    public static ZohoDeskPortalSDK getInstance(Context context) {
        return new ZohoDeskPortalSDK();
    }

    /**
     * This stub ignores its arguments; the Zoho SDK uses them to set up the desk.
     */
    public void initDesk(long orgId, String appId, DataCenter dataCenter) {
    }

    public boolean isUserSignedIn() {
        return m_SignedIn;
    }

    public void loginWithJWTToken(String userToken, ZDPortalCallback.SetUserCallback callback) {
        if (userToken.isEmpty()) {
            callback.onException(new ZDPortalException(401, "Empty user token"));
            return;
        }
        m_SignedIn = true;
        callback.onUserSetSuccess();
    }
}
