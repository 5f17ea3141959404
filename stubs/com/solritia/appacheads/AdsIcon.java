package com.solritia.appacheads;

/** Stand-in for the maker's ad library (an ad service that can't be had here): the icon ad, shown like AdsDialog. */
public class AdsIcon extends AdsDialog {
}
