/*
 * Lets the user pick one of four bundled avatar images from a four-column grid and saves the
 * choice to the server. initData fills the image list and binds it to AvatarAdapter, which holds
 * the selection. The save button reads that selection and calls requestUserInfo. On a "0000"
 * response, requestUserInfo stores the returned account and token locally and closes the screen.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.us

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.model.UpdateUserInfoModel
import com.talrivel.zhongkaopai.ui.adapter.AvatarAdapter
import com.talrivel.zhongkaopai.showToast

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_avatar_setting.*

class AvatarSettingActivity : BaseAppActivity() {
    override fun start() {
    }

    private var mAvatarAdapter: AvatarAdapter? = null
    // Four columns, so the four avatars fill a single row.
    private val linearLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(MyApplication.context, 4)
    }
    private val list: ArrayList<Int> by lazy { arrayListOf<Int>() }

    override fun layoutId(): Int {
        return R.layout.activity_avatar_setting
    }

    override fun initData() {
        nav_title.text = "头像设置"
        nav_right.text = "保存"

        nav_right.visibility = View.VISIBLE
        // The order of this list sets each avatar's position in the grid.
        list.apply {
            add(R.mipmap.img_avatar1)
            add(R.mipmap.img_avatar2)
            add(R.mipmap.img_avatar3)
            add(R.mipmap.img_avatar4)
        }
        mAvatarAdapter = AvatarAdapter(this, list)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mAvatarAdapter
    }

    override fun initView() {
        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener {
            finish()
        })

        CommandOnClick.onClickCommand(nav_right, false, View.OnClickListener {
            val checkItem = mAvatarAdapter?.getCheckItem()
            // The value sent to the server is the adapter's value plus one, so a checked value of
            // 2 is sent as head index 3.
            requestUserInfo(checkItem!! + 1)
        })
    }

    private fun requestUserInfo(headIndex: Int) {
        // Network errors reach the error Consumer, which shows the error message and keeps the
        // screen open.
        UpdateUserInfoModel().updateUserInfo(headIndex).subscribe(Consumer { registeredBean ->
            if (registeredBean.code == "0000") {
                val account = registeredBean.result
                account?.let {
                    // The cached account and the token change only when the response carries a
                    // result. A "0000" code with a null result still closes the screen.
                    AccountSharedPreferences.getInstance().updateAccountData(account)
                }
                account?.token?.let {
                    TokenManager.updateToken(it)
                }
                finish()
            }
            registeredBean.message?.let { showToast(it) }
        }, Consumer { showToast(it.message ?: it.toString()) })
    }
}
