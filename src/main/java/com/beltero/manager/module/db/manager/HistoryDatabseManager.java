package com.beltero.manager.module.db.manager;

import android.content.Context;

import com.beltero.manager.VRApplication;
import com.beltero.manager.module.db.DbOpenHelper;
import com.beltero.manager.module.db.HistoryBean;
import com.beltero.manager.module.db.HistoryBeanDao;

import java.util.List;

/**
 * The watch-history store of the running application.
 */
public class HistoryDatabseManager {

    private static HistoryDatabseManager instance;

    private final Context context;
    private final HistoryBeanDao dao;

    private HistoryDatabseManager(Context context) {
        this.context = context;
        dao = new HistoryBeanDao(DbOpenHelper.getInstance(context));
    }

    /**
     * One store per application context (a new application opens its own).
     */
    public static synchronized HistoryDatabseManager getInstance() {
        Context context = VRApplication.getContext();
        if (instance == null || instance.context != context) {
            instance = new HistoryDatabseManager(context);
        }
        return instance;
    }

    public synchronized void insertOrReplace(HistoryBean bean) {
        dao.insertOrReplace(bean);
    }

    public synchronized List<HistoryBean> queryRaw(String where, String... selectionArg) {
        return dao.queryRaw(where, selectionArg);
    }

    public synchronized void deleteAll() {
        dao.deleteAll();
    }
}
