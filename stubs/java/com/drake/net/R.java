// Stands in for the resources of the Net library (com.drake.net): its one string the app reads,
// pointed at the app's own string of the same meaning.
package com.drake.net;

public final class R {
    public static final class string {
        public static final int no_error_message = com.syrozo.hrv.R.string.unknown_error;
    }
}
