/*
 * Renders one question bank page as a TabLayout over a nested ViewPager with one child page per
 * subject. The child kind depends on type: 1 gives QuestionBankPractiseListFragment, and any other
 * value, including null, gives QuestionBankTestPaperListFragment. Each child receives the subject
 * name under "subjectString" and, when a grade was set, the grade under "gradeId". initView
 * attaches the presenter and builds the pages from a fixed list of nine subjects. setSubjectList
 * rebuilds them from a SubjectCourseFilterBean. The presenter is detached in onDestroy, and
 * showLoading reuses a single dialog.
 */
package com.talrivel.zhongkaopai.ui.activity.questionBank

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.mvp.contract.QuestionBankContract
import com.talrivel.zhongkaopai.mvp.model.bean.ProvinceBean
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBackListBean
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBankVersionBean
import com.talrivel.zhongkaopai.mvp.model.bean.SubjectCourseFilterBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestPaperBean
import com.talrivel.zhongkaopai.mvp.presenter.QuestionBankPresenter
import com.talrivel.zhongkaopai.widget.LoadingCenterDialog

class QuestionBankFragment: BaseAppFragment(), QuestionBankContract.View {
    /**
     * While this is null, the child bundles get no "gradeId" key at all.
     */
    private var gradeId:Int? = null
    private var type:Int? = null
    override fun getLayoutId(): Int {
        return   R.layout.layout_tab_pager
    }

    override fun lazyLoad() {
    }

    fun setGrade(gradeId: Int) {
        this.gradeId = gradeId
    }

    fun setType(type: Int) {
        this.type = type
    }

    /**
     * Attaching comes first, so the presenter holds this view before any page is built.
     */
    override fun initView() {
        presenter.attachView(this)
        requireView().findViewById<TabLayout>(R.id.tabLayout).setBackgroundColor(
            Color.parseColor(
                "#ffffff"))
        setList()
    }
    /**
     * Lazy creation means the presenter is made on first use, which is the attachView call in
     * initView.
     */
    private val presenter by lazy {  QuestionBankPresenter()}
    private fun setList() {
        val textList = listOf("语文","数学","英语","历史","政治","生物","地理","物理","化学");
        val list:MutableList<Fragment> = arrayListOf();
        val list2:MutableList<String> = arrayListOf();
        for (text in textList){
            //1 练习，其他 试卷
            if (type==null||type!=1){
                list.add(QuestionBankTestPaperListFragment().apply {
                    arguments= Bundle().apply {
                        if (gradeId!=null){
                            putInt("gradeId", gradeId!!)
                        }
                        putString("subjectString",text)
                    }
                }
                )
            }else{
                list.add(QuestionBankPractiseListFragment().apply {
                    arguments= Bundle().apply {
                        if (gradeId!=null){
                            putInt("gradeId", gradeId!!)
                        }
                        putString("subjectString",text)
                    }
                }
                )
            }
            list2.add(text)
        }

        // The child fragment manager is used because these pages are nested inside this fragment.
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = object :
            FragmentStatePagerAdapter(childFragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getItem(position: Int): Fragment {
                return list[position]
            }

            override fun getCount(): Int {
                return list.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return list2[position]
            }

        }
        // The tab labels come from getPageTitle, so list2 must stay index-aligned with list. For
        // example, tab 2 is "英语" and maps to the third child page.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
    }

    override fun setQuestionBankVersionBean(bean: QuestionBankVersionBean) {
    }

    /**
     * Builds the same kind of pages as setList, but takes subject names from
     * bean.result.subjectFilterRes. Setting a new adapter replaces every page built earlier.
     */
    override fun setSubjectList(bean: SubjectCourseFilterBean) {
        val list:MutableList<Fragment> = arrayListOf();
        val list2:MutableList<String> = arrayListOf();
        for (subject in bean.result?.subjectFilterRes as MutableList<SubjectCourseFilterBean.SubjectFilterResDTO>){
            //1 练习，其他 试卷
            if (type==null||type!=1){
                list.add(QuestionBankTestPaperListFragment().apply {
                    arguments= Bundle().apply {
                        if (gradeId!=null){
                            putInt("gradeId", gradeId!!)
                        }
                        putString("subjectString",subject.subjectName)
                    }
                }
                )
            }else{
                list.add(QuestionBankPractiseListFragment().apply {
                    arguments= Bundle().apply {
                        if (gradeId!=null){
                            putInt("gradeId", gradeId!!)
                        }
                        putString("subjectString",subject.subjectName)
                    }
                }
                )
            }
            list2.add(subject.subjectName.toString())
        }

        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = object :
            FragmentStatePagerAdapter(childFragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getItem(position: Int): Fragment {
                return list[position]
            }

            override fun getCount(): Int {
                return list.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return list2[position]
            }

        }
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
    }

    override fun setProvince(bean: ProvinceBean) {
        TODO("Not yet implemented")
    }

    override fun setQuestionBankTestPagerBean(index: Int, bean: TestPaperBean) {
    }

    override fun setQuestionBankListBean(bean: QuestionBackListBean) {
    }
    private var loadingCenterDialog:LoadingCenterDialog? = null
    override fun showLoading() {
        // The dialog is created on the first call only; later calls show the same instance again.
        if (loadingCenterDialog==null){
            loadingCenterDialog = LoadingCenterDialog(requireActivity())
        }
        loadingCenterDialog?.show()
    }

    override fun dismissLoading() {
        loadingCenterDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached after super.onDestroy, pairing with the attachView in
        // initView.
        presenter.detachView()
    }
}
