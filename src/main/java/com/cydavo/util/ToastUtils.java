/*
 * Shows short toasts through one shared Toast built from the context given to setContext. Later
 * calls reuse that Toast by changing its text and duration, so a new message replaces the visible
 * one instead of stacking.
 */
package com.cydavo.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司的显示
 *
 */
public class ToastUtils {

    private static Toast toast;
    /**
     * Must be set before the first showToast, which builds the Toast from it.
     */
    private static Context context = null;
    public static void setContext(Context context){
        ToastUtils.context = context;
    }

    /**
     * 用Toast 显示跟用户的交互信息
     * 发现Toast可以同时弹出很多个
     * 可以将Toast弄成单例的，减少创建的个数
     */
    public static void showToast(int resId) {
        if (toast == null) {
            //先创建一个的情况
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        } else {
            //如果已经存在Toast就重用
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 吐司显示的更新
     */
    public static void showToast(CharSequence sequence) {
        if (toast == null) {
            //先创建一个的情况
            toast = Toast.makeText(context, sequence, Toast.LENGTH_SHORT);
        } else {
            //如果已经存在Toast就重用
            toast.setText(sequence);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
