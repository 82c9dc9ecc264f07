/*
 * Entry screen that requires read access to external storage and sends the user to the tab screen.
 * Each of the three buttons opens TabsActivity with a selected_tab_index extra of 0, 1 or 2. If
 * storage permission is missing, a click requests it instead of navigating. Back press offers a
 * rating dialog until the is_app_rated preference is set, which happens only after the store page
 * opens without an exception.
 */
package com.sysazo.statusdownloader.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sysazo.statusdownloader.R;
import com.sysazo.statusdownloader.utils.AlertDialogUtil;
import com.sysazo.statusdownloader.utils.PreferenceUtils;
import com.sysazo.statusdownloader.utils.UtilMethods;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 0x10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);

        setSupportActionBar(findViewById(R.id.toolbar));

        findViewById(R.id.recentStories).setOnClickListener(this);
        findViewById(R.id.savedStories).setOnClickListener(this);
        findViewById(R.id.howToUse).setOnClickListener(this);

        // Asking on launch means the buttons usually work on the first tap. A refusal is asked
        // about again on the next click.
        if(!hasPermission()){
            requestPermissions();
        }
    }

    @Override
    public void onClick(View view) {
        if(hasPermission()){
            Intent tabsIntent = new Intent(HomeActivity.this, TabsActivity.class);

            // The index sent here becomes the ViewPager page that TabsActivity opens at: 0 for
            // status, 1 for saved, 2 for more. This follows the fragment order that TabsActivity
            // passes to the adapter.
            switch (view.getId()){
                case R.id.recentStories:
                    tabsIntent.putExtra("selected_tab_index", 0);
                    startActivity(tabsIntent);
                    break;
                case R.id.savedStories:
                    tabsIntent.putExtra("selected_tab_index", 1);
                    startActivity(tabsIntent);
                    break;
                case R.id.howToUse:
                    tabsIntent.putExtra("selected_tab_index", 2);
                    startActivity(tabsIntent);
                    break;
            }
        }else{
            requestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Whether access was granted is checked again through hasPermission on the next click, so
        // this callback starts no navigation.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0) {
                    boolean hasReadStoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
            default:
                break;
        }
    }

    private boolean hasPermission() {
        // Below Marshmallow, access is assumed because permissions are granted at install time.
        // From Marshmallow on, the runtime grant is checked. The && binds tighter than ||, so this
        // reads below-M OR (at-least-M AND granted).
        return UtilMethods.isBelowMarshmallow() || UtilMethods.isAtLeastMarshmallow() && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        // The rationale flag is true after the user has refused once without choosing not to be
        // asked again. In that case the explanation dialog comes first, and the system prompt
        // follows only the Continue tap.
        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (shouldShowRequestPermissionRationale) {
            new MaterialDialog.Builder(this)
                    .title(R.string.lbl_permission_required)
                    .content(R.string.storage_permission_rationale)
                    .positiveText(R.string.lbl_continue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            performPermissionRequest();
                        }
                    }).show();
        } else {
            performPermissionRequest();
        }
    }

    private void performPermissionRequest() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onBackPressed() {
        // The rating prompt replaces normal back handling on every back press until this flag is
        // stored.
        boolean isAppRated = PreferenceUtils.sharedInstance(this).getBoolean("is_app_rated", false);
        if(!isAppRated){
            AlertDialogUtil.showRateDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")));
                        // The flag is stored only after startActivity returns. If opening the
                        // store page throws, for example when nothing handles the URL, the prompt
                        // keeps appearing.
                        PreferenceUtils.sharedInstance(HomeActivity.this).putBoolean("is_app_rated", true);
                    }catch (Exception e){

                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // HomeActivity.super reaches the inherited back handling from inside the
                    // anonymous listener. This skips this override's prompt so the screen can
                    // actually close.
                    HomeActivity.super.onBackPressed();
                }
            });
        }else{
            super.onBackPressed();
        }
    }
}
