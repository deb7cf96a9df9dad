/*
 * Loads an image into an ImageView with Glide, resized to the given width and height and
 * center-cropped; the five-argument overload also rounds the corners.
 */
package app.modules.common.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class CoverLoader {
    private CoverLoader() {
    }

    public static void load(ImageView view, String url, int width, int height) {
        Glide.with(view).load(url).override(width, height).centerCrop().into(view);
    }

    /**
     * Loads a local path or url with rounded corners of radius px.
     */
    public static void load(ImageView view, String pathOrUrl, int width, int height, int radius) {
        // The crop runs before the rounding, so the corners are cut from the already cropped
        // image.
        Glide.with(view).load(pathOrUrl).override(width, height)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(view);
    }
}
