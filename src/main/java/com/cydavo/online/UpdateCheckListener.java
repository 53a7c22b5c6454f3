package com.cydavo.online;

import com.cydavo.online.entity.UpdateVersionEntityRes;

public interface UpdateCheckListener {
    /**
     * 请求是否更新的结果回调
     * @param type 请求结果类型
     *             <br>1000,更新接口请求失败或返回数据为空
     *             <br>1003,版本强制更新
     *             <br>1001,更新接口请求成功
     * @param response 请求结果
     */
    void onResult(int type, UpdateVersionEntityRes response);

}
