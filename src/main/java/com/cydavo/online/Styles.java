package com.cydavo.online;

import com.cydavo.cacagoo.R;

final class Styles {
    static final int DialogStyle = R.style.DialogStyle;
}
