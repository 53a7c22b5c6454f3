package com.cydavo.cacagoo.app;

import com.cydavo.cacagoo.image.ImageLoader;
import com.cydavo.feedback.FeedbackHelper;
import com.cydavo.http.HttpClient;
import com.cydavo.online.UpdateConfigManager;
import com.cydavo.util.ToastUtils;
import com.valrira.smarteye.utils.SmartEyeApplication;

/**
 * The app: sets the context that AppSettings and AppConstants read, then starts the HTTP client,
 * toasts, the image pipeline and feedback, and fetches the app's settings from the server.
 */
public class GooApplication extends SmartEyeApplication {

    private static GooApplication instance;
    /**
     * Set while the main screen is up; the box link connects only then.
     */
    public static boolean mainScreenShown = false;
    public static boolean connectingToBox = false;
    public static boolean mainScreenResumed = false;

    public static GooApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpClient.getInstance().init(this);
        ToastUtils.setContext(this);
        ImageLoader.getInstance().initialize(this);
        FeedbackHelper.init(this, getPackageName());
        UpdateConfigManager.getInstance().fetchConfig(this);
    }
}
