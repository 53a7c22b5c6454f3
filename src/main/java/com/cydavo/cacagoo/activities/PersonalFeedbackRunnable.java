/*
 * Applies a feedback count to the activity's feedbackMark on the UI thread.
 */
package com.cydavo.cacagoo.activities;

import android.view.View;

class PersonalFeedbackRunnable implements Runnable {
    /**
     * The onSuccess results, already checked to hold exactly one Integer, so the cast in run
     * cannot fail.
     */
    final Object[] values;
    final PersonalFeedbackCallback callback;

    PersonalFeedbackRunnable(PersonalFeedbackCallback personalFeedbackCallback, Object[] results) {
        callback = personalFeedbackCallback;
        values = results;
    }

    @Override
    public void run() {
        // A positive count shows the feedback mark. Zero or negative hides it.
        if (((Integer) values[0]).intValue() > 0) {
            callback.personalActivity.feedbackMark.setVisibility(View.VISIBLE);
        } else {
            callback.personalActivity.feedbackMark.setVisibility(View.GONE);
        }
    }
}
