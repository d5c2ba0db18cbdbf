package com.talrivel.zhongkaopai.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talrivel.librarys.view.MultipleStatusView

/**
 * Base of the program's fragments: inflates getLayoutId(), then runs initView() and lazyLoad()
 * once the view exists. A retry tap on the status view loads again.
 */
abstract class BaseAppFragment : Fragment() {

    protected var mLayoutStatusView: MultipleStatusView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        mLayoutStatusView?.setOnClickListener { lazyLoad() }
        lazyLoad()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun lazyLoad()
}
