/*
 * Builds the list screen that the status and saved tabs share. When the view is created, it scans
 * the folder a subclass names and keeps each image or video as a StatusModel. It hands those
 * models to a StatusAdapter and shows the empty label only when the list has no entries.
 * Subclasses supply only the folder and whether rows are saved copies. Code that changes
 * statusList later calls handleNoDataLabel afterwards, so the label matches the list.
 */
package com.sysazo.statusdownloader.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysazo.statusdownloader.R;
import com.sysazo.statusdownloader.activities.BaseActivity;
import com.sysazo.statusdownloader.adapters.StatusAdapter;
import com.sysazo.statusdownloader.enums.MediaType;
import com.sysazo.statusdownloader.models.StatusModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the images and videos of one folder through StatusAdapter, with a label while the list
 * is empty.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Replaced by a fresh scan each time onCreateView runs, so the rows match the folder whenever
     * the view is rebuilt.
     */
    protected List<StatusModel> statusList = new ArrayList<>();
    protected StatusAdapter statusAdapter;
    /**
     * Null until onCreateView has run, so handleNoDataLabel can only be called after the view
     * exists.
     */
    private View noDataLabel;

    /**
     * The folder to list. It ends with a separator.
     */
    protected abstract String getStatusDirectory();

    /**
     * True for the app's own folder, where rows are saved copies. The value is passed to the
     * adapter together with the list.
     */
    protected abstract boolean isSavedStatus();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_status, container, false);
        noDataLabel = view.findViewById(R.id.tv_no_data);

        statusList = loadStatusList(getStatusDirectory());
        // The host activity is cast to BaseActivity. This fragment can therefore only live in a
        // BaseActivity; any other host throws ClassCastException here.
        statusAdapter = new StatusAdapter(getActivity(), this, (BaseActivity) getActivity(), statusList, isSavedStatus());

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(statusAdapter);

        handleNoDataLabel();
        return view;
    }

    public void handleNoDataLabel() {
        noDataLabel.setVisibility(statusList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Images (.jpg, .jpeg, .png) and videos (.mp4) of the folder. Other files are left out, and a
     * missing folder gives an empty list.
     */
    static List<StatusModel> loadStatusList(String directory) {
        List<StatusModel> statusList = new ArrayList<>();
        File[] files = new File(directory).listFiles();
        // listFiles gives null when the path is not a folder or cannot be read. That case yields
        // the empty list instead of a crash.
        if (files == null) {
            return statusList;
        }
        // Rows follow the order listFiles returns, which is not defined.
        for (File file : files) {
            // Only the copy used for matching is lower-cased. "A.JPG" therefore counts as an
            // image, while the model keeps the name exactly as it is on disk.
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                statusList.add(new StatusModel(file.getName(), directory, MediaType.IMAGE));
            } else if (name.endsWith(".mp4")) {
                statusList.add(new StatusModel(file.getName(), directory, MediaType.VIDEO));
            }
        }
        return statusList;
    }
}
