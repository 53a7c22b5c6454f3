/*
 * A Handler that adds no behaviour; each message goes to the base class's default handling.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.os.Message;

class DefaultHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
