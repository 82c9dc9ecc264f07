/*
 * Tab screen with three pages (status list, saved list and more) held in a ViewPager linked to a
 * TabLayout. The starting page comes from the selected_tab_index extra and defaults to 0. Each
 * resume loads a banner ad and a fresh interstitial, which the inherited BaseActivity helpers can
 * then show.
 */
package com.sysazo.statusdownloader.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.AdView;
import com.sysazo.statusdownloader.R;
import com.sysazo.statusdownloader.adapters.CollectionPagerAdapter;
import com.sysazo.statusdownloader.fragments.MoreFragment;
import com.sysazo.statusdownloader.fragments.SavedStatusFragment;
import com.sysazo.statusdownloader.fragments.StatusFragment;
import com.sysazo.statusdownloader.utils.AdUtils;

public class TabsActivity extends BaseActivity {
    CollectionPagerAdapter mCollectionPagerAdapter;
    ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tabs);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        TabLayout tabLayout = findViewById(R.id.tabs);

        mViewPager = findViewById(R.id.pager);

        // Array order fixes the page positions. It must match the titles in
        // CollectionPagerAdapter.getPageTitle and the indexes HomeActivity sends.
        mCollectionPagerAdapter = new CollectionPagerAdapter(this, getSupportFragmentManager(), new Fragment[]{StatusFragment.newInstance(), SavedStatusFragment.newInstance(), MoreFragment.newInstance()});
        mViewPager.setAdapter(mCollectionPagerAdapter);

        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(mViewPager);
        int selectedTabIndex = getIntent().getIntExtra("selected_tab_index", 0);
        mViewPager.setCurrentItem(selectedTabIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdView adView = findViewById(R.id.adView);
        AdUtils.loadBannerAd(this, adView, null);

        loadInterstitialAd();
    }
}
