/*
 * Compares BarItem objects for sorting through the raw Comparator interface, so compare casts both
 * arguments and throws ClassCastException for any other type.
 */
package com.cydavo.cacagoo.setting;

import com.valrira.smarteyelibrary.custom_ui.diagram.BarItem;

import java.util.Comparator;

/**
 * Orders diagram items by descending value.
 */
class DiagramValueComparator implements Comparator {

    final GPSInformation gpsInformation;

    public int compareByValue(BarItem first, BarItem second) {
        // Values are cast to int before comparing, so fractional parts are dropped and 3.7 and 3.2
        // tie; comparing second against first reverses the natural order.
        return Integer.valueOf((int) second.getValue()).compareTo((int) first.getValue());
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByValue((BarItem) first, (BarItem) second);
    }

    DiagramValueComparator(GPSInformation gpsInformation) {
        this.gpsInformation = gpsInformation;
    }
}
