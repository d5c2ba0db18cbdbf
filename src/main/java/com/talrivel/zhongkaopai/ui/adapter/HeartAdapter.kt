/*
 * Feeds a RecyclerView screen of fixed sections: a banner, a header of three shortcuts,
 * recommended FM cards, test cards and counselling article cards. Each row's view type depends
 * only on its position. The placeholder strings in mData only set how many rows exist, and their
 * text is never read. Callers set the row count with updateItemData(showAll), then push each
 * section's data with updateItemData(bean, index), which stores it in a field and redraws the row
 * at that same index; bindData then sends each row to one setter per section, which fills the
 * views that onCreateViewHolder inflated for that type.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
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
import com.talrivel.zhongkaopai.mvp.model.bean.HeartBean
import com.talrivel.zhongkaopai.ui.activity.heart.HeartFmActivity
import com.talrivel.zhongkaopai.ui.activity.heart.HeartHarborActivity
import com.talrivel.zhongkaopai.ui.activity.heart.HeartTestListActivity
import com.talrivel.zhongkaopai.ui.activity.heart.InformationDetailsActivity
import com.talrivel.zhongkaopai.utils.TextNumFormatUtils

class HeartAdapter(context: Context, data: ArrayList<String>) :
    CommonAdapter<String>(context, data, -1) {

    /**
     * Each type value is also the fixed row position that getItemViewType maps to it, so
     * updateItemData(bean, index) can pass the type straight to notifyItemChanged as a position.
     */
    companion object {
        const val ITEM_TYPE_BANNER = 0
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_TJFM = 2
        const val ITEM_TYPE_TEST = 3
        const val ITEM_TYPE_XLGW = 4
    }

    /**
     * Stays null until banner data arrives; until then setBannerItem binds a banner with no
     * images.
     */
    private var bannerBean: BannerBean? = null
    /**
     * Each list field is replaced by the very list object the caller passes, not a copy, so later
     * changes the caller makes to that list appear on the next bind of its row.
     */
    private var fmList = ArrayList<HeartBean.RadioDetailsBean>()
    private var testList = ArrayList<HeartBean.RadioDetailsBean>()
    private var zixunList = ArrayList<HeartBean.RadioDetailsBean>()

    /**
     * showAll gives four rows (positions 0–3: banner, header, FM, test), otherwise only banner and
     * header. The stored section data is left as it was, so rows that come back show their old
     * content.
     */
    fun updateItemData(showAll: Boolean) {
        mData.clear()
        if (showAll) {
            mData.add("Banner")
            mData.add("Header")
            mData.add("推荐FM")
            mData.add("心理测试")
        } else {
            mData.add("Banner")
            mData.add("Header")
        }
        notifyDataSetChanged()
    }

    /**
     * index should be one of the type constants, and bean is cast unchecked to the type that
     * section expects, so a mismatched bean throws ClassCastException. ITEM_TYPE_HEADER or any
     * other index stores nothing but still triggers notifyItemChanged(index).
     */
    fun updateItemData(bean: Any, index: Int) {
        when (index) {
            ITEM_TYPE_BANNER -> {
                //banner
                bannerBean = bean as BannerBean
            }

            ITEM_TYPE_TJFM -> {
                //推荐fm
                fmList = bean as ArrayList<HeartBean.RadioDetailsBean>
            }

            ITEM_TYPE_TEST -> {
                //心理测试
                testList = bean as ArrayList<HeartBean.RadioDetailsBean>
            }

            ITEM_TYPE_XLGW->{
               //心理咨询
                zixunList=bean as ArrayList<HeartBean.RadioDetailsBean>
            }

        }
        // Redraws the row whose position equals the type value; this works only because each type
        // constant matches its row position.
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        // The type comes from the position alone, not from the string stored in mData.
        when (getItemViewType(position)) {
            ITEM_TYPE_BANNER -> {
                setBannerItem(holder)
            }

            ITEM_TYPE_HEADER -> {
                setHeaderItem(holder)
            }

            ITEM_TYPE_TJFM -> {
                setRecommedFmItem1(holder)
            }

            ITEM_TYPE_TEST -> {
                setTestItem(holder)
            }

            ITEM_TYPE_XLGW -> {
                setXLGWItem(holder)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //根据viewtype创建ViewHolder
        return when (viewType) {
            ITEM_TYPE_BANNER -> {
                ViewHolder(inflaterView(R.layout.item_heart_banner, parent))
            }

            ITEM_TYPE_HEADER -> {
                ViewHolder(inflaterView(R.layout.item_heart_header, parent))
            }

            ITEM_TYPE_TJFM -> {
                ViewHolder(inflaterView(R.layout.item_heart_recommendfm1, parent))
            }

            ITEM_TYPE_TEST -> {
                ViewHolder(inflaterView(R.layout.item_heart_test, parent))
            }

            ITEM_TYPE_XLGW -> {
                ViewHolder(inflaterView(R.layout.item_heart_xlgw, parent))
            }
            else -> {
                // Any unknown view type falls back to the test layout.
                ViewHolder(inflaterView(R.layout.item_heart_test, parent))
            }
        }
    }

    /**
     * Inflates without attaching to parent, since RecyclerView attaches the view itself. If the
     * inherited inflater is null, a blank View is returned so a holder can still be built.
     */
    private fun inflaterView(mLayoutId: Int, parent: ViewGroup): View {
        val mInflater = mInflater
        return mInflater?.inflate(
            mLayoutId, parent,
            false
        ) ?: View(parent.context)
    }

    /**设置banner*/
    private fun setBannerItem(holder: ViewHolder) {
        // Image URLs and titles are gathered independently: an entry with a null image is left out
        // of imgs while its title still goes to tips, so the two lists can differ in length.
        val bannerList = bannerBean?.result
        val imgs = ArrayList<String>()
        val tips = ArrayList<String>()//文字类表
        if (bannerList != null) {
            for (bean in bannerList) {
                val imgUrl: String? = bean.appImg
                if (imgUrl != null) {
                    imgs.add(imgUrl)
                }
                val title: String? = bean.title
                if (title != null) {
                    tips.add(title)
                }
            }
        }
        val banner = holder.getView<BGABanner>(R.id.banner_heart)
        // Auto-play turns on only with more than three images: 3 images stay still, 4 rotate.
        banner.setAutoPlayAble(imgs.size > 3)
        // The models are the URL strings themselves; null is passed in place of tips, so no
        // captions are set here.
        banner.setData(imgs, null)
        banner.setAdapter(object : BGABanner.Adapter<View, Any> {
            // model is one URL string from imgs; Glide loads it with a cross-fade into the
            // banner's own image view for that position.
            override fun fillBannerItem(banner: BGABanner, itemView: View, model: Any?, position: Int) {
                Glide.with(mContext)
                    .load(model)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(banner.getItemImageView(position))
            }
        })
        banner.setDelegate(object : BGABanner.Delegate<View, Any> {
            override fun onBannerItemClick(banner: BGABanner, itemView: View, model: Any?, position: Int) {
                //点击事件
            }
        })
    }

    /**设置首页header*/
    private fun setHeaderItem(holder: ViewHolder) {
        //心灵FM
        holder.getView<LinearLayout>(R.id.ly_heart_header1).onCommonClick {
            // Each header tile opens its section's activity, and no extras are passed.
            toStartAct(HeartFmActivity::class.java)
        }
        //心理测试
        holder.getView<LinearLayout>(R.id.ly_heart_header2).onCommonClick {
            toStartAct(HeartTestListActivity::class.java)
        }
        //心理港湾
        holder.getView<LinearLayout>(R.id.ly_heart_header3).onCommonClick {
            toStartAct(HeartHarborActivity::class.java)
        }
    }

    /**设置推荐fm（LinearLayout容器拼合，每列两项）*/
    private fun setRecommedFmItem(holder: ViewHolder) {
        if (fmList != null) {
            // Lays the list out as vertical columns of two cards each, added left to right to
            // ly_h_content; removing the old children first stops a rebound holder from stacking
            // duplicate columns.
            val hLayout = holder.getView<LinearLayout>(R.id.ly_h_content)
            hLayout?.removeAllViews()
            // Stepping by 2 gives one column per pair: with 5 items, i takes 0, 2 and 4, making
            // three columns, and the last one holds only item 4.
            for (i in fmList.indices step 2) {
                val iLayout = LinearLayout(mContext)
                iLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                iLayout.orientation = LinearLayout.VERTICAL
                // The 20 px right padding spaces the columns apart.
                iLayout.setPadding(0, 0, 20, 0)
                if (i < fmList.size) {
                    //奇数
                    val fm = fmList[i]
                    // Inflated with a null root, so the root layout_ attributes in the card XML
                    // are not resolved against a parent.
                    val mView = mInflater?.inflate(R.layout.item_heart_recommendfm_card, null)
                    if (mView != null) {
                        //设置view
                        Glide.with(mContext)
                            .load(fm.appCoverUrl)
                            .transition(DrawableTransitionOptions().crossFade())
                            .into(mView.findViewById<ImageView>(R.id.iv_img))
                        mView.findViewById<TextView>(R.id.tv_title).text = fm.name
                        mView.findViewById<TextView>(R.id.tv_author).text = fm.author
                        // count is turned into text and shortened by formatBigNum before the
                        // suffix is appended.
                        mView.findViewById<TextView>(R.id.tv_viewCount).text =
                            TextNumFormatUtils.formatBigNum((fm.count).toString()) + "听过"

                        mView.onCommonClick {
                            // The bundle carries mId only when the item has an id; without one,
                            // the player is still started with an empty bundle.
                            val playBundle = Bundle()
                            fm.id?.apply {
                                playBundle.putInt(
                                    "mId",
                                    fm.id!!.toInt()//id
                                )
                            }
                            UserLogic.startFmPalyer(mContext, playBundle)
                        }
                    }
                    iLayout.addView(mView)
                }

                // The second card exists only if i + 1 is inside the list, which fails for the
                // last column of an odd-sized list.
                if (i + 1 < fmList.size) {
                    //偶数
                    val fm = fmList[i + 1]
                    val mView = mInflater?.inflate(R.layout.item_heart_recommendfm_card, null)
                    if (mView != null) {
                        //设置view
                        Glide.with(mContext)
                            .load(fm.appCoverUrl)
                            .transition(DrawableTransitionOptions().crossFade())
                            .into(mView.findViewById<ImageView>(R.id.iv_img))
                        mView.findViewById<TextView>(R.id.tv_title).text = fm.name
                        mView.findViewById<TextView>(R.id.tv_author).text = fm.author
                        mView.findViewById<TextView>(R.id.tv_viewCount).text =
                            TextNumFormatUtils.formatBigNum((fm.count).toString()) + "听过"
                        mView.onCommonClick {
                            val playBundle = Bundle()
                            fm.id?.apply {
                                playBundle.putInt(
                                    "mId",
                                    fm.id!!.toInt()//id
                                )
                            }
                            UserLogic.startFmPalyer(mContext, playBundle)
                        }
                    }
                    iLayout.addView(mView)
                }
                hLayout.addView(iLayout)
            }
        }
    }

    /**设置推荐fm(固定六项)*/
    private fun setRecommedFmItem1(holder: ViewHolder) {
        if (fmList != null) {
            // Items map in order onto six fixed slots, item_1 to item_6. Items after the sixth are
            // skipped, and slots beyond the list's length are not touched, so they keep whatever
            // they showed before.
            for ((position, fm) in fmList.withIndex()) {
                val layout: LinearLayout? = when (position) {
                    0 -> {
                        holder.getView(R.id.item_1)
                    }

                    1 -> {
                        holder.getView(R.id.item_2)
                    }

                    2 -> {
                        holder.getView(R.id.item_3)
                    }

                    3 -> {
                        holder.getView(R.id.item_4)
                    }

                    4 -> {
                        holder.getView(R.id.item_5)
                    }

                    5 -> {
                        holder.getView(R.id.item_6)
                    }

                    else -> {
                        null
                    }
                }
                layout?.apply {
                    // The cover is loaded only when its URL is non-null; otherwise this code
                    // leaves the image view as it was.
                    fm?.appCoverUrl?.apply {
                        findViewById<ImageView>(R.id.iv_img).loadUrl(this, R.anim.anim_in)
                    }
                    findViewById<TextView>(R.id.tv_title).text = fm.name
                    findViewById<TextView>(R.id.tv_author).text = fm.author
                    findViewById<TextView>(R.id.tv_viewCount).text =
                        TextNumFormatUtils.formatBigNum((fm.count).toString()) + "听过"

                    // The click follows the same mId rule as the cards above and starts the FM
                    // player.
                    CommandOnClick.onClickCommand(this, false) {
                        val playBundle = Bundle()
                        fm.id?.apply {//id
                            playBundle.putInt("mId", fm.id!!.toInt())
                        }
                        UserLogic.startFmPalyer(mContext, playBundle)
                    }
                }
            }
        }
    }

    /**心理测试item*/
    private fun setTestItem(holder: ViewHolder) {

        if (testList != null) {
            // Uses the same slot mapping as the FM row but with four slots, test_item_1 to
            // test_item_4; a fifth test and any after it are ignored.
            for ((position, mTest) in testList.withIndex()) {
                val layout: LinearLayout? = when (position) {
                    0 -> {
                        holder.getView(R.id.test_item_1)
                    }

                    1 -> {
                        holder.getView(R.id.test_item_2)
                    }

                    2 -> {
                        holder.getView(R.id.test_item_3)
                    }

                    3 -> {
                        holder.getView(R.id.test_item_4)
                    }

                    else -> {
                        null
                    }
                }
                layout?.apply {
                    mTest?.appCoverUrl?.apply {
                        findViewById<ImageView>(R.id.iv_img).loadUrl(this, R.anim.anim_in)
                    }
                    findViewById<TextView>(R.id.tv_name).text = mTest.name
                    findViewById<TextView>(R.id.tv_type).text = mTest.keywords.toString()

                    CommandOnClick.onClickCommand(this, false) {
                        val playBundle = Bundle()
                        // Here the id goes under the key testId, and the test player is started
                        // instead of the FM player.
                        mTest.id?.apply {//id
                            playBundle.putInt("testId", mTest.id!!.toInt())
                        }
                        UserLogic.startTestPalyer(mContext, playBundle)
                    }
                }
            }
        }

    }

    /**心灵咨询item*/
    private fun setXLGWItem(holder: ViewHolder) {

        if (zixunList != null) {
            // Clearing first means each bind rebuilds the section from zixunList, with one
            // inflated card per entry and no limit on the count.
            holder.getView<LinearLayout>(R.id.ly_heart_xlgw).removeAllViews()
            for (mxlxw in zixunList) {
                val iLayout = mInflater?.inflate(R.layout.item_heart_xlgw_card, null)
                if (iLayout != null) {
                    //设置view
                    mxlxw.appCoverUrl?.apply {
                        iLayout.findViewById<ImageView>(R.id.iv_img1).loadUrl(this)
                    }
                    iLayout.findViewById<TextView>(R.id.tv_name).text = mxlxw.name
                    // Shows the first ten characters of createTime. A null time leaves the text
                    // empty, while a non-null one must hold at least ten characters or substring
                    // throws.
                    iLayout.findViewById<TextView>(R.id.tv_time).text = mxlxw.createTime?.substring(0,10)
                    iLayout.findViewById<TextView>(R.id.tv_xlgw_viewCount).text =
                        TextNumFormatUtils.formatBigNum((mxlxw.count).toString()) + "看过"
                    //跳转
                    iLayout.findViewById<LinearLayout>(R.id.ly_card).onCommonClick {
                        // mId is set only when the item has an id; the details activity opens with
                        // this bundle either way.
                        val mBundle = Bundle()
                        mxlxw.id?.apply {
                            mBundle.putInt("mId", this.toInt())
                        }
                        toStartAct(InformationDetailsActivity::class.java, mBundle)
                    }
                }
                holder.getView<LinearLayout>(R.id.ly_heart_xlgw).addView(iLayout)
            }
        }
    }

    /**
     * Positions 0–3 map to fixed sections, and every position from 4 up maps to the counselling
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ITEM_TYPE_BANNER
            1 -> ITEM_TYPE_HEADER
            2 -> ITEM_TYPE_TJFM
            3 -> ITEM_TYPE_TEST
            else -> ITEM_TYPE_XLGW
        }
    }
}
