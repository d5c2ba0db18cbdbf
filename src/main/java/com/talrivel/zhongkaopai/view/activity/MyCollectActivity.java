/*
 * Lists the user's collected courses page by page and lets them delete several at once.
 * initEventAndData wires the toolbar menu and the list, then asks the presenter for the first
 * page; the presenter answers through showContent, showMoreContent and showDelResult. A toolbar
 * item switches the adapter into a select mode that shows the bottom bar, where one button selects
 * or clears all and the other sends the chosen ids for deletion.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.model.bean.CourseListBean;
import com.talrivel.zhongkaopai.presenter.record.CollectContract;
import com.talrivel.zhongkaopai.presenter.record.CollectPresenter;
import com.talrivel.zhongkaopai.util.ToastUtil;
import com.talrivel.zhongkaopai.view.adapter.MyCollectAdapter;

import java.util.List;

/**
 * The collected courses, with the same delete mode as the play history.
 */
public class MyCollectActivity extends BaseActivity<CollectPresenter> implements CollectContract.View {

    @BindView(R.id.view_main)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;
    @BindView(R.id.btn_all)
    Button btnAll;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    /**
     * Created in initRecyclerView, which runs before any menu tap or presenter reply can reach it.
     */
    MyCollectAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
            title.setText("我的收藏");
        // The delete item's title is the mode state: "删除" while browsing, "取消" while selecting.
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_delete) {
                    if ("删除".equals(item.getTitle().toString())) {
                        // With an empty list the tap does nothing, so the title stays "删除" and the
                        // bottom bar stays hidden.
                        if (!mAdapter.getData().isEmpty()) {
                            item.setTitle("取消");
                            mAdapter.setSelectStatue(true);
                            layoutBottom.setVisibility(View.VISIBLE);
                            // Each entry into select mode resets the select-all button to tag 1,
                            // its "全选" state, which onClick reads.
                            btnAll.setTag(1);
                            btnAll.setText("全选");
                        }
                    } else {
                        item.setTitle("删除");
                        mAdapter.setSelectStatue(false);
                        layoutBottom.setVisibility(View.GONE);
                    }


                }
                // Returns true for every menu item, so the click counts as handled whatever its
                // id.
                return true;
            }
        });
        initRecyclerView();
        mPresenter.getCollect();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);//加载menu文件到布局
        return true;
    }

    private void initRecyclerView() {
        mAdapter = new MyCollectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setAdapter(mAdapter);
        // Further pages come from getMoreCollect and arrive through showMoreContent.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreCollect();
            }
        }, recyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In select mode a tap toggles that row's selection instead of opening the course.
                if (mAdapter.isSelectStatue()) {
                    mAdapter.changeSelect(position);
                } else {
                    CourseDetailActivity.openActivity(MyCollectActivity.this, mAdapter.getItem(position).getCourseId(), mAdapter.getItem(position).getCourseCatalogId(), false, 0);
                }
            }
        });
    }

    @Override
    public void showContent(List<CourseListBean> bean) {
        mAdapter.setNewData(bean);
        // If the first page does not fill the screen, load more is switched off so no empty page
        // is requested.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void showMoreContent(List<CourseListBean> bean, boolean noMore) {
        mAdapter.addData(bean);
        // loadMoreEnd stops further requests; loadMoreComplete lets the next scroll to the end ask
        // again.
        if (noMore) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.btn_all, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_all:
                // The tag is the Integer set on entry to select mode: 1 means the next tap selects
                // all, 2 means it clears all, and each branch flips it.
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
                List<CourseListBean> list = mAdapter.getSelectList();
                // Nothing selected: only a toast, no request.
                if (list.isEmpty()) {
                    ToastUtil.showLong("请选中后删除");
                    return;
                }
                // Joins the selected ids with commas and none at the end; ids 5, 9 and 12 give
                // "5,9,12".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i).getId());
                    if (i != list.size() - 1) {
                        sb.append(",");
                    }
                }
                mPresenter.delCollect(sb.toString());
                break;
        }
    }

    @Override
    public void showDelResult() {
        ToastUtil.showLong("删除成功");
        // Reloads the first page, which showContent puts in place of the current list; the mode
        // and menu title are left as they are.
        mPresenter.getCollect();
    }
}
