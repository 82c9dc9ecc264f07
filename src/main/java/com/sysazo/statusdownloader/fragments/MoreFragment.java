/*
 * A static page of usage text: the fragment only inflates its layout and holds no state or
 * arguments.
 */
package com.sysazo.statusdownloader.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysazo.statusdownloader.R;

/**
 * Tells how to use the app.
 */
public class MoreFragment extends Fragment {

    /**
     * Takes no arguments, so the factory adds nothing beyond the constructor.
     */
    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_more, container, false);
    }
}
