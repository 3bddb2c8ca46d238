// Stand-in for the maker's report service, which this project cannot have here: the report is
// written to the log instead of being sent.
package com.solbelor.common;

import android.util.Log;

import java.util.List;

public final class Reporter {
    // One log line per entry, prefixed by the report's name.
    public static void report(String name, List<?> lines) {
        for (Object line : lines) {
            Log.i("Reporter", name + ": " + line);
        }
    }
}
