package com.solritia.privacypolicylibrary;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement of the maker's privacy-policy library, which can't be had here. It shows the policy with an
 * Accept button; Accept stores PrivacyPolitycsApplied in the host activity's preferences and tells OnPrivacy.
 */
public class PrivacyPoliceFragment extends Fragment implements View.OnClickListener {
    private OnPrivacy onPrivacy;

    public void initializeOnAcceptListener(OnPrivacy onPrivacy) {
        this.onPrivacy = onPrivacy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView text = new TextView(getActivity());
        text.setTextSize(18);
        text.setText("Privacy policy\n\nThis app plays siren sounds. It stores no personal data. "
                + "Its ad services may use your device's advertising id to show ads.");
        Button accept = new Button(getActivity());
        accept.setText("Accept");
        accept.setOnClickListener(this);
        layout.addView(text);
        layout.addView(accept);
        return layout;
    }

    @Override
    public void onClick(View view) {
        getActivity().getPreferences(Context.MODE_PRIVATE).edit().putBoolean("PrivacyPolitycsApplied", true).apply();
        onPrivacy.OnAccept();
    }
}
