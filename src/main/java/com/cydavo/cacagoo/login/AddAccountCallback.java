/*
 * Runs after the add-account flow ends. It re-reads the device's "com.google" accounts and
 * compares the count with the googleAccounts snapshot that startGoogleLogin took. An equal count
 * means nothing was added, so progress is dismissed. Otherwise the last account in the new array
 * is logged in.
 */
package com.cydavo.cacagoo.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

class AddAccountCallback implements AccountManagerCallback<Bundle> {
    final AccountPickerListener parentCallback;

    AddAccountCallback(AccountPickerListener parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
        final AccountManager manager = AccountManager.get(parentCallback.activity.getHostContext());
        final Account[] currentAccounts = manager.getAccountsByType("com.google");
        if (currentAccounts.length == parentCallback.activity.googleAccounts.length) {
            parentCallback.activity.dismissProgress();
        } else {
            final Account account = currentAccounts[currentAccounts.length - 1];
            parentCallback.activity.loginWithGoogleAccount(account);
        }
    }
}
