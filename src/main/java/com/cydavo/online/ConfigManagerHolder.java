/*
 * Holds the single UpdateConfigManager, created when this class is first initialized.
 */
package com.cydavo.online;

class ConfigManagerHolder {
    public static final UpdateConfigManager INSTANCE = new UpdateConfigManager();
}
