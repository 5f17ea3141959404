/*
 * Shows a rating prompt made of five star images, a text field, and NO, YES and REMIND buttons,
 * all in the asset font. Touching a star lights it and every star before it. Lifting the finger
 * decides the outcome from the touched position, which the field index carries from the down event
 * to the up event. A low rating swaps the stars for the text field, and a high one reports 2 to
 * the host activity. Button and background taps report an index through onClick.
 */
package com.solritia.firesirenalarm;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogRaitingFragment extends Fragment implements View.OnClickListener {
    TextView textViewDialog, textViewNO, textViewYES, textViewREMIND;
    LinearLayout Stars;
    EditText editText;
    ImageView[] imageViewStar = new ImageView[5];
    /**
     * Position 0 to 4 of the last star touched, or 5 when the touched view matched no star;
     * written on ACTION_DOWN and read on ACTION_UP. onClick's local index shadows it.
     */
    int index;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_rating, container, false);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.dialogLayout);
        Stars = (LinearLayout) rootView.findViewById(R.id.Stars);
        editText = (EditText) rootView.findViewById(R.id.editText);
        // The background also reports through onClick; its id matches no case, so it sends -1, and
        // MainActivity closes the dialog for that index as for any other except 2.
        linearLayout.setOnClickListener(this);
        textViewNO = (TextView) rootView.findViewById(R.id.textViewNO);
        textViewYES = (TextView) rootView.findViewById(R.id.textViewYES);
        textViewREMIND = (TextView) rootView.findViewById(R.id.textViewREMIND);
        textViewDialog = (TextView) rootView.findViewById(R.id.textViewDialog);
        textViewNO.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.otf"));
        textViewYES.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.otf"));
        textViewREMIND.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.otf"));
        textViewDialog.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.otf"));

        imageViewStar[0] = (ImageView) rootView.findViewById(R.id.imageViewStar1);
        imageViewStar[1] = (ImageView) rootView.findViewById(R.id.imageViewStar2);
        imageViewStar[2] = (ImageView) rootView.findViewById(R.id.imageViewStar3);
        imageViewStar[3] = (ImageView) rootView.findViewById(R.id.imageViewStar4);
        imageViewStar[4] = (ImageView) rootView.findViewById(R.id.imageViewStar5);
        // All five stars share one listener, which finds the touched star by comparing the view
        // with each array entry.
        for (ImageView im : imageViewStar) {
            im.setOnTouchListener(touchListenerStar);
        }

        textViewNO.setOnClickListener(this);
        textViewYES.setOnClickListener(this);
        textViewREMIND.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        int index = translateIdToIndex(view.getId());
        OnSelectedButtonListener mListener = (OnSelectedButtonListener) getActivity();
        mListener.onDialogRatingSelected(index);
    }

    /**
     * NO and YES both map to 1, REMIND to 3, and any other id to -1; MainActivity opens the store
     * only for 2, so each of these just closes the dialog.
     */
    int translateIdToIndex(int id) {
        int index = -1;
        switch (id) {
            case R.id.textViewNO:
                index = 1;
                break;
            case R.id.textViewREMIND:
                index = 3;
                break;
            case R.id.textViewYES:
                index = 1;
                break;
        }

        return index;
    }

    View.OnTouchListener touchListenerStar = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Highlight every star up to the touched one
                    for (index = 0; index < imageViewStar.length; index++) {
                        if (v == imageViewStar[index])
                            for (int i = 0; i <= index; i++) {
                                imageViewStar[i].setImageResource(R.drawable.btn_rate);
                            }
                        else
                            continue;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    // Index 0 to 2 (one to three stars) replaces the stars and REMIND with the
                    // text field and YES; 3 or 4 (four or five stars) reports 2, which opens the
                    // store listing and closes the dialog.
                    if (index < 3) {
                        textViewDialog.setText(getString(R.string.answer));
                        Stars.setVisibility(View.GONE);
                        editText.setVisibility(View.VISIBLE);
                        textViewREMIND.setVisibility(View.GONE);
                        textViewYES.setVisibility(View.VISIBLE);

                    } else {
                        OnSelectedButtonListener mListener = (OnSelectedButtonListener) getActivity();
                        mListener.onDialogRatingSelected(2);
                    }
                    break;

            }
            // Returning true consumes ACTION_DOWN, which is needed for the gesture's ACTION_UP to
            // be delivered to this listener.
            return true;
        }
    };

}
