/*
 * Builds a VIP area screen with a banner image and three vertical lists that share one row layout.
 * The first two lists hold fixed entries (letters and phonetics, synchronized listening, past exam
 * questions); the third holds career courses sent back by the presenter. initView attaches the
 * presenter, wires the lists, and then fires two requests whose results come back through
 * setBanner and setVipCareerCourseBean. Whether the card view is visible depends on the stored
 * account role, and that check is reapplied in onStart and showVipTag. Every row click goes
 * through UserLogic.startUserVip with a target activity class, and the presenter is detached when
 * the view is destroyed.
 */
package com.talrivel.zhongkaopai.ui.activity.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.VipCareerCourseBean
import com.talrivel.zhongkaopai.mvp.model.bean.VipVideoBean
import com.talrivel.zhongkaopai.mvp.presenter.VipPresenter2
import com.talrivel.zhongkaopai.ui.activity.course.VideoPlayerActivity
import com.talrivel.zhongkaopai.ui.activity.oralLanguage.HearActivity
import com.talrivel.zhongkaopai.ui.activity.oralLanguage.PhoneticSymbolActivity

class VipPrefectureFragment : BaseAppFragment(),VipPresenter2.View {
    /**
     * Created lazily on first use in initView; onDestroyView detaches this same instance.
     */
    private val presenter:VipPresenter2 by lazy{
        VipPresenter2()
    }
    /**
     * The adapters are fields of the fragment rather than the view, so topAdapter3 keeps its list
     * for as long as this fragment instance lives.
     */
    private val topAdapter1 = TopAdapter1()
    private val topAdapter2 = TopAdapter2()
    private val topAdapter3 = TopAdapter3()
    override fun getLayoutId(): Int {
        return R.layout.fragment_vip_prefeture
    }

    override fun initView() {
        // Attaching before the requests below means the presenter's callbacks have a view to
        // deliver to.
        presenter.attachView(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_1).layoutManager=LinearLayoutManager(context)
        // This anonymous decoration overrides nothing, so it adds no offsets and draws nothing.
        requireView().findViewById<RecyclerView>(R.id.recyclerview_1).addItemDecoration(object : RecyclerView.ItemDecoration() {})
        requireView().findViewById<RecyclerView>(R.id.recyclerview_1).adapter = topAdapter1

        requireView().findViewById<RecyclerView>(R.id.recyclerview_2).layoutManager=LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_2).addItemDecoration(object : RecyclerView.ItemDecoration() {})
        requireView().findViewById<RecyclerView>(R.id.recyclerview_2).adapter = topAdapter2

