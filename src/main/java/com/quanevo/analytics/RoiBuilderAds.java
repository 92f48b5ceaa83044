/*
 * Passes an AdsDataModel's six fields, in field order, to RoiBuilderServer.receiveAdRevenue. It
 * keeps no state, and App holds the one shared instance.
 */
package com.quanevo.analytics;

import com.roibuilder.RoiBuilderServer;

public class RoiBuilderAds {

    public void sendRevenue(AdsDataModel model) {
        RoiBuilderServer.receiveAdRevenue(model.adPlatform, model.adSource, model.adFormat, model.adUnitName, model.revenue, model.currency);
    }
}
