// Stand-in for the AppLovin MAX SDK's error.
package com.applovin.mediation;

public class MaxError {

    private final String m_Message;

    public MaxError(String message) {
        m_Message = message;
    }

    @Override
    public String toString() {
        return m_Message;
    }
}
