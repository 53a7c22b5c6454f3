/*
 * Compares Wi-Fi ScanResult objects by their level field alone, in descending order; the raw
 * compare casts both arguments, so non-ScanResult elements throw ClassCastException.
 */
package com.cydavo.cacagoo.services;

import android.net.wifi.ScanResult;

import java.util.Comparator;

class ScanResultComparator implements Comparator {

    final CaCaGooService service;

    ScanResultComparator(CaCaGooService service) {
        this.service = service;
    }

    // stronger signal first
    public int compareLevel(ScanResult r1, ScanResult r2) {
        int lev1 = r1.level, lev2 = r2.level;
        // With levels -40 and -70, -40 < -70 is false and the levels differ, so the result is -1
        // and -40 sorts first.
        return lev1 < lev2 ? 1 : lev1 == lev2 ? 0 : -1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLevel((ScanResult) o1, (ScanResult) o2);
    }

}
