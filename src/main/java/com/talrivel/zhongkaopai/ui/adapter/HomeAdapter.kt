/*
 * Feeds a home screen RecyclerView whose rows are fixed sections: a banner, a header of shortcut
 * buttons, course shelves, a mind-growth FM block, a career-planning carousel and a news list.
 * mData holds only row titles, and each row's position equals its view type, so getItemViewType,
 * onCreateViewHolder and bindData all route by that shared number. updateItemData(Boolean) sets
 * which rows exist, and updateItemData(Any, Int) stores one section's payload in the shared
 * homeBean and refreshes that row. Each binder reads homeBean on every bind, builds or fills child
 * views, and on clicks starts activities or posts an RxBus event.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseBean
import com.talrivel.zhongkaopai.mvp.model.bean.HeartBean
import com.talrivel.zhongkaopai.mvp.model.bean.HomeBean
import com.talrivel.zhongkaopai.mvp.model.bean.InformationBean
import com.talrivel.zhongkaopai.mvp.model.bean.UserBean
import com.talrivel.zhongkaopai.ui.activity.CareerPlanningActivity
import com.talrivel.zhongkaopai.ui.activity.course.SpecialActivity
import com.talrivel.zhongkaopai.ui.activity.course.SyncFragmentActivity
import com.talrivel.zhongkaopai.ui.activity.heart.HeartFmActivity
import com.talrivel.zhongkaopai.ui.activity.heart.InformationActivity
import com.talrivel.zhongkaopai.ui.activity.heart.InformationDetailsActivity
import com.talrivel.zhongkaopai.ui.activity.login.LoginActivity
import com.talrivel.zhongkaopai.ui.activity.winter.WinterActivity
import com.talrivel.zhongkaopai.utils.TextNumFormatUtils

import java.util.Collections

import kotlin.TypeCastException

/**
 * The -1 layout id given to CommonAdapter is not what shapes rows here: onCreateViewHolder is
 * overridden and inflates a separate layout per view type.
 */
