/*
 * Makes small bitmaps for the list rows: a frame thumbnail for videos and a down-sampled decode
 * for images.
 */
package com.sysazo.statusdownloader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class MediaUtils {

    /**
     * Can return null, as for a file with no decodable frame.
     */
    public static Bitmap getVideoThumbnail(String filePath) {
        return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * Decodes the image scaled down by the largest power of two that keeps both sides at least
     * the requested size.
     */
    public static Bitmap decodeSampledBitmapFromPath(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int inSampleSize = 1;
        // Example with a 400 x 300 image and a request of 100 x 100. At factor 2 the size is 200 x
        // 150, which passes, so inSampleSize becomes 2. At factor 4 it is 100 x 75, which fails on
        // height, so inSampleSize stays 2 and the decode is 200 x 150.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
