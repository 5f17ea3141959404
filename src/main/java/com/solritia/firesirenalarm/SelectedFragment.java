package com.solritia.firesirenalarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Siren selection. Siren 2 shows a lock while the host says it is locked. Choices go to the host
 * activity, which must implement OnSelectedButtonListener.
 */
public class SelectedFragment extends Fragment implements View.OnClickListener {
    boolean lock;
    ImageView imageViewLock;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_selected, container, false);
        rootView.findViewById(R.id.buttonSerena1).setOnClickListener(this);
        rootView.findViewById(R.id.buttonSerena2).setOnClickListener(this);
        imageViewLock = (ImageView) rootView.findViewById(R.id.imageViewLock);
        setLock(lock);

        return rootView;
    }

    /**
     * Can be called before the view exists; the lock then shows once it is created.
     */
    public void setLock(boolean lock) {
        this.lock = lock;
        if (imageViewLock != null)
            imageViewLock.setVisibility(lock ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int index = translateIdToIndex(view.getId());
        OnSelectedButtonListener mListener = (OnSelectedButtonListener) getActivity();
        mListener.onSelectedFragmentSelected(index);
    }

    /**
     * Siren 1 maps to 1 and siren 2 maps to 2.
     */
    int translateIdToIndex(int id) {
        int index = -1;
        switch (id) {
            case R.id.buttonSerena1:
                index = 1;
                break;
            case R.id.buttonSerena2:
                index = 2;
                break;
        }

        return index;
    }

}
