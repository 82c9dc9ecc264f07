package com.sysazo.statusdownloader.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.sysazo.statusdownloader.R;

public class AlertDialogUtil {

    /**
     * Asks the user to rate the app. The positive button calls rateListener, the negative one
     * exitListener.
     */
    public static void showRateDialog(Context context, DialogInterface.OnClickListener rateListener, DialogInterface.OnClickListener exitListener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.lbl_rate_app)
                .setMessage(R.string.msg_rate_app)
                .setPositiveButton(R.string.lbl_rate, rateListener)
                .setNegativeButton(R.string.lbl_exit, exitListener)
                .show();
    }
}
