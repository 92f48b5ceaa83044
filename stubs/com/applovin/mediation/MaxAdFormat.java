// Stand-in for the AppLovin MAX SDK's ad format.
package com.applovin.mediation;

public class MaxAdFormat {

    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");
    private final String m_Label;

    private MaxAdFormat(String label) {
        m_Label = label;
    }

    public String getLabel() {
        return m_Label;
    }
}
