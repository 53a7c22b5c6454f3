package com.cydavo.cacagoo.activities;

class PersonalFeedbackRunnable implements Runnable {
    final Object[] values;
    final PersonalFeedbackCallback callback;

    PersonalFeedbackRunnable(PersonalFeedbackCallback personalFeedbackCallback, Object[] results) {
        callback = personalFeedbackCallback;
        values = results;
    }

    @Override
    public void run() {
        // A positive count shows the feedback mark (0 is View.VISIBLE). Zero or negative hides it
        // (8 is View.GONE).
        if (((Integer) values[0]).intValue() > 0) {
            callback.personalActivity.feedbackMark.setVisibility(0);
        } else {
            callback.personalActivity.feedbackMark.setVisibility(8);
        }
    }
}
