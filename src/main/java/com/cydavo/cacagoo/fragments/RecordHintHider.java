/*
 * Click listener that hides the recording hint layout when tapped. It keeps the fragment reference
 * it is given.
 */
package com.cydavo.cacagoo.fragments;

import android.view.View;
import android.widget.LinearLayout;

class RecordHintHider implements View.OnClickListener {

    final LinearLayout hintLayout;
    final NavigationEndFragment fragment;

    RecordHintHider(NavigationEndFragment fragment, LinearLayout hintLayout) {
        this.fragment = fragment;
        this.hintLayout = hintLayout;
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE rather than GONE keeps the layout space, so other views do not move.
        hintLayout.setVisibility(View.INVISIBLE);
    }
}
