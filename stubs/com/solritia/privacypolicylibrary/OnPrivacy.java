package com.solritia.privacypolicylibrary;

/** Replacement of the maker's privacy-policy library, which can't be had here: told when the user accepts. */
public interface OnPrivacy {
    void OnAccept();
}
