/*
 * Screen that shows GPS data from the box: a satellite signal bar graph, a speed arc and a time
 * text. Event-bus type 16 codes first store their payload (signal flag, ChannelInfo, message
 * string) in fields and then go to GpsStatusHandler as messages; type 1 codes go on unchanged. A
 * ReportTimerTask is scheduled every 1000 ms, but only when the box is connected and AppSettings
 * reports a GPS position. The bus registration lasts from onResume to onPause, and onDestroy
 * cancels the timer.
 */
package com.cydavo.cacagoo.setting;

import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrira.smarteye.entity.ChannelInfo;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteyelibrary.custom_ui.arc_progress.ColorArcProgressBar;
import com.valrira.smarteyelibrary.custom_ui.diagram.BarGraph;
import com.valrira.smarteyelibrary.custom_ui.diagram.BarItem;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class GPSInformation
        extends BaseActivity implements ConnectListener {

    BarGraph satelliteBar;
    ColorArcProgressBar speedArc;
    TextView timeView;

    /**
     * A java.util.Timer cannot schedule again once cancelled. cancelTimer nulls the timer, and
     * createTimer cancels the running one and makes a new one, so one timer polls at a time.
     */
    Timer timer = new Timer();
    /**
     * A TimerTask can be scheduled only once, so scheduling again needs a fresh one from
     * createTimerTask.
     */
    TimerTask timerTask;
    static final String TAG = GPSInformation.class.getSimpleName();
    Handler handler = new GpsStatusHandler(this);
    /**
     * Null until a 1603 event arrives; showSatellites dereferences it without a check.
     */
    private ChannelInfo satelliteInfo;
    String gpsMessage;

    boolean gpsSignalOn = false;

    /**
     * Only drops the reference; the running task stops through cancelTimer, which cancels the
     * whole timer.
     */
    final void clearTimerTask() {
        if (timerTask != null) {
            timerTask = null;
        }
    }

    /**
     * The old timer is cancelled before it is replaced, so its thread does not keep running the
     * old task.
     */
    final void createTimer() {
        cancelTimer();
        timer = new Timer();
    }

    final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    private void setupViews() {
        this.satelliteBar = ((BarGraph) findViewById(R.id.gps_satellite_info_bar));
        this.speedArc = ((ColorArcProgressBar) findViewById(R.id.gps_info_speed));
        this.timeView = ((TextView) findViewById(R.id.gps_info_time));

        // The task is always created but scheduled only when both checks pass; otherwise a toast
        // is shown and no polling starts.
        createTimerTask();
        if (AppConstants.isConnected) {
            if (AppSettings.getInstance().isExistGpsLocation()) {
                // Delay 0 runs the first report at once, then every 1000 ms on the timer's own
                // thread.
                this.timer.schedule(this.timerTask, 0L, 1000L);
            } else {
                ToastUtils.showToast(R.string.gps_not_position);
            }
        } else {
            ToastUtils.showToast(R.string.network_connect_null);
        }
    }

    // only satellites with a signal level of at least 15 are shown
    final void showSatellites() {
        // The speed is shown before the satellite filter is applied.
        this.speedArc.setCurrentValues(this.satelliteInfo.speed);
        ArrayList barItems = new ArrayList<>();
        // The loop reads satelliteCount entries, so both arrays need at least that many; with
        // levels 20, 10 and 30, only the first and third get bars.
        for (int i = 0; i < this.satelliteInfo.satelliteCount; i++) {
            BarItem barItem = new BarItem();
            barItem.setLabel("" + this.satelliteInfo.satelliteIds[i]);
            barItem.setValue(this.satelliteInfo.signalLevels[i]);
            barItem.setBarColor(getThemeColor(R.color.title_color));
            barItem.setTextColor(getThemeColor(R.color.title_color));
            if (this.satelliteInfo.signalLevels[i] >= 15) {
                barItems.add(barItem);
            }
        }
        // Bars are put in order by DiagramValueComparator before they are handed to the graph.
        Collections.sort(barItems, new DiagramValueComparator(this));
        this.satelliteBar.setBars(barItems);
    }

    final void createTimerTask() {
        this.timerTask = new ReportTimerTask(this);
    }

    @Override
    public void onEvent(int eventType, int what, Object data) {
        switch (eventType) {
            default:
                break;
            case 1:
                handler.sendEmptyMessage(what);
                break;
            case 16:
                switch (what) {
                    default:
                        break;
                    case 1602:
                        // The log prints the flag's previous value, because the refresh happens on
                        // the next line.
                        Log.e(TAG, "收到GPS信号" + this.gpsSignalOn);
                        this.gpsSignalOn = AppSettings.getInstance().isExistGpsLocation();
                        break;
                    case 1603:
                        this.satelliteInfo = ((ChannelInfo) data);
                        break;
                    case 1604:
                        this.gpsMessage = ((String) data);
                        break;
                }
                // Removing a pending message with the same code keeps at most one queued per code
                // when events arrive in bursts.
                handler.removeMessages(what);
                handler.sendEmptyMessage(what);
                break;
        }
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.gps_information);
    }

    @Override
    protected void initData() {
        initToolbar();
        setLeftImage(R.mipmap.icon_back);
        setTitle(R.string.set_gps);
        setupViews();
    }

    @Override
    public void initListeners() {
        // The flag is read and message 1602 sent here, so the handler shows the current signal
        // state without waiting for an event.
        this.gpsSignalOn = AppSettings.getInstance().isExistGpsLocation();
        this.handler.sendEmptyMessage(1602);
    }


    @Override
    protected void loadExtras() {
        setLeftBackListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearTimerTask();
        // Cancelling the timer stops further ReportTimerTask runs after the screen is gone.
        cancelTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);
    }
}
