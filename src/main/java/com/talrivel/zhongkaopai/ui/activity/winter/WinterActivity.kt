/*
 * Shows the winter-holiday page: five fixed question rows, a banner, and the user's punch-card
 * days and rank, with a button to punch in. The activity attaches itself to a lazily built
 * WinterPresenter in initData and detaches in onDestroy. start asks the presenter for the count
 * and the banner, and the replies come back through queryUserPunchCardCount and setBanner. A punch
 * reply shows a message and starts a new count query, so the counter and button are redrawn after
 * each punch.
 */
package com.talrivel.zhongkaopai.ui.activity.winter

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.WinterContract
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.WinterBean
import com.talrivel.zhongkaopai.mvp.presenter.WinterPresenter

/**
 * 寒假活动
 */
class WinterActivity : BaseAppActivity(), WinterContract.View {

    override fun dismissLoading() {
    }

    override fun showLoading() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_winter
    }

    override fun initView() {
    }

    private var mAdapter: WinterAdapter? = null
    override fun initData() {
        // Attaching before the click handlers are set lets presenter replies reach this view;
        // mPresenter is created on this first access.
        mPresenter.attachView(this)
        findViewById<TextView>(R.id.nav_title).text = "寒假专区"

        findViewById<RecyclerView>(R.id.mRecordRecyclerView).layoutManager = LinearLayoutManager(mContext)
        mDataString = arrayListOf("上学期丢课，落课肿么办？", "严重偏科肿么办？", "想了解下学期课程？", "学习为了啥 ？", "上学期很迷茫肿么办？")

        // The adapter gets the same list object held in mDataString, and the cast requires
        // mContext to be an Activity because the adapter's buttons finish it.
        mAdapter = WinterAdapter(mContext as Activity, mDataString)
        findViewById<RecyclerView>(R.id.mRecordRecyclerView).adapter = mAdapter

        findViewById<LinearLayout>(R.id.nav_back).onCommonClick {
            finish()
        }
        findViewById<TextView>(R.id.tvClock).onCommonClick {
            mPresenter.studyPunchCard()
        }
        findViewById<TextView>(R.id.tvRank).onCommonClick {
            startActivity(WinterRankActivity::class.java)
        }
        // The icon is made visible only when punchCardStatus is "1", so tapping it only repeats
        // that status as a toast.
        findViewById<ImageView>(R.id.ivClock).onCommonClick {
            "已打卡".showToast()
        }
    }

    private var mDataString = ArrayList<String>()
    private val mPresenter: WinterPresenter by lazy {
        WinterPresenter()
    }

    override fun showError(msg: String, errorCode: Int) {
        msg.showToast()

    }

    override fun queryUserPunchCardCount(winterBean: WinterBean?) {
        // A missing bean or rank counts as 0, meaning no ranking; ranks up to 50 read as on the
        // list and ranks above 50 as off it, so rank 37 gives the on-list text with 37
        // highlighted.
        val tenBean = winterBean?.rowNum ?: 0

        val textHeme = if (tenBean == 0) {
            "暂无排名；"
        } else if (tenBean <= 50) {
            "已上榜，排名<font color=\'#FF7529\'><big>${winterBean?.rowNum}</big></font>名；"
        } else if (tenBean > 50) {
            "未上榜，排名<font color=\'#FF7529\'><big>${winterBean?.rowNum}</big></font>名；"
        } else {
            "暂无排名"
        }

        var text: String
        text =
            "已打卡<font color=\'#FF7529\'><big>${winterBean?.day}</big></font>天，向成功迈出了第一步!"
        // Elvis binds tighter than <=, so a null day compares as 0; for example, day 4 fails this
        // test and takes the second branch, and day 9 takes the third.
        if (winterBean?.day ?:0 <= 3) {
            text =
                "已打卡<font color=\'#FF7529\'><big>${winterBean?.day}</big></font>天，${textHeme}向成功迈出了第一步!"
        } else if (winterBean?.day ?:0 <= 5) {
            text =
                "已打卡<font color=\'#FF7529\'><big>${winterBean?.day}</big></font>天，${textHeme}请保持，加油，欧力给!"
        } else if (winterBean?.day ?:0 > 5) {
            text =
                "已打卡<font color=\'#FF7529\'><big>${winterBean?.day}</big></font>天，${textHeme}小主你太棒了，坚持学习会让你越来月越富有哦!"
        }

        // Checked last so that zero days replaces whichever sentence was built above, rank text
        // included.
        if (winterBean?.day == 0) {
            text = "未打卡，暂无排名"
        }
        // Html.fromHtml turns the font and big tags into coloured, enlarged numbers.
        findViewById<TextView>(R.id.tvCount).text = Html.fromHtml(text)
        // Status "1" greys, shrinks and disables the button so no second punch is sent.
        if (winterBean?.punchCardStatus == "1") {
            findViewById<ImageView>(R.id.ivClock).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvClock).text = "已打卡"
            findViewById<TextView>(R.id.tvClock).setBackgroundResource(R.drawable.shape_m999999_5)
            findViewById<TextView>(R.id.tvClock).textSize = 14f
            findViewById<TextView>(R.id.tvClock).isEnabled = false
        } else {
            findViewById<ImageView>(R.id.ivClock).visibility = View.GONE
            findViewById<TextView>(R.id.tvClock).text = "打卡"
        }


        // Hands the five-title list to the adapter again; it has held it since initData.
        mAdapter?.updateItemData(mDataString)
    }

    override fun studyPunchCard(messageBean: MessageBean) {
        // Re-querying refreshes the days, rank and button state.
        messageBean.message?.showToast()
        mPresenter.queryUserPunchCardCount()
    }

    override fun setBanner(bannerBean: BannerBean) {
        // Only code "0000" loads anything, and only the first result's appImg is used; an empty
        // list or missing image leaves the banner as it was.
        if (bannerBean.code == "0000") {
            //加载横幅图片
            bannerBean.result?.getOrNull(0)?.appImg?.let {
                findViewById<ImageView>(R.id.iv_banner).loadUrl(it)
            }
        }
    }

    override fun start() {
        mPresenter.queryUserPunchCardCount()
        mPresenter.requestBanner(15)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

}
