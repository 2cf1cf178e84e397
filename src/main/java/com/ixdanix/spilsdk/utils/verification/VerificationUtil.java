/*
 * Keeps a context for launching the verification activity and offers one boolean check per SDK
 * module. As written, each check returns the constant false without inspecting anything.
 */
package com.ixdanix.spilsdk.utils.verification;

import android.content.Context;
import android.content.Intent;

import com.ixdanix.spilsdk.utils.verification.activities.VerificationActivity;

/**
 * This class does the actual checking
 */
public class VerificationUtil {

    Context context;

    public VerificationUtil(Context context) {
        this.context = context;
    }

    /**
     * Shows the summary verification activity
     */
    public void showVerificationActivity() {
        Intent i = new Intent(context.getApplicationContext(), VerificationActivity.class);
        // The new-task flag lets startActivity succeed when the stored context is not an activity,
        // such as an application or service context; without it Android refuses the launch.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }


    /**
     * Verification boolean zone
     */

    public boolean verifyEventTracking() {
        // This and every verify method below return a fixed false, so any caller sees each module
        // as not verified.
        return false;
    }
    public boolean verifyConfigManagement() {
        return false;
    }
    public boolean verifyDFP() {
        return false;
    }
    public boolean verifyFyber() {
        return false;
    }
    public boolean verifyChartBoost() {
        return false;
    }
    public boolean verifyPushNotification() {
        return false;
    }
    public boolean verifyZendesk() {
        return false;
    }
    public boolean verifyAdjust() {
        return false;
    }
    public boolean verifyGoogleAnalytics() {
        return false;
    }
    public boolean verifyAutomatedEvents() {
        return false;
    }
    public boolean verifyWallet() {
        return false;
    }
    public boolean verifyInventory() {
        return false;
    }
    public boolean verifyShop() {
        return false;
    }
    public boolean verifyPackages() {
        return false;
    }
    public boolean verifyGameStates() {
        return false;
    }

}