        requireView().findViewById<RecyclerView>(R.id.recyclerview_3).layoutManager=LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_3).addItemDecoration(object : RecyclerView.ItemDecoration() {})
        requireView().findViewById<RecyclerView>(R.id.recyclerview_3).adapter = topAdapter3
        // The course section title stays hidden until setVipCareerCourseBean receives at least one
        // course.
        requireView().findViewById<TextView>(R.id.textView_3).visibility = View.GONE
        // The banner result arrives in setBanner, and the recommendation result arrives in
        // setVipCareerCourseBean.
        presenter.requestBanner()
        presenter.queryCareerExcellentRecommend()
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun lazyLoad() {
    }
    /**
     * The dialog appears only when an account exists, its role is neither "201" nor "102", and
     * isVipShowOne is true; setIsVipShowOne is called right after showing it. The card is hidden
     * first and then made visible only for such an account: role "101" shows it, "102" hides it,
     * and with no account it stays hidden.
     */
    fun showVipTag(){
        val bean = AccountSharedPreferences.getInstance().accountData
        if (bean != null && bean.role!="201"&&bean.role!="102"&&AccountSharedPreferences.getInstance().isVipShowOne) {
            VipTagDialog().show(childFragmentManager,"VipTagDialog")
            AccountSharedPreferences.getInstance().setIsVipShowOne()
        }
        requireView().findViewById<CardView>(R.id.cardView)?.visibility = View.GONE
        if (bean != null) {
            if (bean.role=="201"||bean.role=="102"){
                requireView().findViewById<CardView>(R.id.cardView)?.visibility = View.GONE
            }else{
                requireView().findViewById<CardView>(R.id.cardView)?.visibility = View.VISIBLE
            }
        }
    }
    /**
     * This repeats the card rule from showVipTag each time the fragment starts, so the card
     * follows whichever account is stored at that moment.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<CardView>(R.id.cardView)?.visibility = View.GONE
        val bean = AccountSharedPreferences.getInstance().accountData
        if (bean != null) {
            if (bean.role=="201"||bean.role=="102"){
                requireView().findViewById<CardView>(R.id.cardView)?.visibility = View.GONE
            }else{
                requireView().findViewById<CardView>(R.id.cardView)?.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Only the first banner's appImg is loaded, center-cropped. A null result, an empty list or a
     * null appImg leaves the image view untouched.
     */
    override fun setBanner(bannerBean: BannerBean) {
        bannerBean.result?.let {
            it.firstOrNull()?.appImg?.let {
                Glide.with(this).load(it).apply(RequestOptions.centerCropTransform())
                        .into(requireView().findViewById<ImageView>(R.id.imageView))
            }

        }
    }

    override fun setList1(bean: VipVideoBean) {

    }

    override fun setVipCareerCourseBean(bean: VipCareerCourseBean) {
        // The new list replaces the adapter's data as a whole, and notifyDataSetChanged redraws
        // every row. An empty list does not hide the title, so it keeps whatever visibility it
        // already had.
        val list = bean.result as MutableList<VipCareerCourseBean.ResultDTO>
        if (list.size>0)  requireView().findViewById<TextView>(R.id.textView_3).visibility = View.VISIBLE
        topAdapter3.list = list
        topAdapter3.notifyDataSetChanged()
    }
    companion object{
        /**
         * Returns a new instance with no arguments attached.
         */
        fun getInstance(): VipPrefectureFragment {
            return VipPrefectureFragment()
        }
    }
    /**
     * Always two rows. Position 0 opens PhoneticSymbolActivity and position 1 opens HearActivity,
     * each through UserLogic.startUserVip.
     */
    private class TopAdapter1:RecyclerView.Adapter<TopHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopHolder {
            return TopHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_vip_prefecture_top,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: TopHolder, position: Int) {
            if (position==0) {
                holder.imageView.setImageResource(R.mipmap.ic_yingbiao)
                holder.textView_1.text = "字母&音标"
                holder.textView_2.text = "掌握26个字母，48个完整国际音标准确发音，根本改变发音面貌，提高记词效率。"
                // Clearing the third text stops a recycled row from showing text left over from an
                // earlier bind.
                holder.textView_3.text = ""
                holder.itemView.setOnClickListener {
                    UserLogic.startUserVip(
                        holder.itemView.context, PhoneticSymbolActivity::class.java
                    )
                }
            }else if (position==1){
                holder.imageView.setImageResource(R.mipmap.ic_tongbulianxi)
                holder.textView_1.text = "同步听说"
                holder.textView_2.text = "与课本单词和句子同步，教材原声发音，自己跟读评分纠错，更精准的提升英语口语能力。"
                holder.textView_3.text = ""
                holder.itemView.setOnClickListener {
                    UserLogic.startUserVip(
                        holder.itemView.context, HearActivity::class.java
                    )
                }
            }

        }

        override fun getItemCount(): Int {
            return 2
        }

    }

    /**
     * A single fixed row that opens RealQuestionActivity through UserLogic.startUserVip.
     */
    private class TopAdapter2:RecyclerView.Adapter<TopHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopHolder {
            return TopHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_vip_prefecture_top,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: TopHolder, position: Int) {
            if (position==0) {
                holder.imageView.setImageResource(R.mipmap.ic_zhongkao)
                holder.textView_1.text = "中考真题讲解"
                holder.textView_2.text = "历年真题向来是重中之重，通过真题不但可以了解出题人的出题思路，试卷题目类型，而且还可以通过做题巩固知识点，学习新知识。"
                holder.textView_3.text = ""
                holder.itemView.setOnClickListener {
                    UserLogic.startUserVip(
                        holder.itemView.context, RealQuestionActivity::class.java
                    )
                }
            }

        }

        override fun getItemCount(): Int {
            return 1
        }

    }

    private class TopAdapter3:RecyclerView.Adapter<TopHolder>(){
        /**
         * Starts empty, so the list shows zero rows until setVipCareerCourseBean replaces it.
         */
        var list: List<VipCareerCourseBean.ResultDTO> = ArrayList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopHolder {
            return TopHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_vip_prefecture_top,
                    parent,
                    false
                )
            )
        }

        /**
         * Binds by index into list: the cover image is loaded center-cropped with the image view's
         * context, and the three texts show chapter name, teacher and synopsis.
         */
        override fun onBindViewHolder(holder: TopHolder, position: Int) {
            val resultDTO = list[position]
            Glide.with(holder.imageView.context).load(resultDTO.appCoverUrl).apply(RequestOptions.centerCropTransform())
                .into(holder.imageView)
            holder.textView_1.text = resultDTO.courseChapterName
            holder.textView_2.text = resultDTO.teacherName
            holder.textView_3.text = resultDTO.synopsis
            holder.itemView.setOnClickListener {
                // The key "mChapterId" is put only when courseId is non-null, so
                // VideoPlayerActivity may get the bundle without it. "mCoverUrl" is put in every
                // case, even when the value is null.
                val bundle = Bundle()
                resultDTO.courseId?.let {
                    bundle.putString("mChapterId", it)
                }
                bundle.putString("mCoverUrl", resultDTO.appCoverUrl)
                UserLogic.startUserVip(
                    holder.itemView.context, VideoPlayerActivity::class.java,bundle
                )
            }

        }

        override fun getItemCount(): Int {
            return list.size
        }

    }
    /**
     * Looks up the four views once for each inflated row; all three adapters inflate
     * item_vip_prefecture_top, so the same ids are found in each.
     */
    private class TopHolder(view:View):RecyclerView.ViewHolder(view){
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val textView_1 = view.findViewById<TextView>(R.id.textView_1)
        val textView_2 = view.findViewById<TextView>(R.id.textView_2)
        val textView_3 = view.findViewById<TextView>(R.id.textView_3)
    }

    /**
     * Detaching here pairs with the attach in initView, so presenter results are not delivered to
     * a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }
}
