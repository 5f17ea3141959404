/*
 * Builds the start screen from fragment_start and lets the fragment itself handle clicks on its
 * four buttons. A click's view id is turned into a number by translateIdToIndex, and that number
 * is passed to the host's onStartFragmentSelected. The host decides what each number does. The
 * host is looked up again on every click, so the fragment keeps no reference to it.
 */
package com.solritia.firesirenalarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Start screen. It reports Start, More apps, Rate and the icon ad to the host activity, which must
 * implement OnSelectedButtonListener.
 */
public class StartFragment extends Fragment implements View.OnClickListener {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; a view already attached here would have a parent when it is added again.
        View rootView = inflater.inflate(R.layout.fragment_start, container, false);
        // One listener serves all four buttons, so onClick can only tell them apart by view id.
        rootView.findViewById(R.id.buttonStart).setOnClickListener(this);
        rootView.findViewById(R.id.buttonMoreApps).setOnClickListener(this);
        rootView.findViewById(R.id.buttonRate).setOnClickListener(this);
        rootView.findViewById(R.id.buttonIcon).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        int index = translateIdToIndex(view.getId());
        // The cast fails with ClassCastException if the host does not implement the interface, and
        // getActivity is null once the fragment is detached.
        OnSelectedButtonListener mListener = (OnSelectedButtonListener) getActivity();
        mListener.onStartFragmentSelected(index);
    }

    /**
     * Start maps to 1, More apps to 2, Rate to 3 and the icon ad to 5.
     */
    int translateIdToIndex(int id) {
        // Any id outside the four cases keeps -1, and onClick passes that on to the host
        // unchanged.
        int index = -1;
        switch (id) {
            case R.id.buttonStart:
                index = 1;
                break;
            case R.id.buttonMoreApps:
                index = 2;
                break;
            case R.id.buttonRate:
                index = 3;
                break;
            case R.id.buttonIcon:
                index = 5;
                break;
        }

        return index;
    }

}
