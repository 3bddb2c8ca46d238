package com.solbelor.util;

/**
 * Where "more games" leads.
 */
public final class MarketConfig {
    // true opens the market search, false the web page.
    public static boolean useMarket = true;
}
