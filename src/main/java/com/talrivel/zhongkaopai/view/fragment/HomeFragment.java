/*
 * Home screen: a toolbar with search, and a pull-to-refresh two-column grid of course sections
 * grouped by grade under a banner carousel header. `initEventAndData` sets up the toolbar, list,
 * adapter and carousel, then requests data. `showHomeDate` stores the `HomeBean` and flattens it
 * into header and course items, starting each grade with its Tb list. Clicking tab one or tab two
 * on a grade header swaps the courses under that header between the grade's Tb and Xj lists;
 * `replaceList` does this by editing the adapter's data in place. Searching and opening a course
 * both require a non-empty user id and otherwise open the login screen. Carousel clicks are
 * forwarded to an outside `OnButtonClick`.
 */
package com.talrivel.zhongkaopai.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.orhanobut.logger.Logger;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseFragment;
import com.talrivel.zhongkaopai.model.bean.BannerBean;
import com.talrivel.zhongkaopai.model.bean.CourseListBean;
import com.talrivel.zhongkaopai.model.bean.HomeBean;
import com.talrivel.zhongkaopai.model.bean.HomeSectionBean;
import com.talrivel.zhongkaopai.presenter.home.HomeContract;
import com.talrivel.zhongkaopai.presenter.home.HomePresenter;
import com.talrivel.zhongkaopai.view.activity.CourseDetailActivity;
import com.talrivel.zhongkaopai.view.activity.LoginActivity;
import com.talrivel.zhongkaopai.view.activity.SearchActivity;
import com.talrivel.zhongkaopai.view.adapter.HomeAdapter;
import com.talrivel.zhongkaopai.view.adapter.PageLoopAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {
    /**
     * toolbar
     **/
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    /**
     * title
     **/
    @BindView(R.id.tool_bar_title)
    TextView title;
    /**
     * recycler
     **/
    @BindView(R.id.view_main)
    RecyclerView viewMain;
    /**
     * 刷新
     **/
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * rollPager
     **/
    private RollPagerView rollPager;
    /**
     * rollPager adapter
     **/
    private PageLoopAdapter loopAdapter;
    /**
     * 首页adapter
     **/
    private HomeAdapter mAdapter;
    /**
     * rollPage 头部view
     **/
    private View homeHead;
    /**
     * 首页bean
     **/
    private HomeBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        title.setText("首页");
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // 搜索
                    case R.id.action_search:
                        // Search opens only for a logged-in user, meaning a non-empty user id from
                        // the presenter.
                        if (!TextUtils.isEmpty(mPresenter.getUserId())) {
                            SearchActivity.openActivity(getActivity(), 1);
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    default:
                        break;
                }
                // Returns true for every menu item, so each click is treated as handled.
                return true;
            }
        });

        initRecyclerView();
        mPresenter.getHomeDate();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        //初始化Adapter
        mAdapter = new HomeAdapter();
        // Two columns, so course items sit side by side under each header.
        viewMain.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        viewMain.setAdapter(mAdapter);
        //动画
        mAdapter.openLoadAnimation(2);
        //下拉刷新
        swipeRefresh.setColorSchemeResources(R.color.color_main);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads everything; the spinner is stopped in `showHomeDate`.
                mPresenter.getHomeDate();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Users who are not logged in go to login on any item tap. Header items are
                // skipped, and only course items open the detail screen by course id.
                if (TextUtils.isEmpty(mPresenter.getUserId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    HomeSectionBean bean = (HomeSectionBean) mAdapter.getData().get(position);
                    if (!bean.isHeader) {
                        CourseListBean course = (CourseListBean) bean.t;
                        CourseDetailActivity.openActivity(getActivity(), course.getId());
                    }
                }
            }
        });
        //选项卡切换
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // `position` indexes the adapter's data list, which holds both headers and
                // courses.
                HomeSectionBean bean = (HomeSectionBean) mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_type_one:
                        // Type 0 means the Tb list is already shown, so tapping the same tab again
                        // does nothing.
                        if (bean.getType() == 0) {
                            break;
                        }
                        bean.setType(0);
                        if ("初一课程".equals(bean.header)) {
                            // The count is the size of the list now on screen plus one, so
                            // `replaceList` removes exactly the courses shown under this header.
                            // Example: a header at index 5 showing three Xj items gives a count of
                            // 4, so three items are removed at index 6 and the Tb list is inserted
                            // there.
                            replaceList(HomeFragment.this.bean.getResCourseTbVoOneList(), position, HomeFragment.this.bean.getResCourseXjVoOneList().size() + 1);
                        }
                        if ("初二课程".equals(bean.header)) {
                            replaceList(HomeFragment.this.bean.getResCourseTbVoTwoList(), position, HomeFragment.this.bean.getResCourseXjVoTwoList().size() + 1);
                        }
                        if ("初三课程".equals(bean.header)) {
                            replaceList(HomeFragment.this.bean.getResCourseTbVoThreeList(), position, HomeFragment.this.bean.getResCourseXjVoThreeList().size() + 1);
                        }
                        break;
                    case R.id.tv_type_two:
                        if (bean.getType() == 1) {
                            break;
                        }
                        // Type 1 marks the Xj list as shown; the count here is taken from the Tb
                        // list currently under the header.
                        bean.setType(1);
                        if ("初一课程".equals(bean.header)) {
                            replaceList(HomeFragment.this.bean.getResCourseXjVoOneList(), position, HomeFragment.this.bean.getResCourseTbVoOneList().size() + 1);
                        }
                        if ("初二课程".equals(bean.header)) {
                            replaceList(HomeFragment.this.bean.getResCourseXjVoTwoList(), position, HomeFragment.this.bean.getResCourseTbVoTwoList().size() + 1);
                        }
                        if ("初三课程".equals(bean.header)) {
                            replaceList(HomeFragment.this.bean.getResCourseXjVoThreeList(), position, HomeFragment.this.bean.getResCourseTbVoThreeList().size() + 1);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        //rollPager 添加至Header
        homeHead = getActivity().getLayoutInflater().inflate(R.layout.view_home_head, null);
        rollPager = homeHead.findViewById(R.id.roll_pager);
        initRollPager();
        mAdapter.setHeaderView(homeHead);
    }

    /***
     * 轮播初始化
     */
    private void initRollPager() {
        //init adapter
        loopAdapter = new PageLoopAdapter(rollPager, getActivity());
        rollPager.setAdapter(loopAdapter);
        // The page dots are white for the current page and a translucent light color for the rest.
        rollPager.setHintView(new ColorPointHintView(getActivity(), Color.WHITE, Color.parseColor("#60EEEEEE")));
        loopAdapter.setOnItemClickListener(new PageLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click is forwarded only if an outside listener is set; the page position is
                // not passed on.
                if (onButtonClick != null) {
                    Logger.i("点击轮播轮播");
                    onButtonClick.onClick(rollPager);
                }
            }
        });
    }

    @Override
    public void showHomeDate(HomeBean bean) {
        this.bean = bean;
        // Stops the pull-to-refresh spinner when this load was started by a swipe.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        //轮播
        if (bean.getResWebsiteImagesList().isEmpty()) {
            bean.getResWebsiteImagesList().add(new BannerBean());
        }

        // Each grade is one header followed by its Tb courses, which is the view that tab one
        // represents.
        List<HomeSectionBean> list = new ArrayList<>();

        list.add(new HomeSectionBean(true, "初一课程"));
        for (CourseListBean courseBean : bean.getResCourseTbVoOneList()) {
            list.add(new HomeSectionBean(courseBean));
        }

        list.add(new HomeSectionBean(true, "初二课程"));
        for (CourseListBean courseBean : bean.getResCourseTbVoTwoList()) {
            list.add(new HomeSectionBean(courseBean));
        }

        list.add(new HomeSectionBean(true, "初三课程"));
        for (CourseListBean courseBean : bean.getResCourseTbVoThreeList()) {
            list.add(new HomeSectionBean(courseBean));
        }

        // Replacing the list resets any tab switches made before the refresh.
        mAdapter.setNewData(list);
        loopAdapter.setNewData(bean.getResWebsiteImagesList());
    }

    /**
     * 列表数据替换
     *
     * @param list     之后的数据
     * @param position 标题位置
     * @param count    需要移除次数
     */
    private void replaceList(List<CourseListBean> list, int position, int count) {
        // Wraps each course in a section item so it can be inserted into the mixed list.
        List<HomeSectionBean> newList = new ArrayList<>();
        for (CourseListBean bean : list) {
            newList.add(new HomeSectionBean(bean));
        }
        // Removes `count - 1` items, always at the slot right after the header, because each
        // removal shifts the later items up.
        for (int j = 0; j < count - 1; j++) {
            mAdapter.getData().remove(position + 1);
        }
        // Inserts the new courses directly below the header and redraws the whole list.
        mAdapter.getData().addAll(position + 1, newList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel is created in `initEventAndData`, so it may still be null here; auto-play
        // follows the fragment's resume and pause.
        if (rollPager != null) {
            rollPager.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rollPager != null) {
            rollPager.pause();
        }
    }

    /**
     * 轮播点击回调
     */
    public interface OnButtonClick {
        void onClick(View view);
    }

    /**
     * This stays null until `setOnButtonClick` is called, and carousel taps are ignored while it
     * is null.
     */
    private OnButtonClick onButtonClick;

    public OnButtonClick getOnButtonClick() {
        return onButtonClick;
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }
}
