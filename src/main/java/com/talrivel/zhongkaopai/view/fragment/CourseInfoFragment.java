/*
 * Shows one course's header (title, view count, edition name), a tab pager of its sub-pages, and a
 * favorite toggle for the lesson currently being played. `initEventAndData` reads the course id
 * and asks the presenter whether the course has discussions, and `showDiscuss` then builds the
 * tabs from that answer. The presenter delivers the course detail to `showContent`, which picks a
 * default lesson as `playBean`; `playVideo` later swaps that lesson. Collect clicks go through the
 * presenter, and its answer returns in `showCollectResult`. All collect logic shares one piece of
 * state, the tag on `imageCollect`, where 1 means favorited and any other value means not.
 */
package com.talrivel.zhongkaopai.view.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseFragment;
import com.talrivel.zhongkaopai.model.bean.CourseDetailBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelOneBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelTwoBean;
import com.talrivel.zhongkaopai.model.event.PlayVideoEvent;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailContract;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailPresenter;
import com.talrivel.zhongkaopai.util.ToastUtil;
import com.talrivel.zhongkaopai.view.adapter.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情-课程信息
 */
public class CourseInfoFragment extends BaseFragment<CourseDetailPresenter> implements CourseDetailContract.View {
    /**
     * tablayout
     **/
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    /**
     * viewPage
     **/
    @BindView(R.id.view_page)
    ViewPager viewPage;
    /**
     * 收藏
     **/
    @BindView(R.id.image_collect)
    ImageView imageCollect;
    /**
     * 下载
     **/
    @BindView(R.id.image_download)
    ImageView imageDownload;
    /**
     * 分享
     **/
    @BindView(R.id.image_share)
    ImageView imageShare;
    /**
     * 浏览量
     **/
    @BindView(R.id.tv_browse)
    TextView tvBrowse;
    /**
     * 标题
     **/
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 版本名称
     **/
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * 存储fragment数据
     **/
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 存储fragment的tile
     **/
    private String[] titles;
    /**
     * 课程id
     **/
    private int courseId;
    /**
     * 课程详情bean
     **/
    private CourseDetailBean bean;
    /**
     * 正在观看的视频bean
     **/
    private CourseLevelTwoBean playBean;

    /**
     * fragment创建方法
     *
     * @param courseId 课程id
     * @return v
     */
    public static CourseInfoFragment newInstance(int courseId) {
        // The id is stored under "course_id", the same key `initEventAndData` reads back, so the
        // two strings must stay equal.
        Bundle bundle = new Bundle();
        bundle.putInt("course_id", courseId);
        CourseInfoFragment fragment = new CourseInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_info;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // This needs the fragment to have been built through `newInstance`, since only that path
        // sets the arguments bundle.
        courseId = getArguments().getInt("course_id");
        //是否有课程评论（影响tab布局）
        mPresenter.getDiscuss();
    }

    @Override
    public void showDiscuss(boolean hasDiscuss) {

        //固定fragment
        fragments.add(CourseDirectoryFragment.newInstance(courseId));
        // The directory tab is always first, and the discussion tab is added only when discussions
        // exist, so `titles` stays the same length as `fragments` (two with discussions, one
        // without).
        if (hasDiscuss) {
            fragments.add(CourseDiscussFragment.newInstance(courseId));
            titles = new String[]{"课程目录", "课程评论"};
        } else {
            titles = new String[]{"课程目录"};
        }
        // The tab layout builds its tabs from the pager, so the adapter is attached before
        // `setViewPager`.
        viewPage.setAdapter(new ViewPageAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPage);
    }

    @OnClick({R.id.image_share, R.id.image_collect, R.id.image_download})
    public void onClick(View view) {
        // `bean` stays null until `showContent` has run, so all three buttons do nothing but show
        // a message before the course detail arrives.
        if (bean == null) {
            ToastUtil.showLong("无法获取课程信息");
            return;
        }
        switch (view.getId()) {
            //分享
            case R.id.image_share:
                break;
            //收藏
            case R.id.image_collect:
                // `playBean` is still null when the course has no chapters or the first chapter
                // has no lessons.
                if (playBean == null) {
                    ToastUtil.showLong("无法获取课程信息");
                    break;
                }
                // Tag 1 means the lesson is already favorited, so it is removed by its stored
                // favorites id; otherwise it is added using the course id and the lesson id.
                if ((int) imageCollect.getTag() == 1) {
                    mPresenter.delCollect(playBean.getUcourseFavoritesId());
                } else {
                    mPresenter.addCollect(courseId, playBean.getId());
                }

                break;
            //下载
            case R.id.image_download:
                // Opens the download page for the same course id.
                start(CourseDownloadFragment.newInstance(courseId));
                break;
            default:
                break;
        }
    }

    @Override
    public void showContent(CourseDetailBean bean) {
        this.bean = bean;
        // The browse count is joined to its label as text, for example 120 becomes "浏览量：120".
        tvTitle.setText(bean.getResCourseVo().getName());
        tvBrowse.setText("浏览量：" + bean.getResCourseVo().getBrowseNo() + "");
        tvName.setText(bean.getResCourseVo().getEditionName());
        // The default lesson is the first lesson of the first chapter: with chapters [A, B] and
        // A's lessons [x, y], `playBean` becomes x. If either list is empty, `playBean` keeps its
        // earlier value.
        if (!bean.getResCourseVo().getPidList().isEmpty()) {
            CourseLevelOneBean levelOneBean = bean.getResCourseVo().getPidList().get(0);
            if (!levelOneBean.getResCourseCatalogList().isEmpty()) {
                playBean = levelOneBean.getResCourseCatalogList().get(0);
            }
        }
        // The tag is preset to 2 so `setCollectStatus` always finds an int to cast, even when no
        // lesson was found; in that case the icon shows "not collected".
        imageCollect.setTag(2);
        setCollectStatus();
    }

    /**
     * Copies the current lesson's flag into the view tag and picks the icon from it: flag 1 shows
     * `collect_pre`, and any other value shows `collect_nor`.
     */
    private void setCollectStatus() {
        if (null != playBean) {
            imageCollect.setTag(playBean.getFlag());
        }
        if ((int) imageCollect.getTag() == 1) {
            imageCollect.setImageResource(R.drawable.collect_pre);
        } else {
            imageCollect.setImageResource(R.drawable.collect_nor);
        }
    }

    @Override
    public void playVideo(PlayVideoEvent event) {
        // The event carries a chapter bean and a child index; the lesson at that index becomes
        // `playBean`, so the collect button acts on the video being watched.
        playBean = event.getBean().getResCourseCatalogList().get(event.getChildPosition());
        setCollectStatus();
    }

    @Override
    public void showCollectResult(String favoritesId, int flag) {
        // The flag from the presenter is written onto the lesson. An empty favorites id leaves the
        // stored id in place, so a later delete still has an id to send.
        playBean.setFlag(flag);
        if (!TextUtils.isEmpty(favoritesId)) {
            playBean.setUcourseFavoritesId(favoritesId);
        }
        setCollectStatus();
    }
}
