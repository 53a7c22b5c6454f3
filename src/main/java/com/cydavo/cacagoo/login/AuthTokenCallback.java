/*
 * Receives the Google auth-token result requested by loginWithGoogleAccount and passes the future
 * to the execute method of a new AuthTokenTask, one task per result.
 */
package com.cydavo.cacagoo.login;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

class AuthTokenCallback implements AccountManagerCallback<Bundle> {
    final BaseLoginActivity activity;

    AuthTokenCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(final AccountManagerFuture<Bundle> accountManagerFuture) {
        new AuthTokenTask(activity).execute(accountManagerFuture);
    }
}
