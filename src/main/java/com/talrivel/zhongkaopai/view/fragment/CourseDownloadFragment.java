/*
 * Lets the user pick catalog entries of a course and queue them for download. showContent rebuilds
 * the chapter tree and marks entries already downloaded by asking the presenter about each video
 * URL. Confirm checks the network rule and then calls DownloadManager.init once per selected
 * entry. Each listener adds a download task, starts DownloadService, and stores a DownloadBean
 * through the presenter. The courseBean set in showContent is read later by those listeners, so
 * confirm relies on the detail having loaded. The tag on btnAll holds the select-all toggle state.
 */
package com.talrivel.zhongkaopai.view.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvelia.sdk.DownloadManager;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.app.App;
import com.talrivel.zhongkaopai.base.BaseFragment;
import com.talrivel.zhongkaopai.common.Constants;
import com.talrivel.zhongkaopai.common.DownloadService;
import com.talrivel.zhongkaopai.model.bean.CourseDetailBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelOneBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelTwoBean;
import com.talrivel.zhongkaopai.model.bean.CourseListBean;
import com.talrivel.zhongkaopai.model.bean.DownloadBean;
import com.talrivel.zhongkaopai.presenter.course.CourseDownloadContract;
import com.talrivel.zhongkaopai.presenter.course.CourseDownloadPresenter;
import com.talrivel.zhongkaopai.util.SystemUtil;
import com.talrivel.zhongkaopai.util.ToastUtil;
import com.talrivel.zhongkaopai.view.adapter.CourseDownloadAdapter;
import com.talrivel.zhongkaopai.view.widget.video.Const96k;

import java.util.List;

/**
 * 课程下载
 */
public class CourseDownloadFragment extends BaseFragment<CourseDownloadPresenter> implements CourseDownloadContract.View, Const96k {

    @BindView(R.id.image_close)
    ImageView imageClose;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_all)
    Button btnAll;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Read from the arguments in initEventAndData; it is also written into each stored
     * DownloadBean.
     */
    private int courseId;
    private CourseDownloadAdapter mAdapter;
    /**
     * The course object from the last showContent. The listeners read its name and image when
     * building DownloadBeans.
     */
    private CourseListBean courseBean;

    public static CourseDownloadFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("course_id", id);
        CourseDownloadFragment fragment = new CourseDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_download;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        courseId = getArguments().getInt("course_id");
        // The tag values mean: 1, the next press selects all; 2, the next press cancels all. The
        // confirm reset sets the tag back to 1.
        btnAll.setTag(1);
        initRecyclerView();
        //加载数据
        mPresenter.getCourseDetail(courseId);
    }

    private void initRecyclerView() {
        mAdapter = new CourseDownloadAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showContent(CourseDetailBean bean) {
        courseBean = bean.getResCourseVo();
        // Clearing the selection and the data first means a repeated showContent rebuilds the tree
        // instead of appending a second copy.
        mAdapter.cancelAll();
        mAdapter.getData().clear();
        for (CourseLevelOneBean oneBean : courseBean.getPidList()) {
            for (CourseLevelTwoBean twoBean : oneBean.getResCourseCatalogList()) {
                // The lookup key is the video URL plus ".1.10", the same 1 and 10 passed to
                // DownloadManager.add in onComplete. For example, URL "v/a" is checked as
                // "v/a.1.10".
                if (mPresenter.hasDownload(twoBean.getVideoUrl() + ".1.10")) {
                    twoBean.setHasDownload(true);
                } else {
                    twoBean.setHasDownload(false);
                }
                // The chapter name is stored on the child so that onComplete can build names such
                // as "Chapter 1-Lesson 2".
                twoBean.setParentName(oneBean.getName());
                oneBean.addSubItem(twoBean);
            }
            mAdapter.addData(oneBean);
        }
        if (!mAdapter.getData().isEmpty()) {
            mAdapter.expandAll();
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.layout_close, R.id.btn_all, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_close:
                _mActivity.onBackPressed();
                break;
            case R.id.btn_all:
                // Flips between selectAll and cancelAll, updating the button text and tag to
                // match.
                if ((int) btnAll.getTag() == 1) {
                    mAdapter.selectAll();
                    btnAll.setText("取消全选");
                    btnAll.setTag(2);
                } else {
                    mAdapter.cancelAll();
                    btnAll.setText("全选");
                    btnAll.setTag(1);
                }
                break;
            case R.id.btn_confirm:
                // Downloading goes ahead on Wi-Fi, or on any network when the presenter's
                // getWifiPlay returns true; otherwise only the hint toast is shown.
                if (SystemUtil.isWifiConnected() || mPresenter.getWifiPlay()) {
                    List<CourseLevelTwoBean> downloadList = mAdapter.getSelectList();
                    if (downloadList.isEmpty()) {
                        ToastUtil.showLong("请选择下载内容");
                    } else {
                        // Each selected entry gets its own init call and listener, carrying its
                        // index and the total count so that only one listener does the final
                        // reset.
                        for (int i = 0; i < downloadList.size(); i++) {
                            DownloadManager.init(Constants.PATH_SDCARD, new MyOnDownloaderInitCompleteListener(downloadList.get(i), i, downloadList.size()));
                        }
                    }
                } else {
                    ToastUtil.showLong("请在wifi网络下载\n可前往设置中开启非wifi网络下载");
                }
                break;
        }
    }

    /**
     * Per-entry callback for DownloadManager.init. It captures the entry, its index in the
     * selection and the selection size.
     */
    private class MyOnDownloaderInitCompleteListener implements DownloadManager.OnDownloaderInitCompleteListener {

        private CourseLevelTwoBean bean;
        private int position;
        private int size;

        public MyOnDownloaderInitCompleteListener(CourseLevelTwoBean bean, int position, int size) {
            this.bean = bean;
            this.position = position;
            this.size = size;
        }

        @Override
        public void onComplete() {
            // The task id returned by DownloadManager.add is used both to start DownloadService
            // and as the DownloadBean id.
            String taskId = DownloadManager.add(bean.getVideoUrl(), 1, 10);
            DownloadService.start(App.getInstance(), taskId, true);
            //加入数据库
            DownloadBean downloadBean = new DownloadBean();
            downloadBean.setId(taskId);
            downloadBean.setCourseId(courseId);
            downloadBean.setChapterId(bean.getId());
            downloadBean.setTitle(courseBean.getName());
            downloadBean.setName(bean.getParentName() + "-" + bean.getName());
            downloadBean.setCourseImage(courseBean.getImagePc());
            downloadBean.setChapterImage(bean.getCatalogImage());
            downloadBean.setUrl(bean.getVideoUrl());
            mPresenter.insertDownloadBean(downloadBean);
            // 录播已下载
            bean.setHasDownload(true);
            // Runs in the listener built for the last selected entry (index 2 when 3 are
            // selected), whichever callback arrives first. It shows the toast and resets selection
            // and the toggle.
            if (position == size - 1) {
                ToastUtil.showShort("已添加至下载列表");
                mAdapter.cancelAll();
                btnAll.setText("全选");
                btnAll.setTag(1);
            }
        }

        @Override
        public void onError(Exception e) {
            ToastUtil.showShort(bean.getName() + "\n下载失败,请重新试");
        }
    }
}
