package com.cydavo.cacagoo.services;

import android.net.wifi.ScanResult;

import java.util.Comparator;

// Orders scan results with the strongest signal first
class SignalStrengthComparator implements Comparator {
    final BoxReconnectService service;

    SignalStrengthComparator(BoxReconnectService boxReconnectService) {
        this.service = boxReconnectService;
    }

    public int compareSignalLevel(ScanResult scanResult, ScanResult scanResult2) {
        return scanResult.level < scanResult2.level ? 1 : scanResult.level == scanResult2.level ? 0 : -1;
    }

    public int compare(Object obj, Object obj2) {
        return compareSignalLevel((ScanResult) obj, (ScanResult) obj2);
    }
}
