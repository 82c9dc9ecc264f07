/*
 * RecyclerView adapter that shows status media files as rows, each with a circular thumbnail and
 * share, play, download or delete buttons. In saved mode a row offers deletion. Deleting removes
 * the file from app storage, drops the item from the shared list and asks the fragment to update
 * its empty label. Otherwise a row offers download. Downloading copies the file into app storage
 * and posts a StatusEvent carrying a copy of the model that points at the new directory. Opening
 * an image or video first shows the host activity's interstitial ad when one is ready. Thumbnails
 * load off the main thread through one AsyncTask per view holder.
 */
package com.sysazo.statusdownloader.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.sysazo.statusdownloader.R;
import com.sysazo.statusdownloader.activities.BaseActivity;
import com.sysazo.statusdownloader.activities.ImageViewerActivity;
import com.sysazo.statusdownloader.enums.MediaType;
import com.sysazo.statusdownloader.events.StatusEvent;
import com.sysazo.statusdownloader.fragments.BaseFragment;
import com.sysazo.statusdownloader.models.StatusModel;
import com.sysazo.statusdownloader.utils.Constants;
import com.sysazo.statusdownloader.utils.IntentUtils;
import com.sysazo.statusdownloader.utils.MediaUtils;
import com.sysazo.statusdownloader.utils.StorageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {
    private Context mContext;
    /**
     * List supplied by the caller and changed in place by deletions, so the caller's own reference
     * sees each removal.
     */
    private List<StatusModel> statusList;
    /**
     * Chooses saved mode (delete button) or source mode (download button) for every row of this
     * adapter.
     */
    private boolean isSavedStatus;
    /**
     * Called after each deletion so it can show or hide its no-data label.
     */
    private BaseFragment baseFragment;
    /**
     * Holds the interstitial ad shared by all rows' open actions and serves as the launch context
     * for viewer intents.
     */
    private BaseActivity baseActivity;

    public StatusAdapter(Context mContext, BaseFragment baseFragment, BaseActivity baseActivity, List<StatusModel> statusList, boolean isSavedStatus) {
        this.baseFragment = baseFragment;
        this.statusList = statusList;
        this.mContext = mContext;
        this.baseActivity = baseActivity;
        this.isSavedStatus = isSavedStatus;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tmplt_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click listeners below capture this model, and every bind replaces them, so a
        // recycled holder acts on the item it currently shows.
        final StatusModel model = statusList.get(position);

        if (isSavedStatus) {
            // INVISIBLE rather than GONE keeps the hidden button's layout space, so the remaining
            // buttons stay in place.
            holder.downloadButton.setVisibility(View.INVISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(mContext)
                            .title(R.string.lbl_confirm_to_delete)
                            .content(R.string.msg_confirm_to_delete)
                            .positiveText(R.string.lbl_continue)
                            .negativeText(android.R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    // The file is deleted first. The position is then looked up
                                    // with indexOf rather than taken from the bind, because
                                    // earlier removals may have shifted it.
                                    StorageUtils.removeFile(Constants.Storage.getApplicationStorageRootDirectory(mContext), model.getStatusFileName());
                                    int index = statusList.indexOf(model);
                                    statusList.remove(index);
                                    notifyItemRemoved(index);
                                    // Rows after the removed one have new positions and are
                                    // rebound. For example, deleting index 1 from 5 items leaves
                                    // 4, so the call is notifyItemRangeChanged(1, 4).
                                    notifyItemRangeChanged(index, statusList.size());
                                    Toast.makeText(mContext, mContext.getString(R.string.status_removed_successfully), Toast.LENGTH_SHORT).show();
                                    baseFragment.handleNoDataLabel();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            }).show();
                }
            });

        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A file with the same name already in app storage counts as downloaded, so a
                    // repeat tap only shows an alert and copies nothing.
                    if (StorageUtils.isFileAlreadyCopied(Constants.Storage.getApplicationStorageRootDirectory(mContext), model.getStatusFileName())) {

                        new MaterialDialog.Builder(mContext)
                                .title(R.string.lbl_alert)
                                .content(R.string.msg_already_downloaded_status)
                                .positiveText(android.R.string.ok)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                }).show();

                    } else {
                        StorageUtils.copyFile(model.getStatusFilePath(), model.getStatusFileName(), Constants.Storage.getApplicationStorageRootDirectory(mContext));
                        // Copying the model leaves this row's model pointing at its source path,
                        // while the posted event carries the app-storage location for subscribers.
                        StatusModel savedStatusModel = model.getCopy();
                        // Paths in models are directories that get joined to file names by plain
                        // concatenation, so this root must end with a separator for the joined
                        // paths to name the file.
                        savedStatusModel.setStatusFilePath(Constants.Storage.getApplicationStorageRootDirectory(mContext));

                        EventBus.getDefault().post(new StatusEvent(savedStatusModel));
                        Toast.makeText(mContext, mContext.getString(R.string.status_downloaded_successfully), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing goes through a FileProvider content URI under the package name plus
                // .provider instead of a raw file path.
                File file = new File(model.getStatusFilePath() + model.getStatusFileName());
                IntentUtils.launchShareIntent(mContext, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file), model.getStatusMediaType());
            }
        });

        // Thumbnail for video & image
        if (model.getStatusMediaType() == MediaType.IMAGE) {

            // A thumbnail is requested on every bind, which cancels any load still running for
            // this holder.
            rescheduleAsyncTask(holder, model);

            holder.playButton.setVisibility(View.INVISIBLE);
            // The play listener is cleared so a holder last bound to a video doesn't keep
            // launching that video.
            holder.playButton.setOnClickListener(null);

            holder.statusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When an ad is ready, the viewer opens only from the ad callbacks, after
                    // close or failure. Otherwise it opens at once. Both paths call
                    // loadInterstitialAd, so a used or missing ad is replaced for the next tap.
                    if (baseActivity.isInterstitialAdLoaded()) {

                        baseActivity.showInterstitialAd(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                baseActivity.loadInterstitialAd();
                                launchImageViewActivity(model);

                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);

                                baseActivity.loadInterstitialAd();
                                launchImageViewActivity(model);
                            }
                        });
                    } else {
                        baseActivity.loadInterstitialAd();
                        launchImageViewActivity(model);
                    }
                }
            });

        } else if (model.getStatusMediaType() == MediaType.VIDEO) {

            rescheduleAsyncTask(holder, model);

            // Videos open in an external app through IntentUtils rather than ImageViewerActivity.
            // Tapping the thumbnail and tapping the play button run the same ad-then-open
            // sequence.
            holder.playButton.setVisibility(View.VISIBLE);

            holder.statusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (baseActivity.isInterstitialAdLoaded()) {
                        baseActivity.showInterstitialAd(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                baseActivity.loadInterstitialAd();
                                launchViewContentIntent(model);
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                baseActivity.loadInterstitialAd();
                                launchViewContentIntent(model);
                            }
                        });
                    } else {
                        baseActivity.loadInterstitialAd();
                        launchViewContentIntent(model);
                    }
                }
            });


            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (baseActivity.isInterstitialAdLoaded()) {
                        baseActivity.showInterstitialAd(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                baseActivity.loadInterstitialAd();
                                launchViewContentIntent(model);
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                baseActivity.loadInterstitialAd();
                                launchViewContentIntent(model);
                            }
                        });
                    } else {
                        baseActivity.loadInterstitialAd();
                        launchViewContentIntent(model);
                    }
                }
            });
        }
    }

    /**
     * Hands the file to another app as a FileProvider content URI together with its media type,
     * launched from the host activity.
     */
    private void launchViewContentIntent(StatusModel model) {
        File file = new File(model.getStatusFilePath() + model.getStatusFileName());
        IntentUtils.launchViewContentIntent(baseActivity, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file), model.getStatusMediaType());
    }

    /**
     * ImageViewerActivity receives the raw joined path and builds its own FileProvider URI from
     * it.
     */
    private void launchImageViewActivity(StatusModel model) {
        Intent imageViewerIntent = new Intent(baseActivity, ImageViewerActivity.class);
        imageViewerIntent.putExtra("file_path", model.getStatusFilePath() + model.getStatusFileName());
        mContext.startActivity(imageViewerIntent);
    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }

    /**
     * Caches the row's views and its running thumbnail task, so a rebind can cancel the previous
     * load.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView statusImage;
        private ImageButton playButton, shareButton, deleteButton, downloadButton;
        private AsyncTask<String, Void, Bitmap> asyncTask;

        public ViewHolder(View itemView) {
            super(itemView);

            statusImage = itemView.findViewById(R.id.iv_tmplt_status);
            playButton = itemView.findViewById(R.id.iv_play_video);
            shareButton = itemView.findViewById(R.id.btn_share);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            downloadButton = itemView.findViewById(R.id.btn_download);
        }

    }

    /**
     * Cancels an unfinished earlier task before starting a new one. A cancelled AsyncTask skips
     * onPostExecute, so a slow load for the previous item can't overwrite the thumbnail of the
     * item now bound.
     */
    private void rescheduleAsyncTask(final ViewHolder holder, final StatusModel model) {

        if (holder.asyncTask != null && holder.asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            holder.asyncTask.cancel(true);
        }

        holder.asyncTask = new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // A null result shows the placeholder, so a reused row doesn't keep the previous
                // item's thumbnail.
                if (bitmap != null) {
                    if (holder.statusImage != null) {
                        holder.statusImage.setImageBitmap(bitmap);
                    }
                } else if (holder.statusImage != null) {
                    holder.statusImage.setImageResource(R.drawable.ic_status_placeholder);
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected Bitmap doInBackground(String... filePaths) {
                // Videos get a thumbnail from MediaUtils.getVideoThumbnail. Anything else goes
                // through decodeSampledBitmapFromPath with 100 by 100 as the requested size. A
                // null result falls back to the placeholder in onPostExecute.
                return model.getStatusMediaType() == MediaType.VIDEO ? MediaUtils.getVideoThumbnail(filePaths[0]) : MediaUtils.decodeSampledBitmapFromPath(filePaths[0], 100, 100);
            }
        };

        // The task's single parameter is the directory plus the file name. execute uses
        // AsyncTask's default serial executor, so thumbnail loads from all rows run one after
        // another.
        holder.asyncTask.execute(model.getStatusFilePath() + model.getStatusFileName());
    }
}
