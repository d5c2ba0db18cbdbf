/*
 * Drives a RecyclerView screen whose rows are fixed by position: a banner carousel at 0, a tile
 * that starts the test player at 1, a grid of course chapters at 2, and a grid of majors beyond
 * that. The strings in mData only decide how many rows exist. What each row shows comes from
 * fields that updateItemData(bean, index) fills before asking for that row to be rebound. Binding
 * reads those fields when a row is bound, so data may arrive before or after the rows are set up.
 * Taps build a Bundle and hand off to UserLogic to open a player or activity.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean
import com.talrivel.zhongkaopai.mvp.model.bean.VipMajorBean
import com.talrivel.zhongkaopai.ui.activity.vip.ProfessionalInfoActivity
import com.talrivel.zhongkaopai.ui.activity.vip.RealQuestionActivity

/**
 * onCreateViewHolder picks a layout from the view type, so the layout id passed up to
 * CommonAdapter is not what these rows inflate.
 */
class VipAdapter(context: Context, data: ArrayList<String>) : CommonAdapter<String>(context, data, -1) {
    companion object {
        const val ITEM_TYPE_BANNER = 0
        const val ITEM_TYPE_SYGHPC = 2
        const val ITEM_TYPE_ZKZK = 3
        const val ITEM_TYPE_ZYXXK = 4
    }

    /**
     * Source of the row 0 carousel, set by updateItemData with index 0.
     */
    private var bannerBean: BannerBean? = null
    /**
     * Source of the row 1 background image, set by updateItemData with index 2.
     */
    private var bannerBean1: BannerBean? = null

    /**
     * Chapters for row 2. Index 3 swaps in the caller's own list by reference, so later changes
     * the caller makes to that list show on the next bind.
     */
    private var RealCourseList:ArrayList<CourseChapterListBean.mResult.mRecordsDetails> = arrayListOf()
    /**
     * Starts empty and is read only by setZYXXKItem.
     */
    private var vipMajorList:ArrayList<VipMajorBean.mResult> = arrayListOf()

    override fun getItemCount(): Int {
        // The row count is the length of the marker list, not of any bean list.
        return mData.size
    }

    fun updateItemData(showAll:Boolean){
        // The marker strings are never displayed, because getItemViewType decides each row by
        // position alone. true gives three rows (banner, test tile, chapters) and false keeps only
        // the banner.
        mData.clear()
        if (showAll) {
            mData.add("Banner")
            mData.add("生涯规划测评")
            mData.add("生涯课堂")
        } else {
            mData.add("Banner")
        }
        // A full refresh is used because the number of rows may have changed.
        this.notifyDataSetChanged()
    }



