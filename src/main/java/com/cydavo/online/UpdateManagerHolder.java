package com.cydavo.online;

class UpdateManagerHolder {
    public static final UpdateConfigManager INSTANCE = new UpdateConfigManager();
}
