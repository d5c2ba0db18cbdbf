/*
 * Shows a paged discussion list for one course and lets the user post a comment. The course id
 * travels from the arguments into every presenter call. The first page and any reload arrive
 * through showContent and replace the list. Later pages arrive through showMoreContent and are
 * appended, which also ends or completes the adapter's load-more state. After a successful post,
 * addResult hides the keyboard and reloads the first page.
 */
package com.talrivel.zhongkaopai.view.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseFragment;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.presenter.course.CourseDiscussContract;
import com.talrivel.zhongkaopai.presenter.course.CourseDiscussPresenter;
import com.talrivel.zhongkaopai.util.ToastUtil;
import com.talrivel.zhongkaopai.view.adapter.CourseDiscussAdapter;

import java.util.List;

/**
 * 课程讨论
 */
public class CourseDiscussFragment extends BaseFragment<CourseDiscussPresenter> implements CourseDiscussContract.View {

    @BindView(R.id.view_main)
    RecyclerView viewMain;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.image_commit)
    ImageView imageCommit;

    private CourseDiscussAdapter mAdapter;
    /**
     * Read from the arguments in initRecyclerView, then used for the first load, for load-more
     * requests and when posting.
     */
    private int courseId;

    public static CourseDiscussFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("course_id", id);
        CourseDiscussFragment fragment = new CourseDiscussFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_discuss;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // Runs first so that courseId is set before getDiscussList uses it.
        initRecyclerView();
        //加载数据
        mPresenter.getDiscussList(courseId);
    }

    private void initRecyclerView() {
        courseId = getArguments().getInt("course_id");
        mAdapter = new CourseDiscussAdapter();
        viewMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewMain.setAdapter(mAdapter);
        // Stops this RecyclerView from taking part in nested scrolling with an enclosing scrolling
        // parent.
        viewMain.setNestedScrollingEnabled(false);
        mAdapter.openLoadAnimation(2);
        // When the adapter asks for the next page, the presenter is called, and it answers through
        // showMoreContent.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreDiscussList(courseId);
            }
        }, viewMain);
    }

    @Override
    public void showContent(List<UserBean> beanList) {
        // Replaces the whole adapter list, so a reload after posting does not duplicate rows.
        mAdapter.setNewData(beanList);
    }

    @Override
    public void showMoreContent(List<UserBean> beanList, boolean isLastPage) {
        mAdapter.addData(beanList);
        // On the last page the load-more footer is ended; otherwise it is marked complete so the
        // next page can be requested.
        if (isLastPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick(R.id.image_commit)
    public void onClick() {
        String content = etContent.getText().toString();
        // TextUtils.isEmpty rejects null and "", but a text made only of spaces still gets posted.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLong("内容为空");
        } else {
            mPresenter.addDiscuss(courseId, content);
        }
    }

    @Override
    public void addResult() {
        //隐藏软键盘
        hideSoftInput();
        //刷新
        mPresenter.getDiscussList(courseId);
        ToastUtil.showLong("发表成功");
    }
}
