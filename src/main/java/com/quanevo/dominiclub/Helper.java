/*
 * Returns true when ConnectivityManager reports an active default network (getActiveNetwork needs
 * API 23). An active network does not prove that the internet is reachable.
 */
package com.quanevo.dominiclub;

import android.content.Context;
import android.net.ConnectivityManager;

public class Helper {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetwork() != null;
    }
}
