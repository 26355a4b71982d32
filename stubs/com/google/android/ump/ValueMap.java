// Stand-in for UMP's ConsentDebugSettings (User Messaging Platform, not served), under the name the consent parameters give it: only cast.
package com.google.android.ump;

public class ValueMap {
}
