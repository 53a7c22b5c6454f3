/*
 * Click handler that opens the third-party login popup for the list it captured at construction.
 */
package com.cydavo.cacagoo.login;

import android.view.View;

import java.util.List;

class ListClickListener implements View.OnClickListener {
    final List list;
    final BaseLoginActivity loginActivity;

    ListClickListener(BaseLoginActivity loginActivity, List list) {
        this.loginActivity = loginActivity;
        this.list = list;
    }

    public void onClick(View view) {
        this.loginActivity.showThirdLoginPopup(this.list);
    }
}
