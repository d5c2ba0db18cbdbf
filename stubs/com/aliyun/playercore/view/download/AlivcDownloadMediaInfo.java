// Stand-in for the Aliyun player UI module (com.aliyun.playercore): one row of the download list,
// with its check mark for the edit mode.
package com.aliyun.playercore.view.download;

import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo;

public class AlivcDownloadMediaInfo {
    private AliyunDownloadMediaInfo aliyunDownloadMediaInfo;
    private boolean isCheckedState;

    public AlivcDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        this.aliyunDownloadMediaInfo = info;
    }

    public AliyunDownloadMediaInfo getAliyunDownloadMediaInfo() {
        return aliyunDownloadMediaInfo;
    }

    public void setAliyunDownloadMediaInfo(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        this.aliyunDownloadMediaInfo = aliyunDownloadMediaInfo;
    }

    public boolean isCheckedState() {
        return isCheckedState;
    }

    public void setCheckedState(boolean checkedState) {
        isCheckedState = checkedState;
    }
}
