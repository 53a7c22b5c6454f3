package com.cydavo.ttshop.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

	private static float minScale = 0.85f;
	private static float minAlpha = 0.5f;

	@Override
	public void transformPage(View page, float position) {

		int pageWidth = page.getWidth();
		int pageHeight = page.getHeight();
		int rate;
		float scaleFactor;
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			page.setAlpha(0f);
			page.setTranslationX(0);

		} else if (position <= 1) { // [-1,1]

			// Never below minScale: position 0.1 gives 0.9, and position 0.5 gives 0.85.
			scaleFactor = Math.max(minScale, 1 - Math.abs(position));
			float vMargin = pageHeight * (1 - scaleFactor) / 2;
			float hMargin = pageWidth * (1 - scaleFactor) / 2;
			// The offset is (1 - scale) / 2 × (width - height / 2). Width 400, height 200 and
			// scale 0.9 give 15 px, added for left pages and subtracted for right ones.
			if (position < 0) {
				rate = 2;
				page.setTranslationX(hMargin - vMargin / rate);
			} else {
				rate = 2;
				page.setTranslationX(-hMargin + vMargin / rate);
			}

			// Scale the page down (between minScale and 1)
			page.setScaleX(scaleFactor);
			page.setScaleY(scaleFactor);

			// Fade the page relative to its size.
			page.setAlpha(minAlpha + (scaleFactor - minScale)
					/ (1 - minScale) * (1 - minAlpha));

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			page.setAlpha(0);
			page.setTranslationX(0);
		}
	}
}
