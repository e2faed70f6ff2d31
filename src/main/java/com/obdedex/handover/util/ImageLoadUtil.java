package com.obdedex.handover.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.obdedex.handover.R;
import com.squareup.picasso.Picasso;

/**
 * Loads images into views with Glide, or with Picasso for loadImgByPicasso. A null context loads
 * nothing.
 */
public class ImageLoadUtil {

    private static final int PLACE = R.mipmap.load_place_image;

    /**
     * Centre-cropped to the view, with the placeholder while loading and on error.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null) return;
        Glide.with(context).load(url).placeholder(PLACE).error(PLACE).centerCrop().into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        if (context == null) return;
        Glide.with(context).load(resId).placeholder(PLACE).error(PLACE).centerCrop().into(imageView);
    }

    /**
     * Decoded at 500 x 500 pixels.
     */
    public static void loadImage500(Context context, String url, ImageView imageView) {
        if (context == null) return;
        Glide.with(context).load(url).placeholder(PLACE).error(PLACE).override(500, 500).centerCrop().into(imageView);
    }

    /**
     * Decoded at 600 x 600 pixels.
     */
    public static void loadImage600(Context context, String url, ImageView imageView) {
        if (context == null) return;
        Glide.with(context).load(url).placeholder(PLACE).error(PLACE).override(600, 600).centerCrop().into(imageView);
    }

    /**
     * Kept at the image's own size and scaled by the view.
     */
    public static void loadImageNoSize(Context context, String url, ImageView imageView) {
        if (context == null) return;
        Glide.with(context).load(url).placeholder(PLACE).error(PLACE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
    }

    /**
     * As a bitmap at its own size, so a local video path shows its first frame.
     */
    public static void loadImageNoSize1(Context context, String url, ImageView imageView) {
        if (context == null) return;
        Glide.with(context).load(url).asBitmap().placeholder(PLACE).error(PLACE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
    }

    /**
     * At its own size with no placeholder, so the view shows nothing until the image arrives.
     */
    public static void loadImageNoSizeAndNoEmpty(Context context, String url, ImageView imageView) {
        if (context == null) return;
        Glide.with(context).load(url).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
    }

    /**
     * The view keeps its width and takes the height that keeps the image's aspect ratio.
     */
    public static void loadImageWeghtAndHeight(Context context, String url, ImageView imageView) {
        if (context == null) return;
        Glide.with(context).load(url).asBitmap().placeholder(PLACE).error(PLACE).into(new TransformationUtils(imageView));
    }

    public static void loadImgByPicasso(Context context, String url, ImageView imageView) {
        if (context == null) return;
        Picasso.with(context).load(url).placeholder(PLACE).error(PLACE).into(imageView);
    }
}
