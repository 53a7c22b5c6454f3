/*
 * Keeps the pager in step with the radio tabs: when a tab is checked, its index in files.tabIds
 * becomes the current page without animation. An id that is not in tabIds leaves the page
 * unchanged.
 */
package com.cydavo.cacagoo.dvr;

import android.widget.RadioGroup;

class CameraFilesCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CameraFiles files;

    CameraFilesCheckedListener(CameraFiles files) {
        this.files = files;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < files.tabIds.length; i++) {
            if (checkedId == files.tabIds[i]) {
                files.viewPager.setCurrentItem(i, false);
                break;
            }
        }
    }
}
