/*
 * Top-level helpers for short toasts, circle-cropped avatar images through Glide, checks for
 * installed apps by package name, and a one-column option wheel. An extension function compiles to
 * a static method whose receiver is the first parameter. Fragment.showToast, ImageView.loadAvatar
 * and Context.showWheel would therefore clash with their plain-function twins, which is why the
 * twins carry @JvmName.
 */
package com.talrivel.zhongkaopai

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Returns the shown toast so the caller can cancel it.
 */
fun Context.showToast(content: String): Toast {
    val toast = Toast.makeText(this, content, Toast.LENGTH_SHORT)
    toast.show()
    return toast
}

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.showToast(content: String): Toast = requireContext().showToast(content)

@JvmName("showToastIn")
fun showToast(fragment: Fragment, content: String): Toast = fragment.showToast(content)

/**
 * Uses MyApplication.context, a lateinit set in MyApplication.onCreate; calling this before then
 * throws.
 */
fun String.showToast(): Toast = MyApplication.context.showToast(this)

/**
 * Shows the avatar picture of headIndex 1 to 4, cropped to a circle; any other index shows the
 * default avatar.
 */
fun ImageView.loadAvatar(headIndex: Int) {
    // For example, 3 picks img_avatar3, and 0 or 5 pick the default img_avatar.
    val image = when (headIndex) {
        1 -> R.mipmap.img_avatar1
        2 -> R.mipmap.img_avatar2
        3 -> R.mipmap.img_avatar3
        4 -> R.mipmap.img_avatar4
        else -> R.mipmap.img_avatar
    }
    // DiskCacheStrategy.RESOURCE stores the already circle-cropped result on disk.
    Glide.with(this).load(image).apply(RequestOptions()
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(this)
}

@JvmName("loadAvatarInto")
fun loadAvatar(imageView: ImageView, headIndex: Int) = imageView.loadAvatar(headIndex)

private fun isInstalled(context: Context, vararg packageNames: String): Boolean {
    val installed = context.packageManager.getInstalledPackages(0)
    // True as soon as any installed package name is among the given names.
    return installed.any { it.packageName in packageNames }
}

fun isQQClientAvailable(context: Context): Boolean =
        isInstalled(context, "com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite")

fun isWeixinAvilible(context: Context): Boolean = isInstalled(context, "com.tencent.mm")

/** A one-column wheel over the items; the pick goes to the listener as options1. */
fun showWheel(context: Context, items: Array<String>, listener: OnOptionsSelectListener) {
    val picker: OptionsPickerView<String> = OptionsPickerBuilder(context, listener).build()
    // The array is copied into a list that forms the wheel's only level.
    picker.setPicker(items.toList())
    picker.show()
}

@JvmName("showWheelOn")
fun Context.showWheel(items: Array<String>, listener: OnOptionsSelectListener) = showWheel(this, items, listener)
