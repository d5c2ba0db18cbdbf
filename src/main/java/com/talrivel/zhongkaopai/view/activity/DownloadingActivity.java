/*
 * Lists every download whose status is not 4 and lets the user start or stop single items, start
 * or pause all of them, and select items to delete. initEventAndData sets up the toolbar, the
 * storage labels and the list. onDownloadChanged receives per-item updates and either patches the
 * visible row or reloads the whole list from DownloadManager. A toolbar menu item switches the
 * adapter into a selection mode, in which item taps toggle selection and the bottom bar's buttons
 * select all or delete. Several pieces of UI state live in the views themselves: the menu item's
 * title, the tag on btnAll and the text of xzTv.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.talrivel.zhongkaopai.app.App;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.common.DownloadService;
import com.talrivel.zhongkaopai.presenter.download.DownloadContract;
import com.talrivel.zhongkaopai.presenter.download.DownloadPresenter;
import com.talrivel.zhongkaopai.util.MemoryUtil;
import com.talrivel.zhongkaopai.util.ToastUtil;
import com.talrivel.zhongkaopai.view.adapter.DownloadingAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownloadingActivity extends BaseActivity<DownloadPresenter> implements DownloadContract.View {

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
    @BindView(R.id.xz_img)
    ImageView xzImg;
    @BindView(R.id.xz_tv)
    TextView xzTv;
    @BindView(R.id.xz_ll)
    LinearLayout xzLl;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_used)
    TextView tvUsed;

    /**
     * Created in initRecyclerView and null until then, which onDownloadChanged checks for.
     */
    DownloadingAdapter mAdapter;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        title.setText("正在缓存");
        // The menu item's current title doubles as the mode flag. "删除" means normal mode and any
        // other title means selection mode, so the two branches toggle between them.
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_delete) {
                    if ("删除".equals(menuItem.getTitle().toString())) {
                        // Selection mode is entered only when the list has items; with an empty
                        // list the title and the bar stay unchanged.
                        if (!mAdapter.getData().isEmpty()) {
                            menuItem.setTitle("取消");
                            mAdapter.setSelectStatue(true);
                            layoutBottom.setVisibility(View.VISIBLE);
                            // Resets btnAll to its select-all state. onClick casts this tag to
                            // int, so it must be set before the bottom bar becomes visible.
                            btnAll.setTag(1);
                            btnAll.setText("全选");
                        }
                    } else {
                        menuItem.setTitle("删除");
                        mAdapter.setSelectStatue(false);
                        layoutBottom.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });
        tvTotal.setText(MemoryUtil.getAvailableSize());
        tvUsed.setText(MemoryUtil.getDownloadTotalSize());
        // Must run before setNewData because it creates mAdapter. The adapter is first built from
        // the presenter's list, then its data is replaced by getData().
        initRecyclerView();
        mAdapter.setNewData(getData());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    private void initRecyclerView() {
        mAdapter = new DownloadingAdapter(mPresenter.getDownloadList());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In selection mode a tap only toggles that row's selection and never starts or
                // stops a download.
                if (mAdapter.isSelectStatue()) {
                    mAdapter.changeSelect(position);
                } else {
                    // Toggle: stop a running download, otherwise start it
                    DownloadInfo info = mAdapter.getItem(position);
                    // A status-3 item is stopped: when it is the only row, pauseAll is called
                    // instead of stop on its id. Any other status starts the item through
                    // DownloadService with false as the last argument, whereas the start-all row
                    // passes true.
                    if (info.getStatus() == 3) {
                        if (mAdapter.getData().size() == 1) {
                            DownloadManager.pauseAll();
                        } else {
                            DownloadManager.stop(info.getId());
                        }
                    } else {
                        DownloadService.start(App.getInstance(), info.getId(), false);
                    }
                }
            }
        });
    }

    /**
     * Builds the displayed list from DownloadManager. Each status-3 entry is inserted at the
     * front, status-4 entries are dropped and all others are appended in order. For example, A:1,
     * B:3, C:4, D:3 gives [D, B, A], because D is inserted ahead of B.
     */
    private List<DownloadInfo> getData() {
        List<DownloadInfo> list = DownloadManager.listDownloadInfo();
        List<DownloadInfo> infos = new ArrayList<>();
        for (DownloadInfo info : list) {
            if (info.getStatus() == 3) {
                infos.add(0, info);
            } else {
                if (info.getStatus() != 4) {
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    @Override
    public void onDownloadChanged(DownloadInfo info) {
        try {
            if (info == null || mAdapter == null) {
                return;
            }
            // The lookup relies on DownloadInfo equality. An item not yet shown triggers a full
            // reload instead of a row update.
            int position = mAdapter.getData().indexOf(info);
            if (position == -1) {
                mAdapter.setNewData(getData());
                return;
            }
            // Row views are fetched from the RecyclerView for this position, and the status switch
            // below writes into them directly.
            ProgressBar progressBar = (ProgressBar) mAdapter.getViewByPosition(recyclerView, position, R.id.progress_bar);
            TextView textView = (TextView) mAdapter.getViewByPosition(recyclerView, position, R.id.tv_speed);
            TextView textSize = (TextView) mAdapter.getViewByPosition(recyclerView, position, R.id.tv_size);
            // Status 3 updates the row's progress and text views plus the storage labels. Statuses
            // 8, 5 and 6 only replace the speed text. Statuses 4 and 7 rebuild the list, since
            // getData filters and orders by status, and refresh the storage labels. Any other
            // status changes nothing.
            switch (info.getStatus()) {
                case 3:
                    mAdapter.setUIStatus(info, progressBar, textView, textSize);
                    tvTotal.setText(MemoryUtil.getAvailableSize());
                    tvUsed.setText(MemoryUtil.getDownloadTotalSize());
                    break;
                case 8:
                    textView.setText("暂停");
                    break;
                case 5:
                    textView.setText("失败");
                    break;
                case 4:
                    mAdapter.setNewData(getData());
                    tvTotal.setText(MemoryUtil.getAvailableSize());
                    tvUsed.setText(MemoryUtil.getDownloadTotalSize());
                    break;
                case 6:
                    textView.setText("等待");
                    break;
                case 7:
                    mAdapter.setNewData(getData());
                    tvTotal.setText(MemoryUtil.getAvailableSize());
                    tvUsed.setText(MemoryUtil.getDownloadTotalSize());
                    break;
            }
        } catch (Exception e) {
            // Any exception during the update is only logged, so the screen stays as it was.
            Logger.i(e.getMessage());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_downloading;
    }

    @OnClick({R.id.btn_all, R.id.btn_confirm, R.id.xz_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_all:
                // The tag flips between 1, where the next tap selects all, and 2, where the next
                // tap clears the selection; the button text is set to match.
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
                List<DownloadInfo> list = mAdapter.getSelectList();
                // An empty selection shows a toast and returns without deleting anything.
                if (list.isEmpty()) {
                    ToastUtil.showLong("请选中后删除");
                    return;
                }

                // Each selected item is removed both from DownloadManager and through the
                // presenter, one id at a time.
                for (DownloadInfo info : list) {
                    DownloadManager.delete(info.getId());
                    mPresenter.delDownload(info.getId());
                }
                break;
            case R.id.xz_ll:
                // The label text is the state. When it reads "全部开始", every listed item is started
                // and the label flips to "全部暂停"; otherwise all downloads are paused and the label
                // flips back.
                if ("全部开始".equals(xzTv.getText().toString())) {
                    xzTv.setText("全部暂停");
                    xzImg.setImageResource(R.drawable.xz_t);
                    for (DownloadInfo info : mAdapter.getData()) {
                        DownloadService.start(App.getInstance(), info.getId(), true);
                    }
                } else {
                    xzTv.setText("全部开始");
                    xzImg.setImageResource(R.drawable.xz_k);
                    DownloadManager.pauseAll();
                }
                break;
        }
    }
}
