/*
 * Applies DialogHandler's stored state to its views on the handler's thread: message 0 closes the
 * dialog, 1 redraws the download size line and 2 redraws the file-count line. The values come from
 * the dialog's fields when each message is handled, not from the message itself.
 */
package com.cydavo.cacagoo.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valrira.smarteye.utils.FileUtils;
import com.valrira.smarteye.utils.SmartEyeApplication;
import com.cydavo.cacagoo.R;

import java.text.DecimalFormat;

class ProgressHandler extends Handler
{

    final DialogHandler dialog;

    ProgressHandler(DialogHandler dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // 延时关闭
            case 0:
                if (dialog.getDialog() != null)
                {
                    dialog.dismiss();
                }
                break;
            // 进度条
            case 1:
                DecimalFormat dcmFmt = new DecimalFormat("###.00");
                double sizeDone = FileUtils.convertSize(dialog.bytesDone, dialog.sizeUnit);
                dcmFmt.format(sizeDone);
                // sizeStep is one percent of totalSize, so sizeDone 6.25 against a total of 12.5
                // (step 0.125) gives 50. With sizeStep still 0.0, the int cast maps the infinite
                // or NaN quotient to Integer.MAX_VALUE or 0.
                dialog.progressPercent = (int) (sizeDone / dialog.sizeStep);

                StringBuffer buffer = new StringBuffer();
                // Both numbers go through Double.toString, giving text such as 6.25MB/12.5MB; any
                // sizeUnit other than 3 is labelled KB.
                buffer.append(sizeDone);
                buffer.append((dialog.sizeUnit == 3 ? "MB/" : "KB/"));
                buffer.append(dialog.totalSize + (dialog.sizeUnit == 3 ? "MB" : "KB"));
                dialog.downloadSizeText.setText(buffer.toString());
                buffer.delete(0, buffer.length());
                break;
            // 文件数量
            case 2:
                Log.e("DialogHandler", dialog.curFileNumber + " = curFileNumber . fileNumberSum = "
                        + dialog.fileCountSum);
                // Text is the loading string followed by current/total, e.g. 3/20.
                dialog.fileDataLoadingText.setText(SmartEyeApplication.getAppContext()
                        .getResources().getString(R.string.other_load_file)
                        + dialog.curFileNumber + "/" + dialog.fileCountSum);
                break;
        }
    }

}
