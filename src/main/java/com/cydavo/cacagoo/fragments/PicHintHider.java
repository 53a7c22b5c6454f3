/*
 * Click listener that hides the photo hint layout when tapped. It keeps the fragment reference it
 * is given.
 */
package com.cydavo.cacagoo.fragments;

import android.view.View;
import android.widget.LinearLayout;

class PicHintHider implements View.OnClickListener {

    final LinearLayout hintLayout;
    final NavigationEndFragment fragment;

    PicHintHider(NavigationEndFragment fragment, LinearLayout hintLayout) {
        this.fragment = fragment;
        this.hintLayout = hintLayout;
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE keeps the hint's space, so nearby views stay in place.
        hintLayout.setVisibility(View.INVISIBLE);
    }
}
