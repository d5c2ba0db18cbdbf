/*
 * Shows a paged list of info items in a pull-to-refresh RecyclerView, topped by either a banner
 * carousel or a one-line category title. initEventAndData builds the adapter and both headers,
 * then asks the presenter for the first page; the presenter answers through showContent,
 * showMoreContent and showType. The field typeId is the shared filter read by every refresh,
 * load-more and category pick: 0 is sent as an empty string, any other id as its decimal text.
 * Tapping the kind icon fetches categories into a drop-down popup whose choice changes typeId,
 * swaps the header and reloads.
 */
package com.talrivel.zhongkaopai.view.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.orhanobut.logger.Logger;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseFragment;
import com.talrivel.zhongkaopai.model.bean.BannerBean;
import com.talrivel.zhongkaopai.model.bean.InfoBean;
import com.talrivel.zhongkaopai.model.bean.TypeBean;
import com.talrivel.zhongkaopai.presenter.info.InfoContract;
import com.talrivel.zhongkaopai.presenter.info.InfoPresenter;
import com.talrivel.zhongkaopai.view.activity.InfoDetailActivity;
import com.talrivel.zhongkaopai.view.activity.LoginActivity;
import com.talrivel.zhongkaopai.view.activity.SearchActivity;
import com.talrivel.zhongkaopai.view.adapter.InfoAdapter;
import com.talrivel.zhongkaopai.view.adapter.PageLoopAdapter;
import com.talrivel.zhongkaopai.view.adapter.PopupAdapter;
import com.talrivel.zhongkaopai.view.widget.popupwindow.CommonPopupWindow;

import java.util.List;

public class InfoFragment extends BaseFragment<InfoPresenter> implements InfoContract.View {


