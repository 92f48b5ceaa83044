// Stand-in for ROIBuilder's server: receives the ad revenue events and keeps them.
package com.roibuilder;

import java.util.ArrayList;
import java.util.List;

public class RoiBuilderServer {

    public static final List<Object[]> adRevenueEvents = new ArrayList<>();

    public static void receiveAdRevenue(String platform, String source, String format, String unitName, double revenue, String currency) {
        adRevenueEvents.add(new Object[]{platform, source, format, unitName, revenue, currency});
    }
}
