/*
 * Passes the list of third-party login options returned by the server to the presenter's view, or
 * a null list with the error code when the request fails.
 */
package com.cydavo.cacagoo.account;

import com.cydavo.cacagoo.entities.ThirdInterfaceEntity;
import com.cydavo.cacagoo.entities.responses.ListBaseJson;
import com.cydavo.http.callback.ResponseCallback;

class ThirdPartyListCallback implements ResponseCallback<ListBaseJson<ThirdInterfaceEntity>> {
    final LoginPresenter presenter;

    ThirdPartyListCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg, ListBaseJson<ThirdInterfaceEntity> value) {
        if (presenter.view != null) {
            // The error body is ignored, so the view must handle a null list.
            presenter.view.showThirdPartyList(code, null);
        }
    }

    @Override
    public void onSuccess(ListBaseJson<ThirdInterfaceEntity> value) {
        if (presenter.view != null) {
        presenter.view.showThirdPartyList(value.getRet(),value.getList());
        }
    }


}
