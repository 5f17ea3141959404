package com.solritia.firesirenalarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Siren screen. The chosen siren sounds while it is shown: the host activity, which must implement
 * OnSelectedButtonListener, starts it on resume and pauses it on pause.
 */
public class GameFragment extends Fragment {
    /**
     * false is siren 1 and true is siren 2, as in MainActivity.
     */
    boolean mModeSerena;

    public void setModeSerena(boolean modeSerena) {
        mModeSerena = modeSerena;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game, container, false);
        TextView textViewSerena = (TextView) rootView.findViewById(R.id.textViewSerena);
        textViewSerena.setText(mModeSerena ? R.string.siren2 : R.string.siren1);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((OnSelectedButtonListener) getActivity()).takeBack(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((OnSelectedButtonListener) getActivity()).takeBack(false);
    }

}
