/*
 * Runs the box connection as an Android service. onStartCommand opens the socket client on port
 * 9900, builds a WifiConnector, starts a SocketReaderThread and schedules a ConnectionCheckTask on
 * the timer made in onCreate, handing both this service. onDestroy undoes this in turn: the timer
 * is cancelled, the socket client shut down, then the network removed through the connector. The
 * service cannot be bound, since onBind returns null.
 */
package com.valrira.smarteye.utils;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.connect.Socketclient;

import java.util.TimeZone;
import java.util.Timer;

public class SmarteyeService extends Service {
	private final int stateIdle = 0;

	Timer timer = null;
	/**
	 * 10 * 1024 = 10240 bytes, allocated once per service instance.
	 */
	byte[] buffer = new byte[10 * 1024];
	WifiConnector connector = null;

	boolean started = true;
	private final int stateConnecting = 2;
	private final int stateStreaming = 3;
	private final int stateStopped = 4;
	int statusCode = -1;
	int connectTimeout = -1;
	int uninitResult = -1;
	WifiManager wifiManager;
	int counter = 0;
	boolean connected = false;
	boolean readerRunning = false;

	private void startPolling() {
		// First check runs after 500 ms, then every 500 ms. The timer must already exist, which
		// holds because the system calls onCreate before onStartCommand.
		this.timer.schedule(new ConnectionCheckTask(this), 500L, 500L);
	}

	public SmarteyeService() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	///系统启动Service实例的第一个方法，注意onCreate()与onStartCommand()区别
	@Override
	public void onCreate() {
		Log.e("SmarteyeService", "Service-onCreate");
		timer = new Timer();
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		Log.e("SmarteyeService", "Service-onDestroy");
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}

		uninitResult = Socketclient.socketclientuinit();
		try {
			Thread.sleep(200L);
			// connector is still null when init failed in onStartCommand, so one is built here
			// before removing the network. Any exception, including an interrupted sleep, is only
			// printed.
			if (connector == null) {
				if (wifiManager == null) {
					wifiManager = (WifiManager) getApplicationContext()
							.getSystemService("wifi");
				}
				connector = new WifiConnector(wifiManager);
			}
			connector.removeYhapNetwork();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    //已弃用
	@Override
	public void onStart(Intent intent, int startId) {
		Log.e("SmarteyeService", "Service-onStart");
		super.onStart(intent, startId);
	}
   
	///系统每次启动Service实例的时候都会执行该方法
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("SmarteyeService", "Service-onStartCommand");
		int ret = Socketclient.socketclientinit(9900);
		Log.e("SmarteyeService", "ret = "+ret);

		// A nonzero init result stops here, so no connector, reader thread or polling is started.
		if (ret != 0) {
			return super.onStartCommand(intent, flags, startId);
		}
		wifiManager = (WifiManager) getApplicationContext().getSystemService("wifi");

		connector = new WifiConnector(wifiManager);

		this.connectTimeout = 160;
		started = true;
		new SocketReaderThread(this).start();
		startPolling();

		return super.onStartCommand(intent, flags, startId);
	}

	final void syncDeviceTime() {
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		int month = time.month;
		int day = time.monthDay;
		int hour = time.hour;
		int min = time.minute;
		int sec = time.second;
		String timeZoneId = TimeZone.getDefault().getID();
		if (!TextUtils.isEmpty(timeZoneId)) {
			// Time.month counts from 0, so 1 is added. Nothing is sent when the default time zone
			// id is empty.
			BoxProtocol.setBoxTime(year, month + 1, day, hour, min, sec,
					timeZoneId);
		}
	}

	final String getLocalIpAddress() {
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		// The int holds the address low byte first, so 0x04030201 prints as 1.2.3.4.
		return "" + (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF)
				+ "." + ((ipAddress >> 16) & 0xFF) + "."
				+ (ipAddress >> 24 & 0xFF);
	}

}