    /**
     * The index selects which field receives the bean; 2 redraws row 1 and 3 redraws row 2, where
     * those fields are shown. Any other index stores nothing and only rebinds that row. For 0 and 2 a
     * bean of another type throws ClassCastException. For 3 only the ArrayList itself is checked,
     * so a wrong element type fails later, when the row is bound.
     */
    fun updateItemData(bean: Any, index: Int) {
        when (index) {
            0 -> bannerBean = bean as BannerBean
            2 -> bannerBean1 = bean as BannerBean
            3 -> RealCourseList = bean as ArrayList<CourseChapterListBean.mResult.mRecordsDetails>
        }
        this.notifyItemChanged(when (index) {
            2 -> 1
            3 -> 2
            else -> index
        })
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_BANNER -> setBannerItem(holder)
            ITEM_TYPE_ZKZK -> setZKZKItem(holder)
            ITEM_TYPE_SYGHPC -> {
                // Only the first result's appImg is used. A null bean, an empty list or a null
                // image leaves the background untouched.
                var res = bannerBean1?.result
                res?.let {
                    it.getOrNull(0)?.appImg?.let {
                        holder.getView<ImageView>(com.aliyun.playercore.R.id.iv_background).loadUrl(it)
                    }
                }
                // The click is attached whether or not an image loaded, and it opens the test
                // player with an empty Bundle.
                holder.itemView.onCommonClick {
                    val bundle = Bundle()
                    UserLogic.startTestPalyer(mContext,bundle)

                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ITEM_TYPE_BANNER -> ViewHolder(inflaterView(R.layout.item_vip_banner, parent))
            ITEM_TYPE_SYGHPC -> ViewHolder(inflaterView(R.layout.item_vip_syghcp, parent))
            ITEM_TYPE_ZKZK -> ViewHolder(inflaterView(R.layout.item_vip_zkzt, parent))
            ITEM_TYPE_ZYXXK -> ViewHolder(inflaterView(R.layout.item_vip_zyxxk, parent))
            else -> ViewHolder(inflaterView(R.layout.item_vip_syghcp, parent))
        }
    }

    private fun inflaterView(mLayoutId: Int, parent: ViewGroup): View {
        val view = mInflater?.inflate(mLayoutId, parent, false)
        // If no inflater is available, a blank View is returned. Any getView lookups on that
        // holder then find none of the layout's children.
        return view ?: View(parent.context)
    }

    private fun setBannerItem(holder: ViewHolder) {
        // Image URLs and titles are collected into separate lists, each skipping its own nulls. An
        // entry missing only its title therefore shifts the two lists out of step.
        var datas: List<BannerBean.BannerContent>? = bannerBean?.result
        var bannerFeedList: ArrayList<String> = arrayListOf()
        var titles: ArrayList<String> = arrayListOf()
        datas?.forEach {
            it.appImg?.let { bannerFeedList.add(it) }
            it.title?.let { titles.add(it) }
        }

        holder.getView<BGABanner>(R.id.banner).apply {
            // Autoplay turns on only with more than three images, for example on with 4 and off
            // with 3.
            setAutoPlayAble(bannerFeedList.size > 3)
            setData(bannerFeedList, null)
            setAdapter(object : BGABanner.Adapter<View, Any> {
                override fun fillBannerItem(banner: BGABanner, item: View, model: Any?, position: Int) {
                    // Each model is one of the URL strings passed to setData, loaded with a
                    // cross-fade into the banner's own image view for that page.
                    Glide.with(mContext).load(model)
                            .transition(DrawableTransitionOptions().crossFade())
                            .into(banner.getItemImageView(position))
                }

            })
        }.setDelegate(object : BGABanner.Delegate<View, Any> {
            override fun onBannerItemClick(banner: BGABanner?, itemView: View?, model: Any?, position: Int) {
            }
        })
    }

    /**
     * Wires three header tiles: the first opens the test player, the second RealQuestionActivity
     * and the third ProfessionalInfoActivity, each without extras.
     */
    private fun setHeaderItem(holder: ViewHolder) {
        holder.getView<LinearLayout>(R.id.ly_heart_header1).setOnClickListener {
            val bundle = Bundle()
            UserLogic.startTestPalyer(mContext, bundle)
        }
        holder.getView<LinearLayout>(R.id.ly_heart_header2).setOnClickListener {
            UserLogic.startUserView(mContext, RealQuestionActivity::class.java)
        }
        //专业详细库
        holder.getView<LinearLayout>(R.id.ly_heart_header3).setOnClickListener {
            UserLogic.startUserView(mContext, ProfessionalInfoActivity::class.java)
        }
    }

    private fun setZKZKItem(holder: ViewHolder){
        // List positions 0 to 7 map to slots item_1 to item_8. Any further entries find no slot
        // and are skipped. Slots past the list's end are not touched, so a list of 5 leaves item_6
        // to item_8 as they were.
        RealCourseList.forEachIndexed { pos, bean ->
            var item: LinearLayout? = null
            when (pos) {
                0 -> item = holder.getView<LinearLayout>(R.id.item_1)
                1 -> item = holder.getView<LinearLayout>(R.id.item_2)
                2 -> item = holder.getView<LinearLayout>(R.id.item_3)
                3 -> item = holder.getView<LinearLayout>(R.id.item_4)
                4 -> item = holder.getView<LinearLayout>(R.id.item_5)
                5 -> item = holder.getView<LinearLayout>(R.id.item_6)
                6 -> item = holder.getView<LinearLayout>(R.id.item_7)
                7 -> item = holder.getView<LinearLayout>(R.id.item_8)
            }
            item?.let {
                bean?.appCoverUrl?.let {url->
                    it.findViewById<ImageView>(R.id.iv_img).loadUrl(url,R.anim.anim_in)
                }
                it.findViewById<TextView>(R.id.tv_title).text = bean.courseChapterName
                CommandOnClick.onClickCommand(it, false, View.OnClickListener {
                    val bundle = Bundle()
                    // The chapter id is added only when present, while mCoverUrl is always put,
                    // even when it is null.
                    bean.id?.let {
                        bundle.putString("mChapterId", it)
                    }
                    bundle.putString("mCoverUrl", bean.appCoverUrl)
                    UserLogic.startCoursePalyer(mContext,bundle)
                })
            }
        }
    }

    private fun setZYXXKItem(holder: ViewHolder){
        // Same slot mapping as the chapter grid, but with six slots: entries at position 6 and
        // above are skipped.
        vipMajorList.forEachIndexed { pos, bean ->
            var item: LinearLayout? = null
            when (pos) {
                0 -> item = holder.getView<LinearLayout>(R.id.item_1)
                1 -> item = holder.getView<LinearLayout>(R.id.item_2)
                2 -> item = holder.getView<LinearLayout>(R.id.item_3)
                3 -> item = holder.getView<LinearLayout>(R.id.item_4)
                4 -> item = holder.getView<LinearLayout>(R.id.item_5)
                5 -> item = holder.getView<LinearLayout>(R.id.item_6)
            }
            item?.let {
                bean?.majorImgUrl?.let {url->
                    it.findViewById<ImageView>(R.id.iv_img).loadUrl(url,R.anim.anim_in)
                }
                it.findViewById<TextView>(R.id.tv_subjectName).text = bean.majorName
                // majorDesc is treated as HTML, so its markup is rendered as styled text instead
                // of being shown raw.
                it.findViewById<TextView>(R.id.tv_title).text = Html.fromHtml(bean.majorDesc)
                CommandOnClick.onClickCommand(it, false, View.OnClickListener {
                    val bundle = Bundle()
                    // The tapped major's id travels as majorSubjectId to ProfessionalInfoActivity.
                    bundle.putString("majorSubjectId", bean.majorId)
                    UserLogic.startUserView(mContext,ProfessionalInfoActivity::class.java,bundle)
                })
            }
        }
    }

    /**
     * Position alone picks the type, for example 0 gives the banner, 2 the chapter grid, and 5 the
     * major grid.
     */
    override fun getItemViewType(position: Int): Int {
        if (0 == position) return ITEM_TYPE_BANNER
        if (1 == position) return ITEM_TYPE_SYGHPC
        if (2 == position) return ITEM_TYPE_ZKZK
        return ITEM_TYPE_ZYXXK
    }


}
