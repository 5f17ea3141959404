/*
 * Shows a yes/no prompt whose two images and background report a tap to the host activity as an
 * index: 1 for NO, 2 for YES and -1 for anything else.
 */
package com.solritia.firesirenalarm;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogFragment extends Fragment implements View.OnClickListener {


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog, container, false);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.dialogLayout);
        // The background is clickable too, so taps on it do not reach the screen beneath; its id
        // matches no case, giving -1, which onDialogSelected ignores, so the prompt stays open.
        linearLayout.setOnClickListener(this);

        TextView textViewAnswer = (TextView) rootView.findViewById(R.id.textViewAnswer);
        textViewAnswer.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.otf"));
        ImageView imageViewNO = (ImageView) rootView.findViewById(R.id.imageViewNO);
        ImageView imageViewYES = (ImageView) rootView.findViewById(R.id.imageViewYES);
        imageViewNO.setOnClickListener(this);
        imageViewYES.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        int index = translateIdToIndex(view.getId());
        // The host activity must implement OnSelectedButtonListener, or this cast throws
        // ClassCastException.
        OnSelectedButtonListener mListener = (OnSelectedButtonListener) getActivity();
        mListener.onDialogSelected(index);
    }

    /**
     * Example: the YES image's id gives 2, which makes MainActivity try to show a Unity video; NO
     * gives 1, which only closes this prompt.
     */
    int translateIdToIndex(int id) {
        int index = -1;
        switch (id) {
            case R.id.imageViewNO:
                index = 1;
                break;
            case R.id.imageViewYES:
                index = 2;
                break;
        }


        return index;
    }

}
