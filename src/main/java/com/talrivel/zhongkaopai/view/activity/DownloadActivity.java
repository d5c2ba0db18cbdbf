/*
 * Shows the offline cache screen: a top row for one task not yet finished, a list of finished
 * (status 4) downloads grouped into one entry per course, and the device's free and used storage.
 * Data comes from DownloadManager's task list, and each task's DownloadBean is fetched from the
 * presenter by task id. onDownloadChanged receives status changes and refreshes the top row, the
 * totals or the whole list depending on the status. A delete mode, toggled from the toolbar menu,
 * turns item taps into selection and shows a bottom bar for select-all and for deleting every
 * download of the chosen courses.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.orhanobut.logger.Logger;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.model.bean.DownloadBean;
import com.talrivel.zhongkaopai.model.bean.DownloadCourseBean;
import com.talrivel.zhongkaopai.presenter.download.DownloadContract;
import com.talrivel.zhongkaopai.presenter.download.DownloadPresenter;
import com.talrivel.zhongkaopai.util.MemoryUtil;
import com.talrivel.zhongkaopai.util.ToastUtil;
import com.talrivel.zhongkaopai.view.adapter.DownloadAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadActivity extends BaseActivity<DownloadPresenter> implements DownloadContract.View{

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.layout_downloading)
    LinearLayout layoutDownloading;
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

    /**
     * Created in initRecyclerView; getListData dereferences it, so initRecyclerView has to run
     * before the first reload in onResume.
     */
    DownloadAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_download;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        title.setText("离线缓存");
        // The delete item's own title doubles as the mode state: while it reads 删除, a press enters
        // select mode, and otherwise a press leaves it. Entering is skipped when the list is
        // empty, so the bottom bar only appears when there is something to select.
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        if ("删除".equals( item.getTitle().toString())) {
                            if(!(mAdapter.getData().isEmpty()) ){
                                item.setTitle("取消");
                                mAdapter.setSelectStatue(true);
                                layoutBottom.setVisibility(View.VISIBLE);
                                // Tag 1 means the next press of btnAll selects all; onClick
                                // unboxes this tag with an int cast, so it has to be set before
                                // the bottom bar is shown.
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
        // Storage figures are read once here and again on the download changes that affect them.
        tvTotal.setText(MemoryUtil.getAvailableSize());
        tvUsed.setText(MemoryUtil.getDownloadTotalSize());
        initRecyclerView();
        initDownloadingInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    private void initRecyclerView(){
        mAdapter = new DownloadAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In select mode a tap toggles that course's selection; otherwise it opens the
                // list of that course's downloads.
                if (mAdapter.isSelectStatue()) {
                    mAdapter.changeSelect(position);
                } else {
                    //打开相应列表
                    DownloadedActivity.openActivity(DownloadActivity.this,mAdapter.getItem(position));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so that deletions or completions made on other screens show up
        // here.
        getListData();
    }

    private void getListData(){
        // Cleared first so repeated resumes don't stack duplicate groups; the view is told at once,
        // before the groups are added.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        // Only status-4 tasks enter the list, and each is turned into its stored DownloadBean
        // through the presenter.
        List<DownloadInfo> listInfo = DownloadManager.listDownloadInfo();
        List<DownloadBean> downloadBeans = new ArrayList<>();
        for (DownloadInfo info : listInfo){
            if(info.getStatus() == 4) {
                downloadBeans.add(mPresenter.getDownload(info.getId()));
            }
        }

        Map<Integer,List<DownloadBean>> groupDownloadMap = groupDownloadBeanByCourseId(downloadBeans);
        if(!groupDownloadMap.isEmpty()){
            // HashMap iteration order decides the on-screen order of the courses, not the order of
            // the tasks.
            for(Map.Entry<Integer,List<DownloadBean>> entry : groupDownloadMap.entrySet()){
                DownloadCourseBean downloadCourseBean = new DownloadCourseBean();
                downloadCourseBean.setDownloadBeanList(entry.getValue());
                // Every group holds at least one bean, because a list is only created when a bean
                // goes into it, so get(0) is never out of range. The course's id, name and cover
                // come from that first bean, and the name is taken from its title.
                downloadCourseBean.setCourseId(entry.getValue().get(0).getCourseId());
                downloadCourseBean.setName(entry.getValue().get(0).getTitle());
                downloadCourseBean.setImageUrl(entry.getValue().get(0).getCourseImage());
                mAdapter.addData(downloadCourseBean);
            }
        }

    }

    /**
     * Buckets beans by course id and keeps each bucket in input order: ids 7, 3, 7 give {7:
     * [first, third], 3: [second]}. An exception mid-loop is logged and the map built so far is
     * returned, so the failing bean and any after it are left out.
     */
    private Map<Integer,List<DownloadBean>> groupDownloadBeanByCourseId(List<DownloadBean> list){
        Map<Integer,List<DownloadBean>> map = new HashMap<>();
        List<DownloadBean> downloadBeanList = null;
        try{
            for (DownloadBean downloadBean : list) {
                if (map.containsKey(downloadBean.getCourseId())) {
                    map.get(downloadBean.getCourseId()).add(downloadBean);
                } else {
                    downloadBeanList = new ArrayList<>();
                    downloadBeanList.add(downloadBean);
                    map.put(downloadBean.getCourseId(), downloadBeanList);
                }
            }
        }catch(Exception e){
            Logger.i(e.getMessage());
        }
        return map;
    }

    /**
     * Task shown in the top row; it is null when every task has status 4, and then
     * updateDownloading does nothing.
     */
    DownloadInfo downloading;
    /**
     * Re-picks the top-row task from a fresh task list and hides the row when no task qualifies.
     */
    private void initDownloadingInfo(){
        List<DownloadInfo> list = DownloadManager.listDownloadInfo();
        downloading = getDownloadingInfo(list);
        if(downloading == null){
            layoutDownloading.setVisibility(View.GONE);
        }else{
            Logger.i(downloading.getStatus()+"============");
            layoutDownloading.setVisibility(View.VISIBLE);
            DownloadBean downloadBean = mPresenter.getDownload(downloading.getId());
            tvName.setText(downloadBean.getName());
            // Passing the same object lets updateDownloading's id check pass, so it goes straight
            // to the status and size texts.
            setDownloadingNum();
            updateDownloading(downloading);
        }
    }

    private void updateDownloading(DownloadInfo downloadInfo){
        if(downloading == null){
            return;
        }
        // An update for a different task takes over the row, and the name and pending count are
        // refreshed before its status is shown.
        if(!downloading.getId().equals(downloadInfo.getId())){
            downloading = downloadInfo;
            DownloadBean downloadBean = mPresenter.getDownload(downloadInfo.getId());
            tvName.setText(downloadBean.getName());
            setDownloadingNum();
        }
        //下载中
        if(downloadInfo.getStatus() == 3){
            // Speed is multiplied by 1000 before formatting and shown with a per-second suffix.
            tvSpeed.setText(String.format("%s/s", MemoryUtil.getFileSize(downloadInfo.getSpeed() * 1000.0f)));
            //等待
        }else if(downloadInfo.getStatus() == 6) {
            tvSpeed.setText("等待");
            //暂停
        }else if(downloadInfo.getStatus() == 8){
            tvSpeed.setText("暂停");
        }
        //错误
        if(downloadInfo.getStatus() == 5){
            // This check sits outside the chain above; status 5 matches none of that chain's
            // branches, and any status outside 3, 5, 6 and 8 leaves the previous speed text in
            // place.
            tvSpeed.setText("失败");
        }
        progressBar.setProgress(downloadInfo.getProgress());
        // Downloaded size is size × progress / 10000: a size of 2,000,000 at progress 5000 gives
        // 1,000,000, and both sizes are formatted around the slash.
        String str =String.format("%s %S %s", MemoryUtil.getFileSize(downloadInfo.getSize() * downloadInfo.getProgress() / 10000L),"/",MemoryUtil.getFileSize(downloadInfo.getSize()));
        tvSize.setText(str);
    }

    /**
     * Counts every task not in status 4, the same set getDownloadingInfo falls back to; statuses
     * [4, 3, 6] give 2.
     */
    private void setDownloadingNum(){
        List<DownloadInfo> list = DownloadManager.listDownloadInfo();
        List<DownloadInfo> downloadingInfo = new ArrayList<>();
        for(DownloadInfo downloadInfo:list){
            if(downloadInfo.getStatus() != 4){
                downloadingInfo.add(downloadInfo);
            }
        }
        tvNum.setText(String.valueOf(downloadingInfo.size()));
    }

    @Override
    public void onDownloadChanged(DownloadInfo downloadInfo) {
        // Status 3 only moves the top row and the storage figures; statuses 4 and 7 rebuild both
        // the top row and the grouped list; status 5 only re-picks the top-row task; any other
        // status is ignored here.
        int status = downloadInfo.getStatus();
        switch(status){
            case 3:
                updateDownloading(downloadInfo);
                tvTotal.setText(MemoryUtil.getAvailableSize());
                tvUsed.setText(MemoryUtil.getDownloadTotalSize());
                break;
            case 4:
                tvTotal.setText(MemoryUtil.getAvailableSize());
                tvUsed.setText(MemoryUtil.getDownloadTotalSize());
                initDownloadingInfo();
                getListData();
                break;
            case 7:
                tvTotal.setText(MemoryUtil.getAvailableSize());
                tvUsed.setText(MemoryUtil.getDownloadTotalSize());
                initDownloadingInfo();
                getListData();
                break;
            case 5:
                initDownloadingInfo();
                break;
        }
    }

    // 优先取下载中的任务，否则取第一个未完成的任务
    private DownloadInfo getDownloadingInfo(List<DownloadInfo> list){
        // Statuses [4, 6, 3] return the third task, [4, 8, 6] return the second, and a list that
        // is empty or all status 4 returns null.
        DownloadInfo downloadInfo = null;
        for(DownloadInfo info:list){
            if(info.getStatus() == 3){
                downloadInfo = info;
                break;
            }
        }
        if(downloadInfo == null) {
            for (DownloadInfo info : list) {
                if(info.getStatus() != 4) {
                    downloadInfo = info;
                    break;
                }
            }
        }
        return downloadInfo;
    }

    @OnClick({R.id.layout_downloading, R.id.btn_all, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_downloading:
                startActivity(new Intent(DownloadActivity.this,DownloadingActivity.class));
                break;
            case R.id.btn_confirm:
                List<DownloadCourseBean> selectList = mAdapter.getSelectList();
                if (selectList.isEmpty()) {
                    ToastUtil.showLong("请选中后删除");
                    return;
                }
                // Every download of each selected course is removed from DownloadManager and from
                // the presenter's records, using the bean id for both.
                for (DownloadCourseBean courseBean : selectList) {
                    for (DownloadBean downloadBean : courseBean.getDownloadBeanList()) {
                        DownloadManager.delete(downloadBean.getId());
                        mPresenter.delDownload(downloadBean.getId());
                    }
                }
                break;
            case R.id.btn_all:
                // The tag flips between 1 and 2, so the same button alternates select-all and
                // cancel-all, and its label names the next action.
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
        }
    }
}
