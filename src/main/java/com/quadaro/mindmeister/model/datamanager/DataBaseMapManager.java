/*
 * Looks up mind maps in the local database, by local id or by online id, through one DAO obtained
 * from the data manager.
 */
package com.quadaro.mindmeister.model.datamanager;

import com.quadaro.mindmeister.data.model.MindMap;
import com.quadaro.mindmeister.data.repository.MindMapDao2;

public class DataBaseMapManager {

    private final MindMapDao2 mindMapDao;

    /**
     * The DAO is fetched once here, so dataManager.database must already be set when this manager
     * is constructed.
     */
    DataBaseMapManager(DataManager dataManager) {
        mindMapDao = dataManager.database.mindMapDao();
    }

    MindMap findMindMap(long id) {
        return mindMapDao.findById(id);
    }

    public MindMap getMapWithOnlineIdOrNull(long id) {
        return mindMapDao.findByOnlineId(id);
    }
}
