/*
 * Shows one news item: initData reads the item id from the intent extras, start fetches its
 * details through InformationInfoModel, and setData fills the title, author, date, view count and
 * HTML body. The body is rendered twice, first at once without images, then as the shared Spanned
 * sp, in which each image tag gets an empty LevelListDrawable that a LoadImage task fills. Each
 * task that decodes a bitmap puts it into its drawable and assigns sp to the content view again so
 * the picture shows.
 */
package com.talrivel.zhongkaopai.ui.activity.heart

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LevelListDrawable
import android.os.AsyncTask
import android.text.Html
import android.text.Spanned
import android.widget.LinearLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.InformationInfoModel
import com.talrivel.zhongkaopai.mvp.model.bean.InformationDetailsBean
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.utils.TextNumFormatUtils

import io.reactivex.functions.Consumer

import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL

//资讯详情
class InformationDetailsActivity : BaseActivity() {
    private var mId: Int = 0
    override fun initData() {
        findViewById<TextView>(R.id.nav_title).text = "资讯详情"
        val bundle = intent.extras
        if (bundle != null) {
            mId = bundle.getInt("mId")
        }
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true)
            .fitsSystemWindows(true).init()
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.nav_back).onCommonClick { finish() }
    }

    override fun start() {
        // getInt returns 0 when the "mId" key is missing, so 0 means no item id arrived and no
        // request is made.
        if (mId == 0) return
        InformationInfoModel().queryInformationInfo(mId)
            .subscribe(Consumer {
                // "0000" is the success code; any other code shows the server message, and a
                // failed request shows the error message or a fixed fallback text.
                when (it.code) {
                    "0000" -> {
                        it.result?.let { it1 -> setData(it1) }
                    }
                    else -> {
                        it.message?.let { it1 -> showToast(it1) }
                    }
                }
            }, Consumer { showToast(it.message ?: "加载失败") })
    }

    private fun setData(infoDetailsBean: InformationDetailsBean.InfoDetailsBean) {

        findViewById<TextView>(R.id.tv_title).text = infoDetailsBean.informationName
        findViewById<TextView>(R.id.tv_author).text = "作者：${infoDetailsBean.author}"
        // Keeps only the first ten characters of createTime.
        findViewById<TextView>(R.id.tv_time).text = "时间： ${infoDetailsBean.createTime?.substring(0,10)}"
        findViewById<TextView>(R.id.tv_viewCount).text = "浏览：" + TextNumFormatUtils.formatBigNum(infoDetailsBean.viewCount.toString())

        // This first pass has no image getter, so the text appears before any image is fetched.
        findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(infoDetailsBean.content)//数据填充
        // Images are loaded asynchronously; the content is re-set once each one arrives
        sp = Html.fromHtml(infoDetailsBean.content, Html.ImageGetter { str ->
            var mDrawable = LevelListDrawable()
            // Each image tag starts its own task, and the returned drawable stays empty (level 0,
            // no bounds) until that task finishes.
            LoadImage().execute(str, mDrawable)
            mDrawable
        }, null)

    }

    /**
     * Spanned built with image placeholders; LoadImage assigns it to the content view again after
     * each image arrives.
     */
    var sp :Spanned? = null
    inner class LoadImage : AsyncTask<Any, Void, Bitmap>() {
        private var mDrawable: LevelListDrawable? = null
        /**
         * params holds the image source string and the placeholder drawable, in that order; any
         * failure to open the URL or read the stream yields null, so nothing changes on screen.
         */
        override fun doInBackground(vararg params: Any?): Bitmap? {
            val url = params[0] as String
            mDrawable = params[1] as LevelListDrawable
            try {
                val input: InputStream = URL(url).openStream()
                return input.use { BitmapFactory.decodeStream(it) }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(result: Bitmap?) {

            if (result != null) {
                val drawable = BitmapDrawable(result)
                // Level range 1..1 holds the bitmap and setLevel(1) selects it; the bounds use the
                // bitmap's pixel size, so a 300x200 image takes 300x200 in the text.
                mDrawable!!.addLevel(1, 1, drawable)
                mDrawable!!.setBounds(0, 0, result.width, result.height)
                mDrawable!!.setLevel(1)
                // Setting the same Spanned again makes the TextView lay out with the new drawable
                // bounds.
                findViewById<TextView>(R.id.tv_content).text = sp
            }
        }
    }

    override fun layoutId() = R.layout.activity_informationdetails
}
