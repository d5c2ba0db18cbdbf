/*
 * Extension helpers for views, images and strings: click wiring, enabling a button from an
 * EditText, visibility, Glide image loading, clipboard copy, toasts and a mobile-number check.
 * Clipboard and toast helpers use the app-wide ChiLanCore.context rather than a caller's context.
 * The click extensions return their receiver so calls can be chained. The top-level functions at
 * the end delegate to the extensions, and @JvmName gives each one a distinct JVM name.
 */
package com.talrivel.librarys.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.talrivel.librarys.ChiLanCore
import com.talrivel.librarys.utils.GlideUtils
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.view.DefaultTextWatcher

import java.util.regex.Pattern

fun View.onClick(listener: View.OnClickListener): View {
    setOnClickListener(listener)
    return this
}


/**
 * The clicked View passed to the listener is dropped, so the lambda cannot tell which view fired.
 */
fun View.onClick(method: () -> Unit): View {
    setOnClickListener {
        method()
    }
    return this
}

/**
 * The listener may be null and is handed to CommandOnClick as is.
 */
fun View.onCommonClick(listener: View.OnClickListener? = null): View {
    CommandOnClick.onClickCommand(this, false, listener)
    return this
}

// Re-evaluates the button's enabled state whenever the text changes
fun Button.enable(et: EditText, method: () -> Boolean) {
    val btn = this
    et.addTextChangedListener(object : DefaultTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The predicate runs only on text changes, not at registration, so the button keeps
            // its current state until the first edit.
            btn.isEnabled = method()
        }
    })
}

fun  View.setVisible(visible:Boolean){
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    this.visibility=if (visible) View.VISIBLE else View.GONE
}

fun  ImageView.loadUrl(url:String){
    GlideUtils.loadImage(this.context, url,this)
}
fun  ImageView.loadUrl(url:String,anim:Int){
    GlideUtils.loadImage(this.context, url,this,anim)
}

/**
 * Replaces whatever is on the primary clipboard and returns true regardless of outcome.
 */
fun  String.copy():Boolean{
    val data = ClipData.newPlainText("text", this)//text为标签
    val cmb = ChiLanCore.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cmb.setPrimaryClip(data)
    return  true
}

fun String.show(){
    val toast = Toast.makeText(ChiLanCore.context, this, Toast.LENGTH_SHORT)
    // The default view is a LinearLayout whose first child is the message TextView; text toasts
    // of apps targeting API 30+ have no view and keep the system text size.
    val tv = (toast.view as? LinearLayout)?.getChildAt(0) as? TextView
    tv?.setTextSize(16f)
    toast.show()
}
/**
 * Same as show but with the long duration.
 */
fun String.showL(){
    val toast = Toast.makeText(ChiLanCore.context, this, Toast.LENGTH_LONG)
    val tv = (toast.view as? LinearLayout)?.getChildAt(0) as? TextView
    tv?.textSize = 16f
    toast.show()
}

fun String.showCenter(){
    val toast = Toast.makeText(ChiLanCore.context, this, Toast.LENGTH_LONG)
    val tv = (toast.view as? LinearLayout)?.getChildAt(0) as? TextView
    tv?.textSize = 16f
    // Centres the toast with zero x and y offsets.
    toast.setGravity(Gravity.CENTER,0,0)
    toast.show()
}

/**
 * The length check runs first. For example, "13812345678" passes because it starts with 1, then
 * has a digit from 3 to 9, then nine more digits. "12812345678" fails on its second digit.
 */
fun String.isMobileNumber(): Boolean {
    return if (length != 11) {
        false
    } else Pattern.compile("^1[3456789]\\d{9}$").matcher(this).matches()
}

// Top-level forms of the extensions above, for callers that pass the receiver as an argument.

@JvmName("onClickOf")
fun onClick(view: View, method: () -> Unit): View = view.onClick(method)

/**
 * A null view makes this a no-op.
 */
@JvmName("onCommonClickOf")
fun onCommonClick(view: View?, listener: View.OnClickListener? = null) {
    view?.onCommonClick(listener)
}

@JvmName("loadUrlOf")
fun loadUrl(iv: ImageView, url: String) = iv.loadUrl(url)

/**
 * This shares its JVM name with the overload above, but the parameter lists differ, so the
 * signatures stay distinct.
 */
@JvmName("loadUrlOf")
fun loadUrl(iv: ImageView, url: String, anim: Int) = iv.loadUrl(url, anim)

@JvmName("copyOf")
fun copy(text: String): Boolean = text.copy()

@JvmName("showOf")
fun show(msg: String) = msg.show()

@JvmName("showLOf")
fun showL(msg: String) = msg.showL()

@JvmName("showCenterOf")
fun showCenter(msg: String) = msg.showCenter()

@JvmName("isMobileNumberOf")
fun isMobileNumber(s: String): Boolean = s.isMobileNumber()
