/*
 * Click handler bound to one third-party login entry; a click passes that entity to the login
 * activity's onThirdLoginClick.
 */
package com.cydavo.cacagoo.login;

import android.view.View;

import com.cydavo.cacagoo.entities.ThirdInterfaceEntity;

class ThirdLoginClickListener implements View.OnClickListener {
    final ThirdInterfaceEntity entity;
    final BaseLoginActivity loginActivity;

    ThirdLoginClickListener(BaseLoginActivity loginActivity, ThirdInterfaceEntity thirdInterfaceEntity) {
        this.loginActivity = loginActivity;
        this.entity = thirdInterfaceEntity;
    }

   public void onClick(View view) {
        this.loginActivity.onThirdLoginClick(this.entity);
    }
}
