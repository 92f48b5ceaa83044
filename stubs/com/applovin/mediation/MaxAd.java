// Stand-in for the AppLovin MAX SDK's loaded ad.
package com.applovin.mediation;

public class MaxAd {

    private final String m_AdUnitId;
    private final MaxAdFormat m_Format;
    private final String m_NetworkName;
    private final double m_Revenue;

    /**
     * The real SDK's MaxAd is an interface; this stub is a class that tests construct directly.
     */
    public MaxAd(String adUnitId, MaxAdFormat format, String networkName, double revenue) {
        m_AdUnitId = adUnitId;
        m_Format = format;
        m_NetworkName = networkName;
        m_Revenue = revenue;
    }

    public String getAdUnitId() {
        return m_AdUnitId;
    }

    public MaxAdFormat getFormat() {
        return m_Format;
    }

    public String getNetworkName() {
        return m_NetworkName;
    }

    public double getRevenue() {
        return m_Revenue;
    }
}
