/*
 * Lists the app's download folder as saved rows. Once the view exists, new copies are appended to
 * the list in place rather than found by a fresh scan.
 */
package com.sysazo.statusdownloader.fragments;

import com.sysazo.statusdownloader.events.StatusEvent;
import com.sysazo.statusdownloader.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The statuses downloaded into the app's folder, each of which can be deleted. Downloads made
 * while it is started arrive as StatusEvents.
 */
public class SavedStatusFragment extends BaseFragment {

    public static SavedStatusFragment newInstance() {
        return new SavedStatusFragment();
    }

    @Override
    protected String getStatusDirectory() {
        return Constants.Storage.getApplicationStorageRootDirectory(getActivity());
    }

    @Override
    protected boolean isSavedStatus() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop. Downloads made while the fragment is stopped
        // are therefore not appended; they show up only when the folder is scanned again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onStatusEvent(StatusEvent event) {
        // Appends at the end and notifies only that position, so the new row appears without the
        // others being rebound. The label is then hidden because the list is no longer empty.
        statusList.add(event.getStatusModel());
        statusAdapter.notifyItemInserted(statusList.size() - 1);
        handleNoDataLabel();
    }
}
