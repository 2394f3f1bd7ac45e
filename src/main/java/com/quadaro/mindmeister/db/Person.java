package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;

/**
 * A user known to the app: map owners, people a map is shared with and task assignees. The online
 * user id is the key.
 */
public class Person implements java.io.Serializable {

    private Long onlineID;
    private String fullName;
    private String userName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PersonDao myDao;

    public Person() {
    }

    public Person(Long onlineID, String fullName, String userName) {
        this.onlineID = onlineID;
        this.fullName = fullName;
        this.userName = userName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPersonDao() : null;
    }

    public Long getOnlineID() {
        return onlineID;
    }

    public void setOnlineID(Long onlineID) {
        this.onlineID = onlineID;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
