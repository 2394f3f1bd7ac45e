/*
 * Holds the details of a user profile as a Change of type 8: online id, user name, first and last
 * name, account, email, Skype handle, token and logged-in flag. Unlike the other changes, it
 * builds no sync Command, because _getCommand returns null. Values come in through the full
 * constructor or the setters and are read back through plain getters.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;

public class CreateUserProfileChange extends Change {

    /**
     * Serialization version id; if it changes, instances serialized with the old value no longer
     * deserialize.
     */
    private static final long serialVersionUID = 6811678947678200866L;
    private String mUserName;
    private String mFirstName;
    private String mLastName;
    private String mAccount;
    private String mEmail;
    private String mSkype;
    private String mToken;
    /**
     * Boxed, so it stays null after the no-argument constructor. The full constructor always
     * stores a non-null value here, autoboxed from its boolean parameter.
     */
    private Boolean mLoggedIn;
    /**
     * Primitive, so it reads 0 rather than null until it is set.
     */
    private long mOnlineID;

    public CreateUserProfileChange() {
        super();
    }

    /**
     * Fills every field through its setter, so any checks later added to a setter also apply here.
     */
    public CreateUserProfileChange(long onlineID, String userName,
                                   String firstName, String lastName, String account, String email, String skype, String token, boolean isLoggedIn) {
        super();
        setOnlineID(onlineID);
        setUserName(userName);
        setFirstName(firstName);
        setLastName(lastName);
        setAccount(account);
        setEmail(email);
        setSkype(skype);
        setToken(token);
        setLoggedIn(isLoggedIn);
    }

    @Override
    protected long _getChangeType() {
        return 8L;
    }

    @Override
    public Command _getCommand() {
        return null;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setAccount(String mAccount) {
        this.mAccount = mAccount;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setSkype(String mSkype) {
        this.mSkype = mSkype;
    }

    public String getSkype() {
        return mSkype;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public String getToken() {
        return mToken;
    }

    public void setLoggedIn(Boolean mLoggedIn) {
        this.mLoggedIn = mLoggedIn;
    }

    public Boolean getLoggedIn() {
        return mLoggedIn;
    }

    public void setOnlineID(long mOnlineID) {
        this.mOnlineID = mOnlineID;
    }

    public long getOnlineID() {
        return mOnlineID;
    }
}
