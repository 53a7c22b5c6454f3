package com.cydavo.cacagoo.activities;

import com.alibaba.sdk.android.feedback.util.IWxCallback;

class PersonalFeedbackCallback implements IWxCallback {
    final PersonalActivity personalActivity;

    PersonalFeedbackCallback(PersonalActivity personalActivity) {
        this.personalActivity = personalActivity;
    }

    @Override
    public void onError(int i, String str) {
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onSuccess(Object... objArr) {
        // Only a single Integer result is used, and the UI change is posted to the main thread.
        // Errors and progress are ignored.
        if (objArr != null && objArr.length == 1 && (objArr[0] instanceof Integer)) {
            personalActivity.runOnUiThread(new PersonalFeedbackRunnable(this, objArr));
        }
    }
}
