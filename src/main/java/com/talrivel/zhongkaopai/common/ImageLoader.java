/*
 * Glide helpers that load a server-relative image path into an ImageView with a cross-fade. Each
 * method prefixes url with the same fixed base address. They differ only in disk caching, the
 * drawable shown on error, and an optional circle or rounded-corner transform.
 */
package com.talrivel.zhongkaopai.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.talrivel.zhongkaopai.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {


    /**
     * DATA keeps the original download on disk; failures show undefined_image.
     */
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load("http://static.example" + url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.undefined_image)
                .into(imageView);
    }

    /**
     * Uses the same caching and error image as load, but crops the result to a circle.
     */
    public static void loadCircle(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load("http://static.example" + url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.undefined_image)
                .transform(new CropCircleTransformation(context))
                .into(imageView);
    }

    /**
     * Skips disk caching and rounds all four corners with radius 10 and margin 0.
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load("http://static.example" + url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.undefined_image)
                .transform(new RoundedCornersTransformation(context,
                        10, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }

    /**
     * Bypasses both the memory and the disk cache, so each call fetches the image again; it sets
     * no error drawable.
     */
    public static void loadNoCache(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load("http://static.example" + url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Background variant: caches source data like load, but falls back to my_bg on failure.
     */
    public static void loadHeadBg(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load("http://static.example" + url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.my_bg)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * Avatar variant: circle-cropped, with undefined_head shown on failure.
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load("http://static.example" + url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.undefined_head)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(new CropCircleTransformation(context))
                .into(imageView);
    }
}
