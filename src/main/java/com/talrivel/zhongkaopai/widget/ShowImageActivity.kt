/*
 * Reads the image addresses and the start index from the launching intent and gives the pager one
 * full-screen ImageView per address. A position/total label is kept in step with the visible page.
 * Missing extras give an empty pager and a start index of 0.
 */
package com.talrivel.zhongkaopai.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.talrivel.zhongkaopai.R

/**
 * 查看大图：extras "imgs"（图片地址数组）与 "index"（打开时显示的位置），左右滑动翻页，点击关闭
 */
class ShowImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_image)
        val imgs = intent.extras?.getStringArray("imgs") ?: arrayOf()
        val index = intent.extras?.getInt("index", 0) ?: 0
        val tvIndex = findViewById<TextView>(R.id.tv_show_image_index)!!
        val viewPager = findViewById<ViewPager>(R.id.vp_show_image)!!
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = imgs.size

            // Each page's key object is the ImageView itself, so an identity check is enough to
            // match a page to its view.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                // Tapping any image closes the viewer.
                imageView.setOnClickListener { finish() }
                Glide.with(this@ShowImageActivity).load(imgs[position]).into(imageView)
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // The pager hands back the same ImageView that instantiateItem returned, so the
                // cast always holds.
                container.removeView(obj as View)
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tvIndex.text = "${position + 1}/${imgs.size}"
            }
        })
        viewPager.currentItem = index
        // Set by hand because selecting the page the pager is already on, such as index 0, fires
        // no onPageSelected. It reads currentItem because ViewPager clamps an index past the end.
        // For example, index 2 of five images shows 3/5.
        tvIndex.text = "${viewPager.currentItem + 1}/${imgs.size}"
    }
}
