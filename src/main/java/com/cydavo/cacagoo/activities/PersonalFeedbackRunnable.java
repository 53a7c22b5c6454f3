package com.cydavo.cacagoo.activities;

class PersonalFeedbackRunnable implements Runnable {
    final Object[] values;
    final PersonalFeedbackCallback wrapper;

    PersonalFeedbackRunnable(PersonalFeedbackCallback personalFeedbackCallback, Object[] objArr) {
        wrapper = personalFeedbackCallback;
        values = objArr;
    }

    @Override
    public void run() {
        // A positive count shows the feedback mark (0 is View.VISIBLE). Zero or negative hides it
        // (8 is View.GONE).
        if (((Integer) values[0]).intValue() > 0) {
            wrapper.personalActivity.feedbackMark.setVisibility(0);
        } else {
            wrapper.personalActivity.feedbackMark.setVisibility(8);
        }
    }
}
