/*
 * MainActivity implements these, and the dialog fragments cast their host activity to this type to
 * report taps.
 */
package com.solritia.firesirenalarm;

public interface OnSelectedButtonListener {
    void onDialogSelected(int index);
    void onDialogRatingSelected(int index);
    void onSelectedFragmentSelected(int index);
    void onStartFragmentSelected(int index);
    void takeBack(boolean resume);
}
