package com.cydavo.cacagoo.setting;

import com.valrira.smarteyelibrary.custom_ui.diagram.BarItem;

import java.util.Comparator;

/**
 * Orders diagram items by descending value.
 */
class DiagramValueComparator implements Comparator {

    final GPSInformation gpsInformation;

    public int compareByValue(BarItem barItem, BarItem barItem1) {
        // Arguments are compared in reverse, so larger values sort first; any fractional part is
        // dropped by the int cast.
        return Integer.valueOf((int) barItem1.getValue()).compareTo((int) barItem.getValue());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareByValue((BarItem) obj, (BarItem) obj1);
    }

    DiagramValueComparator(GPSInformation gpsinformation) {
        gpsInformation = gpsinformation;
    }
}
