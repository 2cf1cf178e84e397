/*
 * Activity that hosts the verification screens as fragments drawn into the window's root content
 * area, adding the intro fragment when it is created.
 */
package com.ixdanix.spilsdk.utils.verification.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixdanix.spilsdk.utils.verification.fragments.VerificationIntroFragment;

/**
 * This act is the summarized verification
 */
public class VerificationActivity extends FragmentActivity {

    Fragment verificationIntroFragment;
    Fragment verificationStatusFragment;
    Fragment verificationResultFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();

        // Reuse the intro fragment if it is already attached, otherwise add it
        verificationIntroFragment = fm.findFragmentByTag("verificationIntro");
        // After a configuration change the fragment manager restores the fragment from saved
        // state, so adding it again unconditionally would stack a second copy.
        if (verificationIntroFragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            verificationIntroFragment = new VerificationIntroFragment();
            // android.R.id.content is the activity's root content view, so no layout file is
            // needed; this tag must match the string passed to findFragmentByTag above.
            ft.add(android.R.id.content, verificationIntroFragment, "verificationIntro");
            ft.commit();
        }
    }
}
