/*
 * Full-screen viewer for a single image file, given by path in the file_path extra and shown in a
 * zoomable subsampling image view with a banner ad. The path is turned into a content URI through
 * the app's FileProvider, whose authority is the package name plus .provider. With no extra, the
 * view stays empty. The home arrow closes the activity.
 */
package com.sysazo.statusdownloader.activities;

import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.MenuItem;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdView;
import com.sysazo.statusdownloader.R;
import com.sysazo.statusdownloader.utils.AdUtils;

import java.io.File;

public class ImageViewerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        SubsamplingScaleImageView imageView = findViewById(R.id.imageView);
        String filePath = getIntent().getStringExtra("file_path");

        if (filePath != null) {
            File file = new File(filePath);
            imageView.setImage(ImageSource.uri(FileProvider.getUriForFile(this, getPackageName()+".provider", file)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading the banner in onResume rather than onCreate means each return to this screen
        // requests a new ad.
        AdView adView = findViewById(R.id.adView);
        AdUtils.loadBannerAd(this, adView, null);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
