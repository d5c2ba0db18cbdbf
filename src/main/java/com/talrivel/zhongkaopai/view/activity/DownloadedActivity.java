/*
 * Lists the downloads of one course, passed in as a DownloadCourseBean by openActivity and sorted
 * by chapter, and plays a local video when an entry is tapped. The delete menu switches the list
 * into select mode and shows a bottom bar. There, btnAll toggles select-all, and btnConfirm
 * deletes the chosen downloads from DownloadManager, from the presenter and from the list itself.
 * Free and used storage are shown and refreshed on every onDownloadChanged call.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.model.bean.DownloadBean;
import com.talrivel.zhongkaopai.model.bean.DownloadCourseBean;
import com.talrivel.zhongkaopai.presenter.download.DownloadContract;
import com.talrivel.zhongkaopai.presenter.download.DownloadPresenter;
import com.talrivel.zhongkaopai.util.MemoryUtil;
import com.talrivel.zhongkaopai.util.ToastUtil;
import com.talrivel.zhongkaopai.view.adapter.DownloadedAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadedActivity extends BaseActivity<DownloadPresenter> implements DownloadContract.View{

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;
    @BindView(R.id.view_main)
    RecyclerView recyclerView;
    @BindView(R.id.btn_all)
    Button btnAll;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_used)
    TextView tvUsed;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    DownloadedAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_downloaded;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        // The menu title is the mode state; select mode is only entered when the
                        // list has entries, and btnAll's tag is set to 1 before its bar shows
                        // because onClick unboxes that tag.
                        if ("删除".equals( item.getTitle().toString())) {
                            if(!(mAdapter.getData().isEmpty()) ){
                                item.setTitle("取消");
                                mAdapter.setSelectStatue(true);
                                layoutBottom.setVisibility(View.VISIBLE);
                                btnAll.setTag(1);
                                btnAll.setText("全选");
                            }
                        } else {
                            item.setTitle("删除");
                            mAdapter.setSelectStatue(false);
                            layoutBottom.setVisibility(View.GONE);
                        }
                        break;
                }
                return true;
            }
        });
        tvTotal.setText(MemoryUtil.getAvailableSize());
        tvUsed.setText(MemoryUtil.getDownloadTotalSize());
        // Expects the parcel that openActivity stores under this key; if the activity is started
        // without it, the extra is null and the next line throws.
        DownloadCourseBean downloadCourseBean = getIntent().getParcelableExtra("DownloadCourseBean");
        title.setText(downloadCourseBean.getName());
        initRecyclerView();
        List<DownloadBean> downloadBeanList = downloadCourseBean.getDownloadBeanList();
        // Sorts the same list object that downloadBeanList refers to, so the adapter receives it
        // in chapter order. Chapter ids 5 and 2 compare to 3, which puts chapter 2 first.
        Collections.sort(downloadCourseBean.getDownloadBeanList(), new Comparator<DownloadBean>() {
            @Override
            public int compare(DownloadBean o1, DownloadBean o2) {
                return o1.getChapterId() - (o2.getChapterId());
            }
        });
        mAdapter.setNewData(downloadBeanList);
    }

    private void initRecyclerView(){
        mAdapter = new DownloadedAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In select mode a tap toggles the entry's selection; otherwise the entry is
                // handed to the local player.
                if (mAdapter.isSelectStatue()) {
                    mAdapter.changeSelect(position);
                } else {
                    //播放视频
                    LocalPlayVideoActivity.openActivity(DownloadedActivity.this,mAdapter.getItem(position));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    /**
     * Only the storage figures change here; the list itself is not reloaded on download events.
     */
    @Override
    public void onDownloadChanged(DownloadInfo downloadInfo) {
        tvTotal.setText(MemoryUtil.getAvailableSize());
        tvUsed.setText(MemoryUtil.getDownloadTotalSize());
    }

    @OnClick({R.id.btn_all, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                List<DownloadBean> selectBeans = mAdapter.getSelectList();
                if(selectBeans.isEmpty()){
                    ToastUtil.showLong("请选中后删除");
                    return;
                }
                // Each selected bean is removed from DownloadManager, from the presenter's records
                // and from the adapter data by object, and a single notifyDataSetChanged then
                // redraws the list.
                for(DownloadBean downloadBean:selectBeans){
                    DownloadManager.delete(downloadBean.getId());
                    mPresenter.delDownload(downloadBean.getId());
                    mAdapter.getData().remove(downloadBean);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_all:
                // Tag 1 means the next press selects all and tag 2 means it clears the selection;
                // the label always names the next action.
                if ((int)btnAll.getTag() == 1) {
                    mAdapter.selectAll();
                    btnAll.setText("取消全选");
                    btnAll.setTag(2);
                } else {
                    mAdapter.cancelAll();
                    btnAll.setText("全选");
                    btnAll.setTag(1);
                }
                break;
        }
    }

    /**
     * Packs the course under the key that initEventAndData reads back, so the two keys must stay
     * identical.
     */
    public static void openActivity(Activity activity, DownloadCourseBean downloadCourseBean){
        Intent intent = new Intent(activity,DownloadedActivity.class);
        intent.putExtra("DownloadCourseBean",downloadCourseBean);
        activity.startActivity(intent);
    }
}
