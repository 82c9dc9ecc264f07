package com.sysazo.statusdownloader.fragments;

import android.os.Environment;

import java.io.File;

/**
 * The statuses the messenger keeps in its status folder, each of which can be downloaded.
 */
public class StatusFragment extends BaseFragment {

    public static StatusFragment newInstance() {
        return new StatusFragment();
    }

    @Override
    protected String getStatusDirectory() {
        return Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Media/.Statuses/";
    }

    @Override
    protected boolean isSavedStatus() {
        return false;
    }
}
