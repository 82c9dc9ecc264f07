/*
 * Pager adapter that serves a fixed array of prebuilt fragments by position and labels the first
 * three pages status, saved and more. The page count is the array length. Any position past 2 gets
 * an empty title, so extra fragments would show untitled tabs.
 */
package com.sysazo.statusdownloader.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sysazo.statusdownloader.R;

public class CollectionPagerAdapter extends FragmentStatePagerAdapter {
    Context mContext;

    Fragment[] fragmentList;


    public CollectionPagerAdapter(Context mContext, FragmentManager fragmentManager, Fragment[] fragments) {
        super(fragmentManager);
        this.mContext = mContext;
        this.fragmentList = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of creating one, so the array keeps the same
        // fragment objects for the adapter's lifetime.
        return fragmentList[position];
    }

    @Override
    public int getCount() {
        return fragmentList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {


        switch (position) {
            case 0:
                return mContext.getString(R.string.status);
            case 1:
                return mContext.getString(R.string.saved);
            case 2:
                return mContext.getString(R.string.more);
            default:
                return "";
        }
    }


}
