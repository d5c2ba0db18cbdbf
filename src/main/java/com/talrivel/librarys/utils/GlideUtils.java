/*
 * Thin wrappers over Glide that load a url into an ImageView, optionally playing an animation
 * resource as the image appears.
 */
package com.talrivel.librarys.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;

/**
 * Describe:Glide 图片加载
 *
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * anim 为加载完成时播放的动画,如 R.anim.anim_in
     */
    public static void loadImage(Context context, String url, ImageView imageView, int anim) {
        // GenericTransitionOptions.with(anim) plays the animation resource as the transition into
        // the view.
        Glide.with(context).load(url).transition(GenericTransitionOptions.with(anim)).into(imageView);
    }
}
