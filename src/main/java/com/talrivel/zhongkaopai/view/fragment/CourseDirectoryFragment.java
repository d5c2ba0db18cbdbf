/*
 * Shows a course's chapter tree as a fully expanded list. The fragment reads the course id from
 * its arguments, asks the presenter for the course detail, and gets the result back through
 * showContent. showContent attaches each chapter's catalog entries to it as sub-items before
 * handing it to the adapter. playVideo tells the adapter which catalog entry is now playing.
 */
package com.talrivel.zhongkaopai.view.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseFragment;
import com.talrivel.zhongkaopai.model.bean.CourseDetailBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelOneBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelTwoBean;
import com.talrivel.zhongkaopai.model.event.PlayVideoEvent;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailContract;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailPresenter;
import com.talrivel.zhongkaopai.view.adapter.CourseDirectoryAdapter;

import java.util.List;

/**
 * 课程目录
 */
public class CourseDirectoryFragment extends BaseFragment<CourseDetailPresenter> implements CourseDetailContract.View {

    @BindView(R.id.view_main)
    RecyclerView viewMain;

    private CourseDirectoryAdapter mAdapter;
    /**
     * Filled from the fragment arguments in initRecyclerView and passed to the presenter in
     * initEventAndData.
     */
    private int courseId;

    /**
     * The "course_id" key written here has to match the key read back in initRecyclerView.
     */
    public static CourseDirectoryFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("course_id", id);
        CourseDirectoryFragment fragment = new CourseDirectoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_directory;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // This must run before the presenter call, because it is what sets courseId; otherwise the
        // request would go out with 0.
        initRecyclerView();
        //加载数据
        mPresenter.getCourseDetail(courseId);
    }

    private void initRecyclerView() {
        courseId = getArguments().getInt("course_id");
        mAdapter = new CourseDirectoryAdapter();
        viewMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewMain.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(2);
    }

    @Override
    public void showContent(CourseDetailBean courseDetailBean) {
        // Each level-one bean gets its level-two catalog beans as sub-items before it is added, so
        // expandAll can open them.
        List<CourseLevelOneBean> oneBeanList = courseDetailBean.getResCourseVo().getPidList();
        mAdapter.setOneBeanList(oneBeanList);
        for (CourseLevelOneBean oneBean : oneBeanList) {
            for (CourseLevelTwoBean twoBean : oneBean.getResCourseCatalogList()) {
                oneBean.addSubItem(twoBean);
            }
            mAdapter.addData(oneBean);
        }
        // The expand and redraw steps only run when at least one chapter was added.
        if (!mAdapter.getData().isEmpty()) {
            mAdapter.expandAll();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void playVideo(PlayVideoEvent event) {
        // Takes the child at the event's childPosition from the event's chapter bean, hands it to
        // the adapter as the playing bean, and redraws every row.
        mAdapter.setPlayBean(event.getBean().getResCourseCatalogList().get(event.getChildPosition()));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCollectResult(String message, int code) {

    }

    @Override
    public void showDiscuss(boolean isCourseTag) {

    }
}