class HomeAdapter(context: Context, data: ArrayList<String>)
    : CommonAdapter<String>(context, data, -1) {

    /**
     * Row type constants; each equals the position getItemViewType maps to it, and
     * updateItemData(Any, Int) passes them straight to notifyItemChanged as positions, so
     * renumbering one breaks both routing and refresh. SYGH1 is a data slot only and has no row of
     * its own.
     */
    companion object {
        const val ITEM_TYPE_BANNER = 0
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_TBKC = 2
        const val ITEM_TYPE_XLCZ = 3
        const val ITEM_TYPE_SYGH = 4
        const val ITEM_TYPE_ZTKC = 5
        const val ITEM_TYPE_ZGYKC = 6
        const val ITEM_TYPE_XJKC = 7
        const val ITEM_TYPE_ZXZX = 8
        const val ITEM_TYPE_SYGH1 = 9
    }

    /**
     * Page views for the ViewPager built in setSoulItem; that method clears and refills this same
     * list on each call, so its pages reflect only the latest bind.
     */
    private val viewList = ArrayList<View>()

    /**
     * Latest payload of every section. updateItemData(Any, Int) writes its fields and the binders
     * read them on every bind, so a recycled row redraws from whatever was last stored; binders
     * treat a null field as no data and skip filling that part.
     */
    private var homeBean = HomeBean()


    /**
     * 更新item数据接口
     */
    fun updateItemData(showAll: Boolean) {
        // The strings are row titles, and setCourseItem shows mData[position] as a course shelf
        // header, so this order must match the positions in getItemViewType. With showAll false
        // only positions 0 and 1 remain, giving a count of 2 instead of 8.
        mData.clear()
        if (showAll) {
            mData.add("Banner")
            mData.add("Header")
            mData.add("同步课程")
            mData.add("心灵成长")
            mData.add("生涯规划")
            mData.add("专题课程")
            mData.add("初升高课程")
            mData.add("衔接课程")
        } else {
            mData.add("Banner")
            mData.add("Header")
        }
        // A full refresh is used because the row count can change between calls.
        notifyDataSetChanged()
    }

    /**
     * 更新数据接口
     */
    fun updateItemData(bean: Any, index: Int) {
        // bean must match the type for its index: the BannerBean, HeartBean and InformationBean
        // casts throw ClassCastException on a mismatch, while the List casts check only that bean
        // is a List, so a wrong element type surfaces later inside a binder.
        when (index) {
            ITEM_TYPE_BANNER -> homeBean.bannerBean = bean as BannerBean
            ITEM_TYPE_TBKC -> homeBean.tbkcBean = bean as List<CourseBean.Result.CourseDetailsBean>
            ITEM_TYPE_XLCZ -> homeBean.heartBean = bean as HeartBean
            ITEM_TYPE_SYGH -> homeBean.bannerBean1 = bean as BannerBean
            ITEM_TYPE_ZTKC -> homeBean.ztkcBean = bean as List<CourseBean.Result.CourseDetailsBean>
            ITEM_TYPE_ZGYKC -> homeBean.zgykcBean = bean as List<CourseBean.Result.CourseDetailsBean>
            ITEM_TYPE_XJKC -> homeBean.xjkcBean = bean as List<CourseBean.Result.CourseDetailsBean>
            ITEM_TYPE_ZXZX -> homeBean.informationBean = bean as InformationBean
            ITEM_TYPE_SYGH1 -> homeBean.syghBean = bean as List<CourseBean.Result.CourseDetailsBean>
            else -> {
            }
        }
        // The refresh runs for every index, including ones the when above ignores. The SYGH1 data
        // is drawn by the SYGH row.
        notifyItemChanged(if (index == ITEM_TYPE_SYGH1) ITEM_TYPE_SYGH else index)
    }

    /**
     * The row count comes only from mData; homeBean contents do not add or remove rows.
     */
    override fun getItemCount(): Int {
        return mData.size
    }


    /**
     * The four course types share setCourseItem and pass the position as its type argument, which
     * works only because position and type are equal for rows 2, 5, 6 and 7. Types with no branch
     * here, such as SYGH1, bind nothing.
     */
    override fun bindData(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_BANNER -> setBannerItem(holder)
            ITEM_TYPE_HEADER -> setHeaderItem(holder)
            ITEM_TYPE_TBKC -> setCourseItem(holder, position)
            ITEM_TYPE_SYGH-> setSYGHItem(holder)
            ITEM_TYPE_XLCZ -> setXLCZItem(holder)
            ITEM_TYPE_ZTKC -> setCourseItem(holder, position)
            ITEM_TYPE_ZGYKC -> setCourseItem(holder, position)
            ITEM_TYPE_XJKC -> setCourseItem(holder, position)
            ITEM_TYPE_ZXZX -> setZXZXItem(holder)
        }
    }


    /**
     * TBKC and ZTKC share item_home_tbkc, and ZGYKC and XJKC share item_home_content_horizontal,
     * so each shared layout must carry every id its binder looks up (ly_title, more, item_1 to
     * item_4 for setCourseItem). Unknown types fall back to item_home_tbkc.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = when (viewType) {
            ITEM_TYPE_BANNER -> ViewHolder(inflaterView(R.layout.item_home_banner, parent))
            ITEM_TYPE_HEADER -> ViewHolder(inflaterView(R.layout.item_home_header, parent))
            ITEM_TYPE_TBKC -> ViewHolder(inflaterView(R.layout.item_home_tbkc, parent))
            ITEM_TYPE_SYGH -> ViewHolder(inflaterView(R.layout.item_home_sygh, parent))
            ITEM_TYPE_XLCZ -> ViewHolder(inflaterView(R.layout.item_heart_recommendfm1, parent))
            ITEM_TYPE_ZTKC -> ViewHolder(inflaterView(R.layout.item_home_tbkc, parent))
            ITEM_TYPE_ZGYKC -> ViewHolder(inflaterView(R.layout.item_home_content_horizontal, parent))
            ITEM_TYPE_XJKC -> ViewHolder(inflaterView(R.layout.item_home_content_horizontal, parent))
            ITEM_TYPE_ZXZX -> ViewHolder(inflaterView(R.layout.item_home_zxzx, parent))
            else -> ViewHolder(inflaterView(R.layout.item_home_tbkc, parent))
        }
        return holder
    }

    /**
     * attachToRoot is false so the RecyclerView or the caller adds the view itself. If mInflater
     * is null an empty View is returned, and later findViewById lookups on it return null.
     */
    private fun inflaterView(mLayoutId: Int, parent: ViewGroup?): View {
        return mInflater?.inflate(mLayoutId, parent, false)
                ?: View(parent?.context)
    }

    /**
     * 画出Banner
     */
    private fun setBannerItem(holder: ViewHolder) {
        // Three separate lists are built from the banner result, each skipping its own null
        // entries, so an entry with an image but no src makes bannerFeedList and bannerSrcList
        // differ in length.
        val bannerBean = homeBean.bannerBean
        val result = bannerBean?.result
        val bannerFeedList: ArrayList<String> = ArrayList()
        val list = ArrayList<String>()
        val bannerSrcList = ArrayList<String>()
        // map is used only for its side effects here; its returned list is discarded.
        result?.map {
            if (it.appImg != null) {
                bannerFeedList.add(it.appImg)
            }
            if (it.title != null) {
                list.add(it.title)
            }
            if (it.src != null) {
                bannerSrcList.add(it.src)
            }
        }

        holder.itemView.findViewById<BGABanner>(R.id.banner_view).run {
            // Auto-play turns on only with two or more images; with one or none the banner stays
            // still.
            setAutoPlayAble(bannerFeedList.size > 1)
            // Image URLs are the banner models and no tip texts are passed; each URL reaches
            // fillBannerItem as model.
            setData(bannerFeedList, null)
            setAdapter(object : BGABanner.Adapter<View, Any> {
                override fun fillBannerItem(banner: BGABanner?, view: View?, model: Any?, position: Int) {
                    // Glide loads the URL model into the banner's own image view for that
                    // position; banner!! relies on the library passing the banner in.
                    Glide.with(mContext)
                            .load(model)
                            .transition(DrawableTransitionOptions().crossFade())
                            .into(banner!!.getItemImageView(position))
                }

            })
            setDelegate(object : BGABanner.Delegate<View, Any> {
                override fun onBannerItemClick(banner: BGABanner?, view: View?, model: Any?, position: Int) {
                    // Only a src of "/winter" triggers navigation; getOrNull yields null for a
                    // position past the end of bannerSrcList, so such clicks do nothing.
                    if (bannerSrcList.getOrNull(position) == "/winter") {
                        UserLogic.startUserView(mContext, WinterActivity::class.java)
                    }
                }
            })
        }
    }

    /**
     * 首页Header
     */
    private fun setHeaderItem(holder: ViewHolder) {
        onCommonClick(holder.itemView.findViewById(R.id.home_header2), View.OnClickListener {
            //跳转到专题课程界面
            var bundle = Bundle()
            // The course kind travels under SpecialActivity.TYPE_COURSE with a "title" string; the
            // next button differs only in those two values, and setCourseItem's more button sends
            // the same pairs.
            bundle.putInt(SpecialActivity.TYPE_COURSE, SpecialActivity.TYPE_COURSE_ZTKC)
            bundle.putString("title","专题课程")
            toStartAct(SpecialActivity::class.java, bundle)
        })
        onCommonClick(holder.itemView.findViewById(R.id.home_header3), View.OnClickListener {
            //跳转到初升高课程界面
            var bundle = Bundle()
            bundle.putInt(SpecialActivity.TYPE_COURSE, SpecialActivity.TYPE_COURSE_ZGYKC)
            bundle.putString("title","初升高课程")
            toStartAct(SpecialActivity::class.java, bundle)
        })
        onCommonClick(holder.itemView.findViewById(R.id.home_header4), View.OnClickListener {
            //跳转到衔接课程界面
            toStartAct(SyncFragmentActivity::class.java)
        })
        onCommonClick(holder.itemView.findViewById(R.id.home_header5), View.OnClickListener {
            //跳转到生涯规划界面
            val intent = Intent(holder.itemView.context, CareerPlanningActivity::class.java)
            holder.itemView.context.startActivity(intent)
        })
        onCommonClick(holder.itemView.findViewById(R.id.home_header6), View.OnClickListener {
            // Both a non-empty token and a non-empty card number are required; if either is
            // missing, or no account data is stored, the user is sent to LoginActivity.
            var bean: UserBean? = AccountSharedPreferences.getInstance().getAccountData()
            if (TokenManager.getToken().isNullOrEmpty() || bean?.cardNumber.isNullOrEmpty()) {
                toStartAct(LoginActivity::class.java)
            } else {
                try {
                    //用浏览器打开外部登录页
                    val uri = Uri.parse("https://203.0.113.10/union/ulogin.aspx?username=" + "${bean?.cardNumber}")
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = uri
                    // The chooser lets the user pick a browser; any exception thrown while
                    // starting it is caught and shows the "no browser found" message.
                    mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                } catch (e: Exception) {
                    e.message
                    show("未找到浏览器")
                }

            }
        })
    }

    /**
     * Lays course cards into ly_h_content as vertical columns of two, clearing it first so a
     * rebind does not stack duplicates. Example: 5 courses give i = 0, 2, 4, so three columns
     * holding cards 0 and 1, 2 and 3, and 4 alone.
     */
    private fun setTBKCItem(holder: ViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.ly_title).text = "同步课程"
        val tbkcBean = homeBean.tbkcBean
        tbkcBean?.run {
            holder.itemView.findViewById<TextView>(R.id.more).setOnClickListener { RxBus.getDefault().post(200,"sync") }
            holder.itemView.findViewById<LinearLayout>(R.id.ly_h_content)?.removeAllViews()

            // With an empty list the range 0..-1 is empty and no column is added.
            for (i in 0..(tbkcBean.size-1) step 2) {
                var layout = LinearLayout(mContext)
                layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layout.orientation = LinearLayout.VERTICAL
                layout.setPadding(0,0,20,0)
                // This check always holds given the loop range; the second card's check below is
                // what covers an odd count.
                if (i<tbkcBean.size){
                    tbkcBean[i].run {
                        // Cards are inflated with a null parent, so the root's XML layout params
                        // are dropped and addView below supplies them.
                        var view = inflaterView(R.layout.item_home_tbkc_card, null)
                        view?.run {
                            Glide.with(this@HomeAdapter.mContext)
                                    .load(appCoverUrl)
                                    .transition(DrawableTransitionOptions().transition(R.anim.anim_in))
                                    .into(findViewById<ImageView>(R.id.img))
                            findViewById<TextView>(R.id.title).text = courseChapterName
                            findViewById<TextView>(R.id.name).text = "$gradeName$subjectName"
                            findViewById<TextView>(R.id.set).text = "${courseCount}讲全"
                            // viewCount is turned into a string and passed through formatBigNum
                            // before the "已学" suffix is added.
                            findViewById<TextView>(R.id.viewCount).text = "${TextNumFormatUtils.formatBigNum(viewCount.toString())}已学"
                            CommandOnClick.onClickCommand(this,false, View.OnClickListener {
                                var bundle = Bundle()
                                // With a null courseId the bundle simply lacks mChapterId; the
                                // cover URL is always put.
                                if (courseId != null)
                                    bundle.putString("mChapterId",courseId)  //传chapterId
                                bundle.putString("mCoverUrl",appCoverUrl)
                                UserLogic.startCoursePalyer(mContext,bundle)
                            })
                        }
                        // Only the top card of a column gets the 20 bottom margin that separates
                        // it from the card below.
                        layout.addView(view,(LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)).apply {
                            setMargins(0,0,0,20)
                        })
                    }
                }
                if ((i+1)<tbkcBean.size) {
                    tbkcBean[(i+1)].run {
                        var view = inflaterView(R.layout.item_home_tbkc_card, null)
                        view?.run {
                            Glide.with(this@HomeAdapter.mContext)
                                    .load(appCoverUrl)
                                    .transition(DrawableTransitionOptions().transition(R.anim.anim_in))
                                    .into(findViewById<ImageView>(R.id.img))
                            findViewById<TextView>(R.id.title).text = courseChapterName
                            findViewById<TextView>(R.id.name).text = "$gradeName$subjectName"
                            findViewById<TextView>(R.id.set).text = "${courseCount}讲全"
                            findViewById<TextView>(R.id.viewCount).text = "${TextNumFormatUtils.formatBigNum(viewCount.toString())}已学"
                            CommandOnClick.onClickCommand(this,false, View.OnClickListener {
                                var bundle = Bundle()
                                if (courseId != null)
                                    bundle.putString("mChapterId",courseId)  //传chapterId
                                bundle.putString("mCoverUrl",appCoverUrl)
                                UserLogic.startCoursePalyer(mContext,bundle)
                            })
                        }
                        layout.addView(view,LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                    }

                }
                holder.itemView.findViewById<LinearLayout>(R.id.ly_h_content)?.addView(layout)
            }
        }
    }

    /**
     * 同步课程。  专题课程。  初升高课程。  衔接课程
     */
    private fun setCourseItem(holder: ViewHolder, type: Int) {
        // type is really the row position, so the header text is that row's entry in mData, for
        // example position 5 shows 专题课程.
        holder.itemView.findViewById<TextView>(R.id.ly_title).text = mData[type]
        var result: List<CourseBean.Result.CourseDetailsBean>? = null

        // Any other type leaves result null, and nothing below runs.
        when (type) {
            ITEM_TYPE_TBKC -> result = homeBean.tbkcBean
            ITEM_TYPE_ZTKC -> result = homeBean.ztkcBean
            ITEM_TYPE_ZGYKC -> result = homeBean.zgykcBean
            ITEM_TYPE_XJKC -> result = homeBean.xjkcBean
        }
        result?.let {

            // The more listener is set only when data is present, so a row bound before its data
            // arrives keeps whatever listener it had.
            holder.itemView.findViewById<TextView>(R.id.more).setOnClickListener {
                when (type) {
                    //同步课程
                    ITEM_TYPE_TBKC ->  RxBus.getDefault().post(200,"sync")
                    //专题课程
                    ITEM_TYPE_ZTKC -> {
                        var bundle = Bundle()
                        bundle.putInt(SpecialActivity.TYPE_COURSE, SpecialActivity.TYPE_COURSE_ZTKC)
                        bundle.putString("title","专题课程")
                        toStartAct(SpecialActivity::class.java, bundle)
                    }
                    //初升高课程
                    ITEM_TYPE_ZGYKC -> {
                        var bundle = Bundle()
                        bundle.putInt(SpecialActivity.TYPE_COURSE, SpecialActivity.TYPE_COURSE_ZGYKC)
                        bundle.putString("title","初升高课程")
                        toStartAct(SpecialActivity::class.java, bundle)
                    }
                    //衔接课程
                    ITEM_TYPE_XJKC -> toStartAct(SyncFragmentActivity::class.java)
                }

            }

            // Only four fixed slots exist. Example: 6 courses fill item_1 to item_4 and indexes 4
            // and 5 map to null and are skipped; 2 courses fill item_1 and item_2 and leave item_3
            // and item_4 untouched.
            for (i in 0..it.size-1) {
                val item = when (i) {
                    0 -> holder.itemView.findViewById<LinearLayout>(R.id.item_1)
                    1 -> holder.itemView.findViewById<LinearLayout>(R.id.item_2)
                    2 -> holder.itemView.findViewById<LinearLayout>(R.id.item_3)
                    3 -> holder.itemView.findViewById<LinearLayout>(R.id.item_4)
                    else -> {
                        null
                    }
                }
                item?.run {
                    var courseBean = it[i]


                    Glide.with(this@HomeAdapter.mContext)
                            .load(courseBean.appCoverUrl)
                            .transition(DrawableTransitionOptions().transition(R.anim.anim_in))
                            .into(findViewById<ImageView>(R.id.img))
                    findViewById<TextView>(R.id.title).text = courseBean.courseChapterName
                    findViewById<TextView>(R.id.name).text = "${courseBean.gradeName}${courseBean.subjectName}"
                    findViewById<TextView>(R.id.set).text = "${courseBean.courseCount}讲全"
                    findViewById<TextView>(R.id.viewCount).text = "${TextNumFormatUtils.formatBigNum(courseBean.viewCount.toString())}已学"

                    //点击进入课程播放
                    CommandOnClick.onClickCommand(this, false, View.OnClickListener {
                        var bundle = Bundle()
                        if (courseBean.courseId != null)
                            bundle.putString("mChapterId", courseBean.courseId)  //传chapterId
                        bundle.putString("mCoverUrl",courseBean.appCoverUrl)
                        UserLogic.startCoursePalyer(mContext,bundle)
                    })
                }
            }

        }
    }

    /**
     * 心灵成长
     */
    private fun setXLCZItem(holder: ViewHolder) {
        // The title shown here is set in code and does not come from mData, and the more link is
        // made visible and opens HeartFmActivity.
        holder.itemView.findViewById<TextView>(R.id.ly_title).text = "心灵FM"
        holder.itemView.findViewById<TextView>(R.id.more).run {
            visibility = View.VISIBLE
            onCommonClick(this,View.OnClickListener {
                toStartAct(HeartFmActivity::class.java)
            })
        }

        // Only the fm list of the heart data feeds this row; a null heartBean, result or fm leaves
        // the content unchanged.
        val fm = homeBean.heartBean?.result?.fm
        fm?.let{

            // Cleared before rebuilding so repeated binds do not append duplicate rows.
            holder.itemView.findViewById<LinearLayout>(R.id.ly_v_content)?.removeAllViews()

            // Builds horizontal rows of two cards, each width 0 with weight 1, so two cards split
            // the row evenly. Example: 3 items give rows [0, 1] and [2], and the lone third card
            // takes the full row width.
            for (i in 0..(it.size-1) step 2) {
                var layout = LinearLayout(mContext)
                layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layout.orientation = LinearLayout.HORIZONTAL

                if (i<it.size){
                    var bean = it[i]
                    var view = mInflater?.inflate(R.layout.item_heart_recommendfm_card, null)
                    // A null inflater or a card root that is not a LinearLayout throws here,
                    // aborting the bind of this row.
                    if (view !is LinearLayout){
                        throw  TypeCastException("null cannot be cast to non-null type android.widget.LinearLayout")
                    }
                    Glide.with(this@HomeAdapter.mContext)
                            .load(bean.appCoverUrl)
                            .transition(DrawableTransitionOptions().crossFade())
                            .into(view.findViewById<ImageView>(R.id.iv_img))
                    view.findViewById<TextView>(R.id.tv_title).text = bean.name
                    view.findViewById<TextView>(R.id.tv_author).text = bean.author
                    view.findViewById<TextView>(R.id.tv_viewCount).text = "${TextNumFormatUtils.formatBigNum(bean.count.toString())}听过"
                    onCommonClick(view,View.OnClickListener {
                        var bundle = Bundle()
                        // Without an id the bundle carries no mId; the FM player is still started.
                        if (bean.id != null)
                            bundle.putInt("mId", bean.id!!)
                        UserLogic.startFmPalyer(mContext,bundle)
                    })

                    // The left card gets a 10 right margin and the right card a 10 left margin,
                    // giving a 20 gap between them.
                    layout.addView(view,(LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)).apply {
                        setMargins(0,0,10,20)
                    })
                }
                if ((i+1)<it.size) {
                    var bean = it[(i+1)]
                    var view = mInflater?.inflate(R.layout.item_heart_recommendfm_card, null)
                    if (view !is LinearLayout){
                        throw  TypeCastException("null cannot be cast to non-null type android.widget.LinearLayout")
                    }
                    Glide.with(this@HomeAdapter.mContext)
                            .load(bean.appCoverUrl)
                            .transition(DrawableTransitionOptions().crossFade())
                            .into(view.findViewById<ImageView>(R.id.iv_img))
                    view.findViewById<TextView>(R.id.tv_title).text = bean.name
                    view.findViewById<TextView>(R.id.tv_author).text = bean.author
                    view.findViewById<TextView>(R.id.tv_viewCount).text = "${TextNumFormatUtils.formatBigNum(bean.count.toString())}听过"
                    onCommonClick(view,View.OnClickListener {
                        var bundle = Bundle()
                        if (bean.id != null)
                            bundle.putInt("mId", bean.id!!)
                        UserLogic.startFmPalyer(mContext,bundle)
                    })
                    layout.addView(view,(LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)).apply {
                        setMargins(10,0,0,20)
                    })
                }
                holder.itemView.findViewById<LinearLayout>(R.id.ly_v_content)?.addView(layout)
            }
        }
    }

    /**
     * 心灵成长模块
     */
    private fun setSoulItem(holder: ViewHolder) {
        // Merges the fm, ceshi and zixun lists, shuffles them, and pages them three per card into
        // a ViewPager with one indicator dot per page.
        val heartBean = homeBean.heartBean
        val result = heartBean?.result
        val list = ArrayList<HeartBean.RadioDetailsBean>()
        result?.fm?.let { list.addAll(it) }
        result?.ceshi?.let { list.addAll(it) }
        result?.zixun?.let { list.addAll(it) }

        // The shuffle makes the order differ on every bind.
        Collections.shuffle(list)

        val viewPager = holder.itemView.findViewById<ViewPager>(R.id.mViewpage)
        val indicatorLy = holder.itemView.findViewById<LinearLayout>(R.id.indicatorLy)
        // The shared viewList is emptied and old dots removed before a new adapter is built over
        // that same list.
        viewList.clear()
        indicatorLy?.removeAllViews()
        val viewpageAdapter = XLCZViewPageAdapter(viewList)
        viewPager?.adapter = viewpageAdapter
        // Fewer than three items build no pages and no dots, leaving the pager with an empty list.
        // Example: 7 items give i = 0, 3, 6, so three pages, and the last shows only its first
        // slot.
        if (list.size >= 3) {
            //添加横滑数据，每页三条
            for (i in 0..(list.size - 1) step 3) {
                val cardView = mInflater?.inflate(R.layout.item_home_xlcz_card, null)
                cardView?.run {
                    // Always true given the loop range; the i + 1 and i + 2 checks below handle a
                    // short last page.
                    if (i < list.size) {
                        if (list[i].appCoverUrl != null) {
                            Glide.with(mContext).load(list[i].appCoverUrl)
                                    .transition(DrawableTransitionOptions().crossFade())
                                    .into(cardView.findViewById<ImageView>(R.id.img1))
                        }

                        // Inside this apply, findViewById resolves to the outer cardView receiver,
                        // and `type` resolves to the bean's field. Types other than 1, 2 and 3
                        // leave the label and icon as inflated.
                        list[i]?.apply {
                            when (type) {
                                1 -> {//FM
                                    findViewById<TextView>(R.id.type1)?.text = "FM"
                                    findViewById<ImageView>(R.id.type_img1)?.setImageResource(R.mipmap.ic_listen)
                                }
                                2 -> {//测试
                                    findViewById<TextView>(R.id.type1)?.text = "测试"
                                    findViewById<ImageView>(R.id.type_img1)?.setImageResource(R.mipmap.ic_pen)
                                }
                                3 -> {//资讯
                                    findViewById<TextView>(R.id.type1)?.text = "资讯"
                                    findViewById<ImageView>(R.id.type_img1)?.setImageResource(R.mipmap.ic_pen)
                                }
                            }

                        }
                        findViewById<TextView>(R.id.xlcz_title1)?.text = list[i].name
                        // Counts are shown as raw numbers here, unlike the formatBigNum text in
                        // the other rows.
                        findViewById<TextView>(R.id.viewCount1)?.text = list[i].count.toString()

                        findViewById<LinearLayout>(R.id.ly_item1)?.let {
                            setOnClickType(it, list[i])
                        }
                    }

                    if (i + 1 < list.size) {
                        if (list[i + 1].appCoverUrl != null) {
                            Glide.with(mContext).load(list[i + 1].appCoverUrl)
                                    .transition(DrawableTransitionOptions().crossFade())
                                    .into(cardView.findViewById<ImageView>(R.id.img2))
                        }

                        list[i + 1]?.apply {
                            when (type) {
                                1 -> {//FM
                                    findViewById<TextView>(R.id.type2)?.text = "FM"
                                    findViewById<ImageView>(R.id.type_img2)?.setImageResource(R.mipmap.ic_listen)
                                }
                                2 -> {//测试
                                    findViewById<TextView>(R.id.type2)?.text = "测试"
                                    findViewById<ImageView>(R.id.type_img2)?.setImageResource(R.mipmap.ic_pen)
                                }
                                3 -> {//资讯
                                    findViewById<TextView>(R.id.type2)?.text = "资讯"
                                    findViewById<ImageView>(R.id.type_img2)?.setImageResource(R.mipmap.ic_pen)
                                }
                            }
                        }
                        findViewById<TextView>(R.id.xlcz_title2)?.text = list[i + 1].name
                        findViewById<TextView>(R.id.viewCount2)?.text = list[i + 1].count.toString()

                        findViewById<LinearLayout>(R.id.ly_item2)?.let {
                            setOnClickType(it, list[i + 1])
                        }

                    } else {
                        // Missing second and third slots are hidden with GONE; each page is
                        // freshly inflated, so no reset of earlier state is needed.
                        findViewById<LinearLayout>(R.id.ly_item2)?.visibility = View.GONE
                    }

                    if (i + 2 < list.size) {
                        if (list[i + 2].appCoverUrl != null) {
                            Glide.with(mContext).load(list[i + 2].appCoverUrl)
                                    .transition(DrawableTransitionOptions().crossFade())
                                    .into(cardView.findViewById<ImageView>(R.id.img3))
                        }

                        list[i + 2]?.apply {
                            when (type) {
                                1 -> {//FM
                                    findViewById<TextView>(R.id.type3)?.text = "FM"
                                    findViewById<ImageView>(R.id.type_img3)?.setImageResource(R.mipmap.ic_listen)
                                }
                                2 -> {//测试
                                    findViewById<TextView>(R.id.type3)?.text = "测试"
                                    findViewById<ImageView>(R.id.type_img3)?.setImageResource(R.mipmap.ic_pen)
                                }
                                3 -> {//资讯
                                    findViewById<TextView>(R.id.type3)?.text = "资讯"
                                    findViewById<ImageView>(R.id.type_img3)?.setImageResource(R.mipmap.ic_pen)
                                }
                            }
                        }
                        findViewById<TextView>(R.id.xlcz_title3)?.text = list[i + 2].name
                        findViewById<TextView>(R.id.viewCount3)?.text = list[i + 2].count.toString()

                        findViewById<LinearLayout>(R.id.ly_item3)?.let {
                            setOnClickType(it, list[i + 2])
                        }

                    } else {
                        findViewById<LinearLayout>(R.id.ly_item3)?.visibility = View.GONE
                    }
                    // this is the page view from run, added as one page.
                    viewList.add(this)
                }

                //添加指示点
                val indicator = ImageView(mContext)
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(5, 10, 5, 10)
                indicator.layoutParams = layoutParams
                // The first page's dot starts checked, matching the pager's initial page.
                if (i == 0) {
                    indicator.setBackgroundResource(R.drawable.indicator_check)
                } else {
                    indicator.setBackgroundResource(R.drawable.indicator_uncheck)
                }
                indicatorLy?.addView(indicator)
            }
            // Hands the filled list to the adapter after all pages are built.
            viewpageAdapter.updateItemData(viewList)
        }

        //改变指示点
        viewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                // indicatorLy!! throws if the row layout lacks the indicatorLy id.
                val count = indicatorLy!!.childCount
                // The inclusive range reaches one past the last child; getChildAt returns null
                // there and the safe call skips it.
                for (i in 0..count) {
                    val imageView = indicatorLy.getChildAt(i)
                    imageView?.setBackgroundResource(R.drawable.indicator_uncheck)
                }
                val select = indicatorLy.getChildAt(p0)
                select?.setBackgroundResource(R.drawable.indicator_check)
            }

        })
    }

    /**
     * Routes a card click by bean type: 1 opens the FM player with mId, 2 the test player with
     * testId, 3 InformationDetailsActivity; any other type does nothing.
     */
    private fun setOnClickType(mView: View, bean: HeartBean.RadioDetailsBean) {
        onCommonClick(mView, View.OnClickListener {
            when (bean.type) {
                1 -> {//FM
                    var bundle = Bundle()
                    if (bean.id != null)
                        bundle.putInt("mId",bean.id)
                    UserLogic.startFmPalyer(mContext,bundle)
                }
                2 -> {//测试
                    var bundle = Bundle()
                    if (bean.id != null)
                        bundle.putInt("testId",bean.id)
                    UserLogic.startTestPalyer(mContext,bundle)
                }
                3 -> {//资讯
                    var bundle = Bundle()
                    // A null id is sent as 0.
                    bundle.putInt("mId", bean.id ?: 0)
                    toStartAct(InformationDetailsActivity::class.java, bundle)
                }
            }
        })
    }

    /**
     * 最新资讯
     */
    private fun setZXZXItem(holder: ViewHolder) {
        // Clears contentLy and adds one card per news item, then wires the more link to
        // InformationActivity.
        val informationBean = homeBean.informationBean
        val result = informationBean?.result
        var layout = holder.itemView.findViewById<LinearLayout>(R.id.contentLy)
        layout?.removeAllViews()
        result?.run {
            for (bean in this) {
                var card = mInflater?.inflate(R.layout.item_home_zxzx_card, null)
                card?.run {
                    Glide.with(mContext)
                            .load(bean.appCoverUrl)
                            .transition(DrawableTransitionOptions().crossFade())
                            .into(findViewById<ImageView>(R.id.img))
                    findViewById<TextView>(R.id.title).text = bean.informationName
                    // createTime must hold at least ten characters, since its first ten are shown;
                    // a null createTime leaves the text null.
                    findViewById<TextView>(R.id.time).text = bean.createTime?.substring(0, 10)
                    findViewById<TextView>(R.id.viewCount).text = "${TextNumFormatUtils.formatBigNum(bean.viewCount.toString())}浏览"

                    onCommonClick(this, View.OnClickListener {
                        var bundle = Bundle()
                        // A null id is sent as 0, as in setOnClickType.
                        bundle.putInt("mId", bean.id ?: 0)
                        toStartAct(InformationDetailsActivity::class.java, bundle)
                    })
                }
                layout.addView(card)
            }
        }
        onCommonClick(holder.itemView.findViewById(R.id.tv_more), View.OnClickListener {
            toStartAct(InformationActivity::class.java)
        })
    }

    /**
     * 生涯规划
     */
    private fun setSYGHItem(holder: ViewHolder) {
        // Covers with a null appCoverUrl are skipped, and a click maps its position back into
        // syghCovered, which skips the same entries.
        val syghResult = homeBean.syghBean
        val syghCovered = syghResult?.filter { it.appCoverUrl != null }
        val bannerFeedList:ArrayList<String> = ArrayList()
        val list = ArrayList<String>()
        syghResult?.run {
            for (bean in this) {
                if (bean.appCoverUrl != null) {
                    bannerFeedList.add(bean.appCoverUrl)
                }
                if (bean.courseChapterName != null) {
                    list.add(bean.courseChapterName)
                }
            }
        }

        // The still image above the carousel comes from the first entry of bannerBean1, which
        // updateItemData stores under the SYGH index; an empty result leaves that image unchanged.
        val result = homeBean.bannerBean1?.result
        result?.run {
            if (isNotEmpty()) {
                Glide.with(mContext).load(get(0).appImg)
                        .transition(DrawableTransitionOptions().crossFade())
                        .into(holder.itemView.findViewById<ImageView>(R.id.course))
            }
        }


        val banner = holder.itemView.findViewById<BGABanner>(R.id.banner_view)
        // Auto-play stays off here whatever the number of covers.
        banner.setAutoPlayAble(false)
        banner.setData(bannerFeedList,null)
        banner.setAdapter(object : BGABanner.Adapter<View, Any>{
            override fun fillBannerItem(banner: BGABanner?, view: View?, model: Any?, position: Int) {
                Glide.with(mContext).load(model)
                        .transition(DrawableTransitionOptions().crossFade())
                        .into(banner!!.getItemImageView(position))
            }
        })
        banner.setDelegate(object : BGABanner.Delegate<View, Any>{
            override fun onBannerItemClick(banner: BGABanner?, view: View?, model: Any?, position: Int) {
                var bundle = Bundle()
                // courseId may be null and is then put as a null mChapterId value.
                val courseId = syghCovered?.get(position)?.courseId
                bundle.putString("mChapterId",courseId)
                val s = syghCovered?.get(position)?.appCoverUrl
                bundle.putString("mCoverUrl",s)
                UserLogic.startCoursePalyer(mContext,bundle)
            }
        })
    }

    /**
     * Positions 0 to 8 map to the type with the same number, and any higher position falls back to
     * ZGYKC.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ITEM_TYPE_BANNER
            1 -> ITEM_TYPE_HEADER
            2 -> ITEM_TYPE_TBKC
            3 -> ITEM_TYPE_XLCZ
            4 -> ITEM_TYPE_SYGH
            5 -> ITEM_TYPE_ZTKC
            6 -> ITEM_TYPE_ZGYKC
            7 -> ITEM_TYPE_XJKC
            8 -> ITEM_TYPE_ZXZX
            else -> ITEM_TYPE_ZGYKC
        }
    }



}
