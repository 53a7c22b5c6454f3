/*
 * Forwards an icon tap to BaseLoginActivity.onThirdLoginClick with the entity bound to that row;
 * the adapter's context must be a BaseLoginActivity, or the cast throws ClassCastException.
 */
package com.cydavo.cacagoo.activities.adapter;

import android.view.View;

import com.cydavo.cacagoo.entities.ThirdInterfaceEntity;
import com.cydavo.cacagoo.login.BaseLoginActivity;

class ThirdLoginClickListener implements View.OnClickListener {
    final ThirdLoginAdapter adapter;
    final ThirdInterfaceEntity entity;

    ThirdLoginClickListener(ThirdLoginAdapter adapter,ThirdInterfaceEntity entity) {
        this.adapter=adapter;
        this.entity=entity;
    }

    @Override
    public void onClick(View v) {
        ((BaseLoginActivity) (adapter.context)).onThirdLoginClick(entity);
    }
}
