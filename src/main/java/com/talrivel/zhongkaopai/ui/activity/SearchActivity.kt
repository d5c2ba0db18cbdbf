/*
 * Runs a search screen. initData seeds a string list with six entries and hands the search layout
 * a history list, a hot-label list and a callback object, and that callback controls the result
 * list. Each Search appends the query to the shared list, shows mListView and binds a new
 * SearchAdapter over that list. Back first hides the list and detaches its adapter, and closes the
 * activity only when no results are showing. isShowList is the state shared between those two
 * callbacks.
 */
package com.talrivel.zhongkaopai.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.czp.searchmlist.mSearchLayout
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.ui.adapter.SearchAdapter
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseAppActivity() {
    // Data behind SearchAdapter. It keeps growing across searches, because Back clears the adapter
    // but never this list.
    private val list by lazy { ArrayList<String>() }
    // True while results are visible; Back reads it to choose between hiding the list and
    // finishing.
    private var isShowList = false
    // Lazy, so one manager is built once and reattached on every Search.
    private val linearLayoutManager by lazy {
        LinearLayoutManager(MyApplication.context,LinearLayoutManager.VERTICAL,false)
    }

    override fun layoutId() = R.layout.activity_search

    override fun initView() {
    }

    override fun initData() {
        list.add("1111")
        list.add("2222")
        list.add("3333")
        list.add("4444")
        list.add("5555")
        list.add("6666")
        val searchStr: List<String> = "".split(",")
        // Split on commas, with repeated labels kept in their original order.
        val hotLabelStr: List<String> = "开学时间,初二数学,准高一,开学时间,初二数学,准高一x,开学时间,初二数学,准高一,开学时间,初二数学,准高一".split(",")
        mSearchLayout.initData(searchStr, hotLabelStr, object :
            mSearchLayout.setSearchCallBackListener {
            override fun SaveOldData(oldList: ArrayList<String>?) {
            }
            // After two searches the adapter holds eight items: the six seeded entries plus both
            // queries.
            override fun Search(search: String) {
                isShowList = true
                mListView.visibility = View.VISIBLE
                //更新listview
                list.add(search)
                val searchAdapter=SearchAdapter(this@SearchActivity,list)
                mListView?.run {
                    layoutManager = linearLayoutManager
                    adapter = searchAdapter
                }

            }

            override fun Back() {
                // Two-step back: the first press after a search hides the results, and the next
                // press finishes.
                if (isShowList){
                    isShowList=false
                    mListView.visibility = View.GONE
                    mListView.adapter=null
                }else
                finish()
            }

            override fun ClearOldData() {
            }
        })
    }

    override fun start() {
    }

}
