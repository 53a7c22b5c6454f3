/*
 * Receives the feedback count result. When onSuccess gets exactly one Integer, it posts
 * PersonalFeedbackRunnable to the UI thread to show or hide the mark. Errors, progress and any
 * other result shape are ignored.
 */
package com.cydavo.cacagoo.activities;

import com.alibaba.sdk.android.feedback.util.IWxCallback;

class PersonalFeedbackCallback implements IWxCallback {
    final PersonalActivity personalActivity;

    PersonalFeedbackCallback(PersonalActivity personalActivity) {
        this.personalActivity = personalActivity;
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess(Object... results) {
        if (results != null && results.length == 1 && (results[0] instanceof Integer)) {
            personalActivity.runOnUiThread(new PersonalFeedbackRunnable(this, results));
        }
    }
}
