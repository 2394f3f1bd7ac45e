/*
 * Holds the signed-in user's profile as a plain entity: a local id, an online id, names, contact
 * fields, login state, token and PIN settings. Every field is a nullable wrapper or String, so an
 * absent value stays null. The DAO and session come only from __setDaoSession.
 */
package com.quadaro.mindmeister.db;

import de.greenrobot.dao.DaoException;

/**
 * The signed-in user's profile. pinLockStatus is 1 while the PIN lock is on.
 */
public class UserProfile implements java.io.Serializable {

    /**
     * id and onlineId are separate values; nothing in this class keeps them in step.
     */
    private Long id;
    private Long onlineId;
    private String firstName;
    private String lastName;
    private String userName;
    private String email;
    private String skype;
    private String account;
    /**
     * A Boolean wrapper, so besides true and false the state can be null when unknown.
     */
    private Boolean loggedIn;
    private String token;
    private String pin;
    /**
     * An Integer wrapper, so null is distinct from any status number.
     */
    private Integer pinLockStatus;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserProfileDao myDao;

    public UserProfile() {
    }

    /**
     * Fills every field from the arguments in order without attaching a session; a loaded entity
     * gets its session later through __setDaoSession.
     */
    public UserProfile(Long id, Long onlineId, String firstName, String lastName, String userName, String email, String skype, String account, Boolean loggedIn, String token, String pin, Integer pinLockStatus) {
        this.id = id;
        this.onlineId = onlineId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userName = userName;
        this.email = email;
        this.skype = skype;
        this.account = account;
        this.loggedIn = loggedIn;
        this.token = token;
        this.pin = pin;
        this.pinLockStatus = pinLockStatus;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, leaving the entity detached.
        myDao = daoSession != null ? daoSession.getUserProfileDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOnlineId() {
        return onlineId;
    }

    public void setOnlineId(Long onlineId) {
        this.onlineId = onlineId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public Integer getPinLockStatus() {
        return pinLockStatus;
    }

    public void setPinLockStatus(Integer pinLockStatus) {
        this.pinLockStatus = pinLockStatus;
    }

}
