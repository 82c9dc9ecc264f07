/*
 * Robolectric tests of the home screen: the storage permission flow at start, the three entries
 * that open the tabs screen, and the rating prompt on back. Each test builds a fresh HomeActivity
 * through startHome, with read-storage permission granted or not. It then checks the permission
 * requests, dialogs and intents the activity leaves behind, through the activity's shadow. Started
 * activities are captured rather than launched, so a captured intent can be fed to a new activity
 * by hand.
 */
package com.sysazo.statusdownloader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sysazo.statusdownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The permission is granted before the activity is built, because the tests expect it to be
     * checked during start-up.
     */
    private HomeActivity startHome(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void startAsksForStorageAtOnce() {
        HomeActivity home = startHome(false);
        // With no permission and no rationale to show, the request is made during start-up.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void afterADenialTheRationaleComesFirstAndContinueAsks() {
        // Makes shouldShowRequestPermissionRationale return true for this permission, as it does
        // after an earlier denial.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        HomeActivity home = startHome(false);
        // No request yet: the rationale dialog has to be answered first.
        assertNull(shadowOf(home).getLastRequestedPermission());

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.lbl_permission_required), dialog.getTitleView().getText().toString());
        // Only the dialog's positive button sends the request.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void eachEntryOpensItsTab() {
        HomeActivity home = startHome(true);
        // Entries and titles pair by index. The i-th entry is expected to open the pager on page
        // i, whose selected tab title is titles[i].
        int[] entries = {R.id.recentStories, R.id.savedStories, R.id.howToUse};
        String[] titles = {"Status", "Saved", "More"};
        for (int tab = 0; tab < entries.length; tab++) {
            home.findViewById(entries[tab]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // entry's launch.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(TabsActivity.class.getName(), started.getComponent().getClassName());

            // The captured intent is fed to a new TabsActivity, so the starting page comes from
            // that intent.
            TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, started).setup().get();
            assertEquals(tab, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());
            TabLayout tabLayout = tabs.findViewById(R.id.tabs);
            assertEquals(titles[tab], tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString());
        }
    }

    @Test
    public void withoutPermissionAnEntryOnlyAsksAgain() {
        HomeActivity home = startHome(false);
        // The user denies the request made at start.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Answering consumed the start-up request, so whatever is started next comes from this
        // click.
        home.findViewById(R.id.recentStories).performClick();
        // A permission request is recorded as a started activity with this action, so the click's
        // effect is a new request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        // Null proves the click started nothing else, such as the tabs screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backAsksForARatingUntilRated() {
        HomeActivity home = startHome(true);
        // The first back press is expected to show the rating dialog instead of closing.
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs posted work so the finish caused by the negative button takes effect before the
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());

        home = startHome(true);
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing to rate opens the app's store listing with ACTION_VIEW, and the screen stays
        // open.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.sysazo.statusdownloader&hl=en"), store.getData());
        assertFalse(home.isFinishing());

        // Once the user has chosen to rate, back closes at once with no dialog.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
