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

    protected String doInBackground(AccountManagerFuture<Bundle>... accountManagerFutureArr) {
        return fetchAuthToken(accountManagerFutureArr);
    }

    protected void onPostExecute(String str) {
        onAuthTokenReceived(str);
    }

    public AuthTokenTask(BaseLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    protected String fetchAuthToken(AccountManagerFuture<Bundle>... accountManagerFutureArr) {
        String str;
        try {
            str = accountManagerFutureArr[0].getResult(30, TimeUnit.SECONDS).getString("authtoken");
        } catch (OperationCanceledException e) {
            e.printStackTrace();
            str = null;
        } catch (IOException e2) {
            e2.printStackTrace();
            str = null;
        } catch (AuthenticatorException e3) {
            e3.printStackTrace();
            str = null;
        }
        return str;
    }

    protected void onAuthTokenReceived(String authToken) {
        this.loginActivity.presenter.googleLogin(authToken);
    }
}
