package com.solritia.appacheads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Stand-in for the maker's ad library (an ad service that can't be had here). Every load fills; shown,
 * it is a plain placeholder ad that the user closes, which uses it up and tells the listener.
 */
public class AdsDialog extends DialogFragment {
    private SolriTiaAdsListener listener;
    private boolean loaded;

    public void setListener(SolriTiaAdsListener listener) {
        this.listener = listener;
    }

    public void LoadAd(String token, Context context) {
        loaded = true;
        if (listener != null) listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage("Ad").setPositiveButton("Close", null).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a close by the user counts, not the dialog going with its activity.
        if (isResumed()) {
            loaded = false;
            if (listener != null) listener.onAdClosed();
        }
    }
}
