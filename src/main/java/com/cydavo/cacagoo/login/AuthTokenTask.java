/*
 * Fetches an account auth token off the UI thread and hands it to the login presenter.
 * doInBackground blocks on the first AccountManager future. onPostExecute then runs on the UI
 * thread and passes the token, or null on failure, to the activity's presenter.
 */
package com.cydavo.cacagoo.login;

import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AuthTokenTask extends AsyncTask<AccountManagerFuture<Bundle>, Integer, String> {
    final BaseLoginActivity loginActivity;

    protected String doInBackground(AccountManagerFuture<Bundle>... futures) {
        return fetchAuthToken(futures);
    }

    protected void onPostExecute(String authToken) {
        onAuthTokenReceived(authToken);
    }

    public AuthTokenTask(BaseLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    protected String fetchAuthToken(AccountManagerFuture<Bundle>... futures) {
        String authToken;
        try {
            // Blocks for at most 30 seconds, and "authtoken" is the AccountManager result key.
            // Only futures[0] is read, so execute needs at least one future. A result bundle
            // without the key yields null.
            authToken = futures[0].getResult(30, TimeUnit.SECONDS).getString("authtoken");
        } catch (OperationCanceledException e) {
            e.printStackTrace();
            authToken = null;
        } catch (IOException e) {
            e.printStackTrace();
            authToken = null;
        } catch (AuthenticatorException e) {
            e.printStackTrace();
            authToken = null;
        }
        return authToken;
    }

    protected void onAuthTokenReceived(String authToken) {
        this.loginActivity.presenter.googleLogin(authToken);
    }
}
