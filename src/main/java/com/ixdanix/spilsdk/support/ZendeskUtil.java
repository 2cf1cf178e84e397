/*
 * Opens Zendesk support screens, either the Help Center with a contact-us button or the contact
 * form directly, both driven by the same private feedback configuration. Each call builds a fresh
 * configuration around the caller's context. Zendesk then asks that configuration for the request
 * subject, taken from the app name, and for tags built from the shared user ID, the package name,
 * the platform, an SDK label and the installed app version.
 */
package com.ixdanix.spilsdk.support;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixdanix.spilsdk.SpilSdk;
import com.ixdanix.spilsdk.utils.userid.UserIDGenerator;
import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;
import com.zendesk.sdk.support.SupportActivity;

import java.util.Arrays;
import java.util.List;

public class ZendeskUtil {

    /**
     * Show a Zendesk Help Center
     * @param context
     */
    public static void showHelpCenter(Context context) {
        ZendeskFeedbackConfiguration feedbackConfiguration = new FeedbackConfiguration(context);
        // Help Center labels come from the application package name reported by the SDK instance,
        // and the contact configuration built above is reused for the contact-us button.
        new SupportActivity.Builder()
                .withLabelNames(SpilSdk.getInstance(context).getApplicationPackageName())
                .withContactConfiguration(feedbackConfiguration)
                .showContactUsButton(true)
                .show(context);
    }

    /**
     * Show the contact us screen for Zendesk
     * @param context
     */
    public static void showContactCenter(Context context) {
        ZendeskFeedbackConfiguration feedbackConfiguration = new FeedbackConfiguration(context);
        ContactZendeskActivity.startActivity(context, feedbackConfiguration);
    }

    private static class FeedbackConfiguration extends BaseZendeskFeedbackConfiguration {

        /**
         * Kept so the getters can query the SDK instance and the package manager whenever Zendesk
         * calls them, after construction.
         */
        Context context;
        /**
         * This is our simple configuration object that allows us to create a custom request.
         *
         * @param context context
         */
        FeedbackConfiguration(Context context){
            this.context = context;
        }

        @Override
        public String getRequestSubject() {
            return SpilSdk.getInstance(context).getAppName();
        }

        @Override
        public List<String> getTags() {
            String spilHeader       = "Game:";
            try {
                // If the package lookup fails, the stack trace is printed and the tag stays as the
                // bare prefix; a version name of "1.4" gives "Game:1.4".
                spilHeader += context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String spilUid          = UserIDGenerator.getSharedUID(context);
            String spilAppID        = SpilSdk.getInstance(context).getApplicationPackageName();
            String spilOS           = "Android";
            String spilSdkVersion   = "SDK:2.2.9";

            // Arrays.asList returns a fixed-size list, so callers cannot add or remove tags; the
            // order is user ID, package name, OS, SDK label, game version.
            List<String> listStr    = Arrays.asList(spilUid, spilAppID, spilOS, spilSdkVersion, spilHeader);
            return listStr;
        }
    }
}
