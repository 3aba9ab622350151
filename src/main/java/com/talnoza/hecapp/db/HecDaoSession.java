/*
 * Sets up one database session that bundles a DAO for each of the app's seven stored entity types.
 * The constructor takes the per-DAO configs that HecSchema registered, gives each DAO its own copy
 * with an identity scope of the requested type, then builds the DAO and registers it under its
 * entity class. The DAOs share this session and its Database, and clear() empties every identity
 * cache at once. Callers reach the tables through the getters, as UploadRecordActivity does with
 * the photo DAO.
 */
package com.talnoza.hecapp.db;

import com.talnoza.hecapp.common.bean.Builds;
import com.talnoza.hecapp.common.bean.PositionInfo;
import com.talnoza.hecapp.common.bean.PositionInfoHuf;
import com.talnoza.hecapp.common.bean.ScorePoints;
import com.talnoza.hecapp.common.bean.TabTitles;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.tagwidget.TagGroupModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class HecDaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of the schema's configs; each one holds this session's identity scope
     * for its table.
     */
    private final DaoConfig buildsDaoConfig;
    private final DaoConfig positionInfoDaoConfig;
    private final DaoConfig positionInfoHufDaoConfig;
    private final DaoConfig scorePointsDaoConfig;
    private final DaoConfig tabTitlesDaoConfig;
    private final DaoConfig photoDetailEntityDaoConfig;
    private final DaoConfig tagGroupModelDaoConfig;

    /**
     * One DAO per entity type, all created in the constructor and never replaced.
     */
    private final BuildsDao buildsDao;
    private final PositionInfoDao positionInfoDao;
    private final PositionInfoHufDao positionInfoHufDao;
    private final ScorePointsDao scorePointsDao;
    private final TabTitlesDao tabTitlesDao;
    private final PhotoDetailEntityDao photoDetailEntityDao;
    private final TagGroupModelDao tagGroupModelDao;

    /**
     * daoConfigMap must contain an entry for every DAO class used below, otherwise get() returns
     * null and the clone call throws; HecSchema fills it through registerDaoClass.
     */
    public HecDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up by initIdentityScope local to this session, so
        // two sessions from the same schema do not share cached entity instances.
        buildsDaoConfig = daoConfigMap.get(BuildsDao.class).clone();
        buildsDaoConfig.initIdentityScope(type);

        positionInfoDaoConfig = daoConfigMap.get(PositionInfoDao.class).clone();
        positionInfoDaoConfig.initIdentityScope(type);

        positionInfoHufDaoConfig = daoConfigMap.get(PositionInfoHufDao.class).clone();
        positionInfoHufDaoConfig.initIdentityScope(type);

        scorePointsDaoConfig = daoConfigMap.get(ScorePointsDao.class).clone();
        scorePointsDaoConfig.initIdentityScope(type);

        tabTitlesDaoConfig = daoConfigMap.get(TabTitlesDao.class).clone();
        tabTitlesDaoConfig.initIdentityScope(type);

        photoDetailEntityDaoConfig = daoConfigMap.get(PhotoDetailEntityDao.class).clone();
        photoDetailEntityDaoConfig.initIdentityScope(type);

        tagGroupModelDaoConfig = daoConfigMap.get(TagGroupModelDao.class).clone();
        tagGroupModelDaoConfig.initIdentityScope(type);

        // The configs must already carry their identity scopes here, because each DAO is built on
        // its config and on this session.
        buildsDao = new BuildsDao(buildsDaoConfig, this);
        positionInfoDao = new PositionInfoDao(positionInfoDaoConfig, this);
        positionInfoHufDao = new PositionInfoHufDao(positionInfoHufDaoConfig, this);
        scorePointsDao = new ScorePointsDao(scorePointsDaoConfig, this);
        tabTitlesDao = new TabTitlesDao(tabTitlesDaoConfig, this);
        photoDetailEntityDao = new PhotoDetailEntityDao(photoDetailEntityDaoConfig, this);
        tagGroupModelDao = new TagGroupModelDao(tagGroupModelDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods find the right DAO
        // for an object or class.
        registerDao(Builds.class, buildsDao);
        registerDao(PositionInfo.class, positionInfoDao);
        registerDao(PositionInfoHuf.class, positionInfoHufDao);
        registerDao(ScorePoints.class, scorePointsDao);
        registerDao(TabTitles.class, tabTitlesDao);
        registerDao(PhotoDetailEntity.class, photoDetailEntityDao);
        registerDao(TagGroupModel.class, tagGroupModelDao);
    }

    /**
     * Empties each table's identity cache, so later loads read rows from the database again
     * instead of returning cached instances.
     */
    public void clear() {
        buildsDaoConfig.clearIdentityScope();
        positionInfoDaoConfig.clearIdentityScope();
        positionInfoHufDaoConfig.clearIdentityScope();
        scorePointsDaoConfig.clearIdentityScope();
        tabTitlesDaoConfig.clearIdentityScope();
        photoDetailEntityDaoConfig.clearIdentityScope();
        tagGroupModelDaoConfig.clearIdentityScope();
    }

    public BuildsDao getBuildsDao() {
        return buildsDao;
    }

    public PositionInfoDao getPositionInfoDao() {
        return positionInfoDao;
    }

    public PositionInfoHufDao getPositionInfoHufDao() {
        return positionInfoHufDao;
    }

    public ScorePointsDao getScorePointsDao() {
        return scorePointsDao;
    }

    public TabTitlesDao getTabTitlesDao() {
        return tabTitlesDao;
    }

    public PhotoDetailEntityDao getPhotoDetailEntityDao() {
        return photoDetailEntityDao;
    }

    public TagGroupModelDao getTagGroupModelDao() {
        return tagGroupModelDao;
    }


}
