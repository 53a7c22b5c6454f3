package com.cydavo.cacagoo.services;

import android.net.wifi.ScanResult;

import java.util.Comparator;

// Orders scan results with the strongest signal first
class SignalStrengthComparator implements Comparator {
    final BoxReconnectService service;

    SignalStrengthComparator(BoxReconnectService boxReconnectService) {
        this.service = boxReconnectService;
    }

    public int compareSignalLevel(ScanResult r1, ScanResult r2) {
        // Returns 1 when r1 is weaker: levels -70 and -55 give 1, so -70 sorts after -55.
        return r1.level < r2.level ? 1 : r1.level == r2.level ? 0 : -1;
    }

    public int compare(Object o1, Object o2) {
        return compareSignalLevel((ScanResult) o1, (ScanResult) o2);
    }
}
