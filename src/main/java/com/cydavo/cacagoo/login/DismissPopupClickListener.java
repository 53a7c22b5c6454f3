/*
 * Click handler that closes the popup window it was given at construction, whichever view was
 * clicked.
 */
package com.cydavo.cacagoo.login;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final BaseLoginActivity loginActivity;

    DismissPopupClickListener(BaseLoginActivity loginActivity, PopupWindow popupWindow) {
        this.loginActivity = loginActivity;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        this.popupWindow.dismiss();
    }
}
