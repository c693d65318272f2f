/*
 * Builds one session's DAOs from the master's config map. Each config is cloned and given the
 * session's identity scope. Each DAO is then registered under its entity class, so the session's
 * generic insert, load and query calls can find it.
 */
package com.lm.sdk.greenDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.lm.sdk.mode.DayLastBean;
import com.lm.sdk.mode.HistoryDataBean;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final HistoryDataBeanDao historyDataBeanDao;
    private final DayLastBeanDao dayLastBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope off the shared config, so sessions with
        // different scope types do not affect each other.
        DaoConfig historyConfig = daoConfigMap.get(HistoryDataBeanDao.class).clone();
        historyConfig.initIdentityScope(type);
        DaoConfig dayLastConfig = daoConfigMap.get(DayLastBeanDao.class).clone();
        dayLastConfig.initIdentityScope(type);
        historyDataBeanDao = new HistoryDataBeanDao(historyConfig, this);
        dayLastBeanDao = new DayLastBeanDao(dayLastConfig, this);
        registerDao(HistoryDataBean.class, historyDataBeanDao);
        registerDao(DayLastBean.class, dayLastBeanDao);
    }

    public HistoryDataBeanDao getHistoryDataBeanDao() {
        return historyDataBeanDao;
    }

    public DayLastBeanDao getDayLastBeanDao() {
        return dayLastBeanDao;
    }
}
