/*
 * Shows a filterable, paged list of courses and lets the user narrow it by grade, subject and, for
 * non-synchronous courses, category through three drop-down popups. The filter values live in the
 * grade, subjectId and stageId fields. Changing one of them, pulling to refresh or the first setup
 * calls getCourseList, and the presenter answers through showContent; scrolling to the end asks
 * for more, and the presenter answers through showMoreContent. Subject options are fetched from
 * the presenter first, and that popup opens only when showSubject receives them. setStateAndUi
 * keeps each filter header's colour, arrow and the shared cover in step with whether its popup is
 * open, and each popup's dismiss listener puts its header back to closed.
 */
package com.talrivel.zhongkaopai.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseFragment;
import com.talrivel.zhongkaopai.model.bean.CourseListBean;
import com.talrivel.zhongkaopai.model.bean.TypeBean;
import com.talrivel.zhongkaopai.presenter.course.CourseContract;
import com.talrivel.zhongkaopai.presenter.course.CoursePresenter;
import com.talrivel.zhongkaopai.view.activity.CourseDetailActivity;
import com.talrivel.zhongkaopai.view.activity.LoginActivity;
import com.talrivel.zhongkaopai.view.activity.SearchActivity;
import com.talrivel.zhongkaopai.view.adapter.CourseAdapter;
import com.talrivel.zhongkaopai.view.adapter.PopupAdapter;
import com.talrivel.zhongkaopai.view.widget.popupwindow.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment<CoursePresenter> implements CourseContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_search)
    ImageView imageSearch;
    @BindView(R.id.view_main)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.image_level)
    ImageView imageLevel;
    @BindView(R.id.layout_level)
    LinearLayout layoutLevel;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.image_subject)
    ImageView imageSubject;
    @BindView(R.id.layout_subject)
    LinearLayout layoutSubject;
    @BindView(R.id.image_cover)
    ImageView imageCover;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.image_version)
    ImageView imageVersion;
    @BindView(R.id.layout_version)
    LinearLayout layoutVersion;

    CourseAdapter mAdapter;

    /**
     * Each popup is rebuilt whenever it is opened while not showing; the reference is kept so the
     * showing check and the item click's dismiss can reach the current instance.
     */
    CommonPopupWindow popupOne, popupTwo, popupThree;

    /**
     * Fixed option lists for the grade and category popups, built once in initEventAndData; in
     * both, id 0 is the "全部" (all) entry.
     */
    List<TypeBean> levelList, typeList;

    /**
     * All three filters start at 0, which matches the id of the all entries, so the first load is
     * unfiltered; subjectId 0 is sent to the presenter as an empty string rather than "0".
     */
    int grade; //年级
    int subjectId; //科目
    int stageId; //类别
    int courseType; //1-同步课程 其他-衔接课程

    /**
     * Each filter header has a closed (NORMAL) and an open (SHOW) state; setStateAndUi maps each
     * one to colours and arrows. mCurrentState starts at -1, which matches none of them.
     */
    public static final int CURRENT_STATE_LEVEL_NORMAL = 0;
    public static final int CURRENT_STATE_LEVEL_SHOW = 1;

    public static final int CURRENT_STATE_SUBJECT_NORMAL = 2;
    public static final int CURRENT_STATE_SUBJECT_SHOW = 3;

    public static final int CURRENT_STATE_VERSION_NORMAL = 4;
    public static final int CURRENT_STATE_VERSION_SHOW = 5;

    int mCurrentState = -1;

    /**
     * The course type goes into the arguments bundle so that initEventAndData can read it back,
     * and Android keeps arguments when it re-creates the fragment.
     */
    public static CourseFragment newInstance(int courseType) {
        Bundle bundle = new Bundle();
        bundle.putInt("courseType", courseType);
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initInject() {
        // Fills mPresenter through the fragment component; every list, subject and user-id call
        // below goes through that presenter.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initEventAndData() {
        // Falls back to 1 when the key is absent; courseType 1 also hides the category header, so
        // its popup can only be opened for other types.
        courseType = getArguments().getInt("courseType", 1);
        tvTitle.setText(courseType == 1 ? "同步课程" : "衔接课程");
        layoutVersion.setVisibility(courseType == 1 ? View.GONE : View.VISIBLE);
        // The option lists and the adapter must exist before the first request, because its
        // response is written to mAdapter in showContent.
        initLevelList();
        initTypeList();
        initRecyclerView();
        getCourseList();
    }

    /**
     * Grade options with ids 0 to 3; the popup copies the chosen id straight into grade, so these
     * ids are what the presenter receives.
     */
    private void initLevelList() {
        levelList = new ArrayList<>();
        TypeBean typeBean = new TypeBean(0, "全部");
        levelList.add(typeBean);
        TypeBean typeBean1 = new TypeBean(1, "初一");
        levelList.add(typeBean1);
        TypeBean typeBean2 = new TypeBean(2, "初二");
        levelList.add(typeBean2);
        TypeBean typeBean3 = new TypeBean(3, "初三");
        levelList.add(typeBean3);
    }

    /**
     * Category options with ids 0 to 2; the chosen id goes straight into stageId.
     */
    private void initTypeList() {
        typeList = new ArrayList<>();
        TypeBean typeBean = new TypeBean(0, "全部");
        typeList.add(typeBean);
        TypeBean typeBean1 = new TypeBean(1, "暑假课程");
        typeList.add(typeBean1);
        TypeBean typeBean2 = new TypeBean(2, "寒假课程");
        typeList.add(typeBean2);
    }

    private void initRecyclerView() {
        mAdapter = new CourseAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setAdapter(mAdapter);
        swipeRefresh.setColorSchemeResources(R.color.color_main);
        // Pull-to-refresh reloads the first page with the current filters; showContent stops the
        // spinner when the data arrives.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCourseList();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // TextUtils.isEmpty treats both null and "" as not logged in, so such users go to
                // the login screen instead of the detail page.
                if (TextUtils.isEmpty(mPresenter.getUserId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                CourseDetailActivity.openActivity(getActivity(), mAdapter.getItem(position).getId());
            }
        });
        // Passing recyclerView lets the adapter fire this when the last row comes into view. The
        // call repeats the filters of getCourseList but passes no page number, so the paging
        // position is held outside this fragment.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreCourseList(courseType, grade,
                        subjectId == 0 ? "" : subjectId + "", "", stageId);
            }
        }, recyclerView);
    }

    /**
     * Requests the first page with the current filters. Example: courseType 2, grade 3, subjectId
     * 0 and stageId 1 become getCourseList(2, 3, "", "", 1), and subjectId 7 would be sent as "7";
     * the fourth argument is always empty.
     */
    private void getCourseList() {
        mPresenter.getCourseList(courseType, grade,
                subjectId == 0 ? "" : subjectId + "", "", stageId);
    }

    @Override
    public void showContent(List<CourseListBean> mContentList) {
        // The spinner is turned off only when a pull started this load; initial and
        // filter-triggered loads never turned it on.
        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        // Replaces the rows rather than appending, so a new filter shows only matching courses;
        // disableLoadMoreIfNotFullPage then turns load-more off when the first page does not fill
        // the list.
        mAdapter.setNewData(mContentList);
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void showMoreContent(List<CourseListBean> mContentList, boolean pageNumberEnd) {
        mAdapter.addData(mContentList);
        // true shows the end footer and stops further load-more requests; false lets load-more
        // fire again for the next page.
        if (pageNumberEnd) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.image_search, R.id.layout_level, R.id.layout_subject,
            R.id.layout_version})
    public void onClick(View view) {
        // All four views share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.image_search:
                // Search is gated on login in the same way as opening a course.
                if (TextUtils.isEmpty(mPresenter.getUserId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                SearchActivity.openActivity(getActivity(), 1);
                break;
            case R.id.layout_level:
                // If the grade popup is already open, showPopupWindowOne returns at once, and only
                // the header's open state is applied again.
                showPopupWindowOne(levelList);
                setStateAndUi(CURRENT_STATE_LEVEL_SHOW);
                break;
            case R.id.layout_subject:
                // The subject popup is not opened here: the presenter fetches the subjects, and
                // showSubject opens it. The header switches to its open look right away, before
                // the list arrives.
                mPresenter.getSubject();
                setStateAndUi(CURRENT_STATE_SUBJECT_SHOW);
                break;
            case R.id.layout_version:
                showPopupWindowThree(typeList);
                setStateAndUi(CURRENT_STATE_VERSION_SHOW);
                break;
        }
    }

    @Override
    public void showSubject(List<TypeBean> subjectList) {
        showPopupWindowTwo(subjectList);
    }

    /**
     * Open states use the main colour and the down arrow and show imageCover; closed states use
     * color_33 and the up arrow and hide it. Only the header named by the state changes, and the
     * cover is shared, so closing any popup hides the cover.
     */
    private void setStateAndUi(int state) {
        this.mCurrentState = state;
        switch (mCurrentState) {
            case CURRENT_STATE_LEVEL_NORMAL:
                tvLevel.setTextColor(getResources().getColor(R.color.color_33));
                imageLevel.setImageResource(R.drawable.up);
                imageCover.setVisibility(View.GONE);
                break;
            case CURRENT_STATE_LEVEL_SHOW:
                tvLevel.setTextColor(getResources().getColor(R.color.color_main));
                imageLevel.setImageResource(R.drawable.down);
                imageCover.setVisibility(View.VISIBLE);
                break;
            case CURRENT_STATE_SUBJECT_NORMAL:
                tvSubject.setTextColor(getResources().getColor(R.color.color_33));
                imageSubject.setImageResource(R.drawable.up);
                imageCover.setVisibility(View.GONE);
                break;
            case CURRENT_STATE_SUBJECT_SHOW:
                tvSubject.setTextColor(getResources().getColor(R.color.color_main));
                imageSubject.setImageResource(R.drawable.down);
                imageCover.setVisibility(View.VISIBLE);
                break;
            case CURRENT_STATE_VERSION_NORMAL:
                tvVersion.setTextColor(getResources().getColor(R.color.color_33));
                imageVersion.setImageResource(R.drawable.up);
                imageCover.setVisibility(View.GONE);
                break;
            case CURRENT_STATE_VERSION_SHOW:
                tvVersion.setTextColor(getResources().getColor(R.color.color_main));
                imageVersion.setImageResource(R.drawable.down);
                imageCover.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns early if this popup is already open; otherwise it builds a new popup, so the
     * highlighted entry always reflects the current grade.
     */
    private void showPopupWindowOne(final List<TypeBean> list) {
        if (popupOne != null && popupOne.isShowing()) return;
        popupOne = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.popup_kind)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RecyclerView mRecyclerView = view.findViewById(R.id.recycle_view);
                        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        PopupAdapter popupAdapter = new PopupAdapter();
                        mRecyclerView.setAdapter(popupAdapter);
                        popupAdapter.setNewData(list);
                        // Highlights the entry whose id equals the current grade, which is 0 (all)
                        // at first.
                        popupAdapter.setSelectId(grade);
                        popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Stores the chosen id, shows its name in the header (or the
                                // default header label for the all entry), reloads, then closes.
                                // Closing fires the dismiss listener, which restores the header's
                                // closed look.
                                grade = popupAdapter.getData().get(position).getId();
                                String name = popupAdapter.getData().get(position).getName();
                                tvLevel.setText(name.equals("全部") ? "年级" : name);
                                getCourseList();
                                popupOne.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // Runs for both an item pick and an outside touch, so the header is reset however the
        // popup closes.
        popupOne.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setStateAndUi(CURRENT_STATE_LEVEL_NORMAL);
            }
        });
        popupOne.showAsDropDown(layoutLevel);
    }

    private void showPopupWindowTwo(final List<TypeBean> list) {
        if (popupTwo != null && popupTwo.isShowing()) return;
        // Trims the received list in place, from the end, according to grade: grade 1 drops the
        // last two entries, grade 2 the last one, and other grades keep all. Example: six subjects
        // with grade 1 leave four. Grade 1 needs at least two entries and grade 2 at least one, or
        // remove fails.
        if (grade == 1) {
            list.remove(list.size() - 1);
            list.remove(list.size() - 1);
        }
        if (grade == 2) {
            list.remove(list.size() - 1);
        }
        popupTwo = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.popup_kind)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RecyclerView mRecyclerView = view.findViewById(R.id.recycle_view);
                        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        PopupAdapter popupAdapter = new PopupAdapter();
                        mRecyclerView.setAdapter(popupAdapter);
                        popupAdapter.setNewData(list);
                        // The subject list comes without an all entry, so one with id 0 is put in
                        // front; picking it sets subjectId back to 0, which getCourseList sends as
                        // "".
                        popupAdapter.addData(0, new TypeBean(0, "全部"));
                        // Highlights the current subject, which is the inserted all entry while
                        // subjectId is 0.
                        popupAdapter.setSelectId(subjectId);
                        popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                subjectId = popupAdapter.getData().get(position).getId();
                                String name = popupAdapter.getData().get(position).getName();
                                tvSubject.setText(name.equals("全部") ? "科目" : name);
                                getCourseList();
                                popupTwo.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        popupTwo.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setStateAndUi(CURRENT_STATE_SUBJECT_NORMAL);
            }
        });
        popupTwo.showAsDropDown(layoutSubject);
    }

    /**
     * Follows the same flow as the grade popup but writes stageId; its header is visible only when
     * courseType is not 1.
     */
    private void showPopupWindowThree(final List<TypeBean> list) {
        if (popupThree != null && popupThree.isShowing()) return;
        popupThree = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.popup_kind)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RecyclerView mRecyclerView = view.findViewById(R.id.recycle_view);
                        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        final PopupAdapter popupAdapter = new PopupAdapter();
                        mRecyclerView.setAdapter(popupAdapter);
                        popupAdapter.setNewData(list);
                        popupAdapter.setSelectId(stageId);
                        popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The header text is set before stageId here; this order does not
                                // affect the request, because getCourseList runs after both.
                                String name = popupAdapter.getData().get(position).getName();
                                tvVersion.setText(name.equals("全部") ? "类别" : name);
                                stageId = popupAdapter.getData().get(position).getId();
                                getCourseList();
                                popupThree.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        popupThree.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setStateAndUi(CURRENT_STATE_VERSION_NORMAL);
            }
        });
        popupThree.showAsDropDown(layoutVersion);
    }

}
