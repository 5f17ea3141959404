/*
 * Shows the privacy policy fragment unless a stored flag says it was already applied, and in
 * either case moves on to SplashActivity. Accepting in the fragment calls OnAccept, which starts
 * the splash and finishes this activity.
 */
package com.solritia.firesirenalarm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.solritia.privacypolicylibrary.OnPrivacy;
import com.solritia.privacypolicylibrary.PrivacyPoliceFragment;

public class PolicyActivity extends AppCompatActivity implements OnPrivacy {




    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PrivacyPoliceFragment policyFragment = new PrivacyPoliceFragment();
        // getPreferences reads a file private to this activity; a missing flag counts as false, so
        // the policy is shown.
        SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("PrivacyPolitycsApplied", false)) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            // Finishing removes this activity, so Back from the splash does not return here.
            finish();
        } else {
            // Registers this activity so the fragment's accept action reaches OnAccept.
            policyFragment.initializeOnAcceptListener(this);
            fragmentTransaction.add(R.id.policy_id, policyFragment, "policy_fragment");
            fragmentTransaction.commit();
        }


    }

    public void ToSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void OnAccept() {
        ToSplash();
    }
}
