/*
 * Shows the membership grade screen: a card with the stored account's expiry, province and tier,
 * above a three-column grid comparing what each tier grants. setContentView makes the window draw
 * under a transparent status bar, enlarges the title bar and back button by the status bar height,
 * and fades the title in on scroll. initView fills the card from AccountSharedPreferences and
 * attaches the grid's Adapter and ItemDecoration, which both assume three columns.
 */
package com.talrivel.zhongkaopai.ui.activity.vip

import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.utils.DisplayUtil

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import kotlinx.android.synthetic.main.activity_vip_grade.*

class VipGradeActivity : BaseAppActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_vip_grade
    }

    override fun setStatusBar() {

    }

    // super runs first so the layout, and with it the synthetic views textView_title and
    // imageButton_back, exists before they are resized.
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // The fullscreen layout and scroll fade need API 21; on older versions the bars keep their
        // layout size, but the back click below is still wired.
        if (Build.VERSION.SDK_INT >= 21) {
            this.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.parseColor("#00000000")
            val titleParams = textView_title.layoutParams
            // Height is 50dp plus the status bar height, with that same status bar height as top
            // padding, so the visible 50dp strip starts right under the status bar.
            titleParams.height =
                (DisplayUtil.dip2px(this, 50f) + DisplayUtil.getStatusBarHeight(this)).toInt()
            textView_title.layoutParams = titleParams
            textView_title.setPadding(0, DisplayUtil.getStatusBarHeight(this).toInt(), 0, 0)
            val backParams = imageButton_back.layoutParams
            backParams.height =
                (DisplayUtil.dip2px(this, 50f) + DisplayUtil.getStatusBarHeight(this)).toInt()
            imageButton_back.layoutParams = backParams
            imageButton_back.setPadding(0, DisplayUtil.getStatusBarHeight(this).toInt(), 0, 0)

            // Fade the title in while scrolling and switch the back icon once it is fully shown
            nestedScrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
                val height: Int = textView_title.measuredHeight
                // Alpha grows linearly with scroll, e.g. a 120px title at scrollY 60 gives 0.5; it
                // reaches 1 once scrollY equals the title height, the same point where the back
                // icon leaves its white variant.
                textView_title.alpha = 1f / height * scrollY
                if (scrollY >= height) {
                    imageButton_back.setImageResource(R.mipmap.ic_back)
                } else {
                    imageButton_back.setImageResource(R.mipmap.ic_back_white)
                }
            }
            imageButton_back.setImageResource(R.mipmap.ic_back_white)
            textView_title.alpha = 0f
        }
        imageButton_back.setOnClickListener {
            onBackPressed()
        }
    }

    override fun initView() {
        // Each grid row of three reads as feature, first tier, second tier; ItemDecoration's
        // spanCount must stay equal to this span.
        recyclerview.adapter = Adapter()
        recyclerview.layoutManager = GridLayoutManager(this, 3)
        recyclerview.addItemDecoration(ItemDecoration())

        val accountData = AccountSharedPreferences.getInstance().getAccountData()

        val expirationTime = accountData?.expirationTime
        if (expirationTime != null) {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
            // Parsing and reformatting with the same pattern yields a zero-padded yyyy-MM-dd value
            // and drops any text after the date, as parse reads only from the start of the string;
            // a value that does not start with a date makes parse throw.
            val parse = format.parse(expirationTime)
            val expirationTime = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA).format(parse)
            textViewTime.text = "到期时间：$expirationTime"
        }
        textViewProvince.text = accountData?.province
        // Both branches set the label, the visibility of textViewVip and the card background, so
        // the card never mixes the two states.
        if (AccountSharedPreferences.getInstance().isVip()) {
            textViewVip_1.text = "至尊会员"
            textViewVip.visibility = View.GONE
            linearLayout.setBackgroundResource(R.mipmap.bg_vip_card_2)
        } else {
            textViewVip_1.text = "VIP会员"
            textViewVip.visibility = View.VISIBLE
            linearLayout.setBackgroundResource(R.mipmap.bg_vip_card_1)
        }
    }

    override fun initData() {

    }

    override fun start() {

    }

    // 48 strings read in rows of three: a header row, then for each feature its name, the first
    // tier's value and the second tier's; "/" fills the cells where the first tier has no entry.
    private class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val list = ArrayList<String>()

        init {
            list.add("会员权限")
            list.add("VIP会员")
            list.add("至尊会员")
            list.add("同步课程")
            list.add("享有")
            list.add("享有")
            list.add("衔接课程")
            list.add("享有")
            list.add("享有")
            list.add("专题课程")
            list.add("享有")
            list.add("享有")
            list.add("初升高课程")
            list.add("享有")
            list.add("享有")
            list.add("智能组卷")
            list.add("享有")
            list.add("享有")
            list.add("生涯课程")
            list.add("享有")
            list.add("享有")
            list.add("生涯测评")
            list.add("享有")
            list.add("享有")
            list.add("同步课程")
            list.add("享有")
            list.add("享有")
            list.add("心灵FM")
            list.add("享有")
            list.add("享有")
            list.add("中考真题讲解")
            list.add("/")
            list.add("享有")
            list.add("精品生涯课程")
            list.add("/")
            list.add("享有")
            list.add("精品生涯测评")
            list.add("/")
            list.add("享有")
            list.add("搞定国际音标")
            list.add("/")
            list.add("享有")
            list.add("初中单词听说")
            list.add("/")
            list.add("享有")
            list.add("同步口语训练")
            list.add("/")
            list.add("享有")
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val px = DisplayUtil.dip2px(parent.context, 8f)
            val textView = TextView(parent.context)
            textView.textSize = 14f
            textView.gravity = Gravity.CENTER
            textView.setPadding(0, px, 0, px)
            return object : RecyclerView.ViewHolder(textView) {}
        }

        /**
         * Colors are reset on every bind because views are recycled; positions 0–2, the header
         * row, then get a filled background and white text, and later first-column cells (3, 6,
         * 9…) get the accent text color.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = list[position]
            (holder.itemView as TextView).setBackgroundColor(Color.WHITE)
            (holder.itemView as TextView).setTextColor(Color.parseColor("#999999"))
            if (position < 3) {
                holder.itemView.setBackgroundColor(Color.parseColor("#CDBB9A"))
                (holder.itemView as TextView).setTextColor(Color.WHITE)
            }
            if (position % 3 == 0 && position != 0) {
                (holder.itemView as TextView).setTextColor(Color.parseColor("#CDBB9A"))
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    private class ItemDecoration : RecyclerView.ItemDecoration() {
        private val spanCount = 3
        private val spacing =
            DisplayUtil.dip2px(MyApplication.context, 1f)

        // Evenly distributes the grid spacing so every cell gets an equal border
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val itemPosition = parent.getChildAdapterPosition(view)
            val column = itemPosition % spanCount

            // With spacing 3px: column 0 gets left 3 right 1, column 1 left 2 right 2, column 2
            // left 1 right 3, so each inner gap and each outer edge comes to 3.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // Only the first row gets top spacing; lower rows are separated by the bottom spacing
            // of the row above.
            if (itemPosition < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        }
    }
}
