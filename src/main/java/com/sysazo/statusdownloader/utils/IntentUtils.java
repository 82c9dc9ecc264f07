/*
 * Hands a status file to other apps, either to share it or to open it, and labels the content URI
 * as image or video by its MediaType.
 */
package com.sysazo.statusdownloader.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sysazo.statusdownloader.enums.MediaType;

public class IntentUtils {

    public static void launchShareIntent(Context context, Uri uri, MediaType mediaType) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(getMimeType(mediaType));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding storage permission of its
        // own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser with no title lets the user pick the target app each time.
        context.startActivity(Intent.createChooser(shareIntent, null));
    }

    public static void launchViewContentIntent(Context context, Uri uri, MediaType mediaType) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setDataAndType(uri, getMimeType(mediaType));
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(viewIntent);
    }

    private static String getMimeType(MediaType mediaType) {
        // Any value other than VIDEO, null included, is treated as an image.
        return mediaType == MediaType.VIDEO ? "video/*" : "image/*";
    }
}
