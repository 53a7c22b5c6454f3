package com.cydavo.ttshop.widgets;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Counts the flag's shown value up from 0% to its topValue.
 */
class FlagAnimation extends Animation {
	final OffFlagView view;

	FlagAnimation(OffFlagView view) {
		this.view = view;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		view.valueText = (int) (view.topValue * interpolatedTime) + "%";
		view.invalidate();
	}
}
