/*
 * Single-method callback that receives a MotionEvent and returns a boolean.
 */
package com.cydavo.cacagoo.ui;

import android.view.MotionEvent;

public interface TouchInterceptor
{
    public boolean onTouch(MotionEvent event);
}
