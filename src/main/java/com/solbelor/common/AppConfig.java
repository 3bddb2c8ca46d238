package com.solbelor.common;

public final class AppConfig {
    // true hides the menu's "more games" button.
    public static boolean moreHidden = false;

    public static boolean isMoreHidden() {
        return moreHidden;
    }
}
