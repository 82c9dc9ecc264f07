/*
 * Robolectric tests of the tabs screen, always reached through a home-screen entry as a user
 * would. They cover listing the status folder, thumbnails, downloading into the app folder,
 * deleting from the saved tab and the how-to page. They also cover the share and view intents and
 * loading ads. Each test writes its files under the emulated external storage, then opens the
 * screen with open. It then lets posted and background work finish with idle or short polling
 * before checking views, files, toasts, dialogs and started intents. Started activities are only
 * captured, so viewers are built by hand from the captured intents.
 */
package com.sysazo.statusdownloader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.sysazo.statusdownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TabsActivityTest {
    /**
     * Both folders end with a separator, so folder plus name gives the file, the same way the app
     * builds its paths.
     */
    private final String statusFolder = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/";
    /**
     * Must match the folder the app builds from its name string, or the download and saved-tab
     * tests look in the wrong place.
     */
    private final String savedFolder = Environment.getExternalStorageDirectory() + "/Status Downloader/";
    /**
     * Kept so a test can pause and resume the same activity instance.
     */
    private ActivityController<TabsActivity> controller;
    private TabsActivity tabs;

    @Before
    public void grantStorage() throws Exception {
        // FileProvider caches its roots statically, while each test has a storage folder of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection is needed to clear it.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Granted before each test so the home entries open the tabs instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void putStatuses(String folder) throws IOException {
        // Creates the whole path, since neither folder exists in a fresh test.
        new File(folder).mkdirs();
        // A real 400 x 300 JPEG, so the image decodes and its down-sampled size can be checked.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder + "a.jpg"));
        // An empty .mp4 still counts as a video because matching is by name alone. It has no
        // frame, so it yields no thumbnail.
        new FileOutputStream(folder + "b.mp4").close();
        // A file with another extension, which listing leaves out, so each folder yields exactly
        // two rows.
        new FileOutputStream(folder + ".nomedia").close();
    }

    /** Opens the tabs screen from the home screen's entry and returns the list of the given tab. */
    private RecyclerView open(int entry, int tab) {
        // The tabs are opened only through an entry's click and the intent that click starts.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(entry).performClick();
        controller = Robolectric.buildActivity(TabsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        tabs = controller.get();
        // Lets posted work run so the pager's fragments have views before they are read.
        idle();
        return tabs.mCollectionPagerAdapter.getItem(tab).getView().findViewById(R.id.recyclerView);
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs the tasks that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Rows are told apart by the play icon, which only video rows show. putStatuses makes one row
     * of each kind, so the first match is the only one.
     */
    private static View row(RecyclerView list, boolean video) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ((row.findViewById(R.id.iv_play_video).getVisibility() == View.VISIBLE) == video) {
                return row;
            }
        }
        throw new AssertionError("no such row");
    }

    private View noDataLabel(int tab) {
        return tabs.mCollectionPagerAdapter.getItem(tab).getView().findViewById(R.id.tv_no_data);
    }

    @Test
    public void statusTabListsImagesAndVideosWithThumbnails() throws Exception {
        putStatuses(statusFolder);
        RecyclerView list = open(R.id.recentStories, 0);
        // Two rows: the .nomedia file is left out.
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, noDataLabel(0).getVisibility());

        // The thumbnail is decoded in the background at half size, the largest that keeps 100 x 100.
        BitmapDrawable thumbnail = null;
        // Polls up to 200 times at 10 ms. This gives the background decode time to finish and post
        // its result, and stops once the width is 200, half of 400.
        for (int i = 0; i < 200 && (thumbnail == null || thumbnail.getBitmap().getWidth() != 200); i++) {
            Thread.sleep(10);
            idle();
            thumbnail = (BitmapDrawable) ((ImageView) row(list, false).findViewById(R.id.iv_tmplt_status)).getDrawable();
        }
        // 150 is 300 / 2, the same sample size applied to the other side.
        assertEquals(150, thumbnail.getBitmap().getHeight());

        // Reused for the empty video, which has no thumbnail, the row no longer shows the image's.
        ImageView image = row(list, false).findViewById(R.id.iv_tmplt_status);
        // The image view's parent is the row itself, whose holder is then rebound.
        RecyclerView.ViewHolder holder = list.getChildViewHolder((View) image.getParent());
        // With two rows, 1 minus the position is the other row, the video. The image row's holder
        // is therefore bound to the video.
        list.getAdapter().bindViewHolder(holder, 1 - holder.getAdapterPosition());
        for (int i = 0; i < 200 && image.getDrawable() == thumbnail; i++) {
            Thread.sleep(10);
            idle();
        }
        // The holder must drop the image's thumbnail when the new item has none of its own.
        assertNotSame(thumbnail, image.getDrawable());
    }

    @Test
    public void noStatusFolderShowsTheEmptyLabel() {
        // With no status folder, the listing is empty and no row is made.
        assertEquals(0, open(R.id.recentStories, 0).getChildCount());
        assertEquals(View.VISIBLE, noDataLabel(0).getVisibility());
    }

    @Test
    public void downloadCopiesOnceIntoTheAppFolder() throws Exception {
        putStatuses(statusFolder);
        View image = row(open(R.id.recentStories, 0), false);
        image.findViewById(R.id.btn_download).performClick();
        File copy = new File(savedFolder + "a.jpg");
        // Equal lengths show the whole file was copied.
        assertEquals(new File(statusFolder + "a.jpg").length(), copy.length());
        assertEquals(tabs.getString(R.string.status_downloaded_successfully), ShadowToast.getTextOfLatestToast());
        // The Saved tab shows the copy at once.
        RecyclerView saved = tabs.mCollectionPagerAdapter.getItem(1).getView().findViewById(R.id.recyclerView);
        // The saved list started empty, so its single item is the copy appended from the download
        // event.
        assertEquals(1, saved.getAdapter().getItemCount());
        assertEquals(View.GONE, noDataLabel(1).getVisibility());

        // A timestamp of 0 marks this copy; if a second download rewrote the file, the mark would
        // be lost.
        copy.setLastModified(0);
        image.findViewById(R.id.btn_download).performClick();
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(tabs.getString(R.string.msg_already_downloaded_status), alert.getContentView().getText().toString());
        // Still 0, so the second click wrote nothing and only showed the already-downloaded
        // message.
        assertEquals(0, copy.lastModified());
    }

    @Test
    public void savedTabDeletesAfterConfirming() throws Exception {
        // The files go straight into the app folder, so the saved tab lists them when it opens.
        putStatuses(savedFolder);
        RecyclerView list = open(R.id.savedStories, 1);
        assertEquals(2, list.getChildCount());
        // The video row is handled first, then the image row, each with a cancelled and then a
        // confirmed delete.
        for (boolean video : new boolean[]{true, false}) {
            View row = row(list, video);
            // Saved rows hide the download button but keep its space, since it is INVISIBLE rather
            // than GONE.
            assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_download).getVisibility());
            row.findViewById(R.id.btn_delete).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
            // Cancelling leaves the file in place.
            assertTrue(new File(savedFolder + (video ? "b.mp4" : "a.jpg")).exists());

            row.findViewById(R.id.btn_delete).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            // Runs any work posted by the confirmation before the file and toast are checked.
            idle();
            assertFalse(new File(savedFolder + (video ? "b.mp4" : "a.jpg")).exists());
            assertEquals(tabs.getString(R.string.status_removed_successfully), ShadowToast.getTextOfLatestToast());
        }
        // Both rows are gone, and the empty label shows again because the list is empty.
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, noDataLabel(1).getVisibility());
    }

    @Test
    public void moreTabTellsHowToUse() {
        // Entry and page index 2 belong together.
        open(R.id.howToUse, 2);
        TextView howToUse = tabs.mCollectionPagerAdapter.getItem(2).getView().findViewById(R.id.tv_how_to_use);
        assertEquals(tabs.getString(R.string.msg_how_to_use), howToUse.getText().toString());
    }

    @Test
    public void shareSendsTheContentUriWithTheRowsType() throws Exception {
        putStatuses(statusFolder);
        row(open(R.id.recentStories, 0), true).findViewById(R.id.btn_share).performClick();
        // The share intent comes wrapped in a chooser; the real intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        // The file provider maps the external storage path to a content URI under the app's
        // authority, not a file URI. That is why read permission is granted on the intent.
        assertEquals(Uri.parse("content://com.sysazo.statusdownloader.provider/external/WhatsApp/Media/.Statuses/b.mp4"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void imageOpensInTheViewerAfterTheInterstitialCloses() throws Exception {
        putStatuses(statusFolder);
        View image = row(open(R.id.recentStories, 0), false);
        // Precondition: an interstitial is loaded before the image is clicked.
        assertTrue(tabs.isInterstitialAdLoaded());
        image.findViewById(R.id.iv_tmplt_status).performClick();

        Intent viewer = shadowOf(tabs).getNextStartedActivity();
        // The viewer receives the file's full path, folder plus name, in the file_path extra.
        assertEquals(statusFolder + "a.jpg", viewer.getStringExtra("file_path"));
        ImageViewerActivity viewerActivity = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        // The viewer loads the image from that path.
        assertTrue(((SubsamplingScaleImageView) viewerActivity.findViewById(R.id.imageView)).hasImage());
        // The toolbar's home button closes the viewer.
        shadowOf(viewerActivity).clickMenuItem(android.R.id.home);
        assertTrue(viewerActivity.isFinishing());
    }

    @Test
    public void videoThumbnailAndPlayButtonOpenTheVideo() throws Exception {
        putStatuses(statusFolder);
        View video = row(open(R.id.recentStories, 0), true);
        // The thumbnail and the play icon must lead to the same viewing intent.
        for (int button : new int[]{R.id.iv_tmplt_status, R.id.iv_play_video}) {
            video.findViewById(button).performClick();
            // Video rows start a viewing intent for another app, not the in-app image viewer.
            Intent view = shadowOf(tabs).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("video/*", view.getType());
            assertEquals("content://com.sysazo.statusdownloader.provider/external/WhatsApp/Media/.Statuses/b.mp4", view.getDataString());
        }
    }

    @Test
    public void eachResumeRequestsABannerAndTheTabsAnInterstitial() {
        open(R.id.recentStories, 0);
        ActivityController<ImageViewerActivity> viewer = Robolectric.buildActivity(ImageViewerActivity.class).setup();
        // The same check runs on the tabs screen and the image viewer, both BaseActivity screens.
        for (ActivityController<? extends BaseActivity> screen : Arrays.asList(controller, viewer)) {
            final int[] banners = {0};
            ((AdView) screen.get().findViewById(R.id.adView)).setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    banners[0]++;
                }
            });
            screen.pause().resume();
            // One pause and resume must load exactly one banner.
            assertEquals(1, banners[0]);
        }
        // Showing the interstitial uses it up. The next resume is expected to request a new one,
        // so one is loaded again.
        tabs.showInterstitialAd(null);
        controller.pause().resume();
        assertTrue(tabs.isInterstitialAdLoaded());
    }
}
