/*
 * Hosts a single SyncFragment in fl_container, with the nav bar title taken from the intent: the
 * first title literal is kept and any other value or missing extras fall back to the second.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.gyf.immersionbar.ImmersionBar
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ui.fragment.SyncFragment

import kotlinx.android.synthetic.main.activity_fragment_sync.*

class SyncFragmentActivity : BaseActivity() {
    private var mSyncFragment: SyncFragment? = null
    override fun layoutId(): Int {
        return R.layout.activity_fragment_sync
    }

    override fun initData() {

    }

    override fun initView() {
        val bundle = intent.extras
        val title = if (bundle != null && bundle.getString("title") == "同步课程")
            "同步课程"
        else
            "衔接课程"
        // Reuses a fragment already registered under the "sync" tag, such as one restored after
        // recreation, so a second copy is not added.
        mSyncFragment = mSyncFragment ?: supportFragmentManager.findFragmentByTag("sync") as? SyncFragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (mSyncFragment == null || fragmentTransaction.show(mSyncFragment!!) == null) {
            mSyncFragment = SyncFragment.getInstance(title)
            fragmentTransaction.add(R.id.fl_container, mSyncFragment!!, "sync")
        }
        // Unlike commit, this does not throw if the activity state has already been saved, though
        // the transaction may then be lost.
        fragmentTransaction.commitAllowingStateLoss()
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .fitsSystemWindows(true)
                .init()
        nav_title.text = title
        nav_back.setOnClickListener { finish() }
    }

    override fun start() {

    }
}
