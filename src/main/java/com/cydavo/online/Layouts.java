package com.cydavo.online;

import com.cydavo.cacagoo.R;

final class Layouts {
    static final int dialog_version_update = R.layout.dialog_version_update;
}
