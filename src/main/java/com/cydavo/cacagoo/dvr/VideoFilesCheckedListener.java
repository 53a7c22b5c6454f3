/*
 * Keeps the video pager in step with the radio tabs: a checked tab's index in files.tabIds becomes
 * the current page, switched without animation. An id that is not in tabIds changes nothing.
 */
package com.cydavo.cacagoo.dvr;

import android.widget.RadioGroup;

class VideoFilesCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final VideoFiles files;

    VideoFilesCheckedListener(VideoFiles videoFiles) {
        this.files = videoFiles;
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
