// Stand-in for Firebase core (com.google.firebase:firebase-common, not served): initializes nothing.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
