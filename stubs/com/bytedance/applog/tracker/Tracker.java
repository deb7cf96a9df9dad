// Stand-in for the analytics SDK (com.bytedance.applog): click tracking is a service that is not
// rebuilt here, so it records nothing.
package com.bytedance.applog.tracker;

import android.view.View;

public class Tracker {
    public static void onClick(View view) {
    }
}
