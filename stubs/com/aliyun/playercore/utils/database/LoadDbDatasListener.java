// Stand-in for the Aliyun player UI module (com.aliyun.playercore): receives the stored downloads.
package com.aliyun.playercore.utils.database;

import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo;

import java.util.List;

public interface LoadDbDatasListener {
    void onLoadSuccess(List<AliyunDownloadMediaInfo> list);
}
