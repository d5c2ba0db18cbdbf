/*
 * Stores downloaded course records in a local Realm database behind DBHelper. The constructor
 * opens one Realm, which every method then uses. The list queries return detached copies, while
 * queryDownloadId returns a managed object. Each write or delete runs inside its own begin/commit
 * transaction.
 */
package com.talrivel.zhongkaopai.model.db;

import com.talrivel.zhongkaopai.model.bean.DownloadBean;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RealmHelper implements DBHelper {
    private static final String DB_NAME = "268Realm.realm";

    private Realm mRealm;

    @Inject
    public RealmHelper() {
        // When the schema changes, the file and every saved download are deleted instead of
        // migrated. The Realm instance belongs to the creating thread, so use this helper only
        // from that thread.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().name(DB_NAME).build());
    }

    @Override
    public List<DownloadBean> getDownloadList() {
        RealmResults<DownloadBean> downloadBeanList = mRealm.where(DownloadBean.class).findAll();
        if (downloadBeanList == null) {
            return new ArrayList<>();
        }
        // The copies are detached from the Realm, so callers can keep them after later writes.
        return mRealm.copyFromRealm(downloadBeanList);
    }

    @Override
    public void insertDownloadBean(final DownloadBean downloadBean) {
        mRealm.beginTransaction();
        // Overwrites any stored record with the same primary key, so saving a download twice
        // updates it rather than adding a second one.
        mRealm.copyToRealmOrUpdate(downloadBean);
        mRealm.commitTransaction();
    }

    @Override
    public DownloadBean queryDownloadId(String downloadId) {
        // Scans every record in turn. Returns a live managed object tied to this Realm, or null
        // when no id matches.
        RealmResults<DownloadBean> downloadBeanList = mRealm.where(DownloadBean.class).findAll();
        for (DownloadBean downloadBean : downloadBeanList) {
            if (downloadBean.getId().equals(downloadId)) {
                return downloadBean;
            }
        }
        return null;
    }

    @Override
    public List<DownloadBean> queryDownloadCourseId(int courseId) {
        RealmResults<DownloadBean> downloadBeanList = mRealm.where(DownloadBean.class).equalTo("courseId", courseId).findAll();
        if (downloadBeanList == null) {
            return new ArrayList<>();
        }
        return mRealm.copyFromRealm(downloadBeanList);
    }

    @Override
    public void deleteDownloadBean(String downloadId) {
        DownloadBean downloadBean = mRealm.where(DownloadBean.class).equalTo("id", downloadId).findFirst();
        mRealm.beginTransaction();
        // An unknown id still commits an empty transaction, with no error.
        if (downloadBean != null) {
            downloadBean.deleteFromRealm();
        }
        mRealm.commitTransaction();
    }

    @Override
    public void deleteAllDownloadBean() {
        RealmResults<DownloadBean> downloadBeanList = mRealm.where(DownloadBean.class).findAll();
        mRealm.beginTransaction();
        downloadBeanList.deleteAllFromRealm();
        mRealm.commitTransaction();
    }

}
