// Stand-in for the Tapjoy SDK: its version and the user consent it is given.
package com.tapjoy;

public class Tapjoy {
    private static String userConsent;

    public static String getVersion() {
        return "12.10.0";
    }

    public static void setUserConsent(String consent) {
        userConsent = consent;
    }

    public static String getUserConsent() {
        return userConsent;
    }
}
