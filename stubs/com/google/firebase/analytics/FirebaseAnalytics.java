// Stand-in for Firebase Analytics (not served here): keeps the events it was sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    private static FirebaseAnalytics s_Instance;
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (s_Instance == null) {
            s_Instance = new FirebaseAnalytics();
        }
        return s_Instance;
    }

    public void logEvent(String name, Bundle params) {
        // Only keeps the event in memory, whereas real Firebase Analytics sends events to its
        // servers and exposes no list of them.
        events.add(Pair.create(name, params));
    }
}
