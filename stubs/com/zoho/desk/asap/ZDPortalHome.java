// Stand-in for the Zoho Desk portal SDK's home screen: records the activity it was opened in.
package com.zoho.desk.asap;

import android.app.Activity;

public class ZDPortalHome {

    public static Activity shownIn;

    public static void show(Activity activity) {
        shownIn = activity;
    }
}