    @BindView(R.id.view_main)
    RecyclerView viewMain;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.image_search)
    ImageView imageSearch;
    @BindView(R.id.image_kind)
    ImageView imageKind;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.image_cover)
    ImageView imageCover;

    private InfoAdapter mAdapter;
    private PageLoopAdapter loopAdapter;
    private RollPagerView rollPager;
    /**
     * Title header used for any category other than home; its text view is tvHead.
     */
    private View infoHead;
    private TextView tvHead;
    /**
     * Holds the last created category popup so showPopupWindow can refuse to open a second one
     * while it is still showing.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Selected category id; the default 0 means the home view, which requests with "" and shows
     * the carousel header.
     */
    private int typeId;
    /**
     * Carousel header for the home view; it and infoHead are built once and swapped as the adapter
     * header, never both at once.
     */
    private View infoHomeHead;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    protected void initEventAndData() {
        initRecyclerView();
        // initRecyclerView must run first because it creates mAdapter and loopAdapter, which
        // showContent writes into. Example: typeId 0 sends "", typeId 7 sends "7".
        mPresenter.getInfoData(typeId == 0 ? "" : typeId + "");
    }

    private void initRollPager() {
        loopAdapter = new PageLoopAdapter(rollPager, getActivity());
        rollPager.setAdapter(loopAdapter);
        // Hint dots draw the current page white and the others in a translucent light grey.
        rollPager.setHintView(new ColorPointHintView(getActivity(), Color
                .WHITE, Color.parseColor("#30EEEEEE")));
        loopAdapter.setOnItemClickListener(new PageLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new InfoAdapter();
        viewMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewMain.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(2);
        swipeRefresh.setColorSchemeResources(R.color.color_main);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getInfoData(typeId == 0 ? "" : typeId + "");
            }
        });
        // Passing viewMain lets the adapter watch scrolling and fire this when the list end is
        // reached; the reply comes back through showMoreContent.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreInfoData(typeId == 0 ? "" : typeId + "");
            }
        }, viewMain);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.i(position + "=================");
                InfoDetailActivity.openActivity(getActivity(), (InfoBean.InfoListBean) mAdapter.getItem(position));
            }
        });

        // Inflated without a parent because the adapter attaches it as a header afterwards.
        infoHomeHead = getActivity().getLayoutInflater().inflate(R.layout.view_home_head, null);
        rollPager = infoHomeHead.findViewById(R.id.roll_pager);
        initRollPager();
        infoHead = getActivity().getLayoutInflater().inflate(R.layout.view_info_head, null);
        tvHead = infoHead.findViewById(R.id.tv_head);
        // The home header is the starting header, matching the default typeId of 0.
        mAdapter.setHeaderView(infoHomeHead);
    }

    @Override
    public void showContent(List<InfoBean.InfoListBean> infoList, List<BannerBean> bannerList) {
        // Only a pull-to-refresh leaves the spinner running, so it is stopped once fresh data
        // arrives.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // An empty banner list gets one blank BannerBean, so the carousel is never handed an empty
        // list.
        if (bannerList.isEmpty()) {
            bannerList.add(new BannerBean());
        }
        // setNewData replaces the whole list, so a refresh or category change drops any pages
        // loaded before.
        mAdapter.setNewData(infoList);
        // When the first page does not fill the screen, load-more is switched off so it is not
        // fired at once.
        mAdapter.disableLoadMoreIfNotFullPage();
        loopAdapter.setNewData(bannerList);
    }

    @Override
    public void showMoreContent(List<InfoBean.InfoListBean> infoList, boolean isEnd) {
        // New items are appended; isEnd true makes loadMoreEnd stop further requests, while
        // loadMoreComplete re-arms the listener for the next page.
        mAdapter.addData(infoList);
        if (isEnd) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.image_search, R.id.image_kind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_search:
                // Search needs a signed-in user; TextUtils.isEmpty treats both a null and an empty
                // id as signed out and opens login instead.
                if (TextUtils.isEmpty(mPresenter.getUserId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    SearchActivity.openActivity(getActivity(), 2);
                }
                break;
            case R.id.image_kind:
                // Categories are fetched on each tap, and the result arrives in showType, which
                // opens the popup.
                mPresenter.getInfoType();
                break;
        }
    }

    @Override
    public void showType(List<TypeBean> list) {
        showPopupWindow(list);
    }

    private void showPopupWindow(List<TypeBean> typeList) {
        // Keeps a second popup from stacking on top when categories arrive while one is already
        // open.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // The cover is shown behind the popup and hidden again by the dismiss listener set below.
        imageCover.setVisibility(View.VISIBLE);
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.popup_kind)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int position) {
                        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
                        // Categories are laid out in a three-column grid.
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        PopupAdapter popupAdapter = new PopupAdapter();
                        recyclerView.setAdapter(popupAdapter);
                        popupAdapter.setNewData(typeList);
                        // A home entry with id 0 is placed first, so the list always offers a way
                        // back to the carousel view.
                        popupAdapter.addData(0, new TypeBean(0, "首页"));

                        // Highlights the current choice; with the default typeId of 0 the inserted
                        // home entry is the one marked.
                        popupAdapter.setSelectId(typeId);
                        popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View itemView, int itemPosition) {
                                // Reads from the adapter's own data, which includes the inserted
                                // home entry, so itemPosition maps directly. Example: tapping
                                // position 0 gives id 0 and restores the carousel header.
                                typeId = popupAdapter.getData().get(itemPosition).getId();
                                if (typeId == 0) {
                                    rollPager.setVisibility(View.VISIBLE);
                                    mAdapter.setHeaderView(infoHomeHead);
                                } else {
                                    rollPager.setVisibility(View.GONE);
                                    mAdapter.setHeaderView(infoHead);
                                    tvHead.setText(popupAdapter.getData().get(itemPosition).getName());
                                }
                                // Reloads the first page under the new filter; showContent then
                                // replaces the old list.
                                mPresenter.getInfoData(typeId == 0 ? "" : typeId + "");
                                // Dismissing fires the dismiss listener, which hides imageCover.
                                popupWindow.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imageCover.setVisibility(View.GONE);
            }
        });
        // 显示PopupWindow
        popupWindow.showAsDropDown(layoutTop);
    }

    @Override
    public void onResume() {
        super.onResume();
        // rollPager is assigned only in initRecyclerView, so the null check covers resume and
        // pause calls that come before that.
        if (rollPager != null)
            rollPager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rollPager != null)
            rollPager.pause();
    }
}
