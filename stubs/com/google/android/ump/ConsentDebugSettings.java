// Stand-in for UMP's ConsentDebugSettings (User Messaging Platform, not served): only cast.
package com.google.android.ump;

public class ConsentDebugSettings {
}
