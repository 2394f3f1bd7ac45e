package com.quadaro.mindmeister.network.change;

import com.quadaro.mindmeister.data.model.GlobalChange;
import com.quadaro.mindmeister.network.command.Command;

/**
 * Profile data kept as JSON in a GlobalChange; this change has no command, as _getCommand returns
 * null.
 */
@SuppressWarnings("unused")
public class CreateUserProfileChange extends Change {
    private String mUserName;
    private String mFirstName;
    private String mLastName;
    private String mAccount;
    private String mEmail;
    private long mOnlineID;
    /**
     * Part of the serialized data, so the token is stored in the GlobalChange JSON.
     */
    private String mToken;
    /**
     * Unlike the other fields this has no m prefix; the serialized names follow the getter and
     * setter pairs.
     */
    private int allowedMapsCount;

    // No-argument constructor for deserialization.
    @SuppressWarnings("unused")
    private CreateUserProfileChange() {
    }

    @Override
    public long _getChangeType() {
        return GlobalChange.Type.CREATE_USER_PROFILE.getValue();
    }

    @Override
    public Command _getCommand() {
        // No command for this change; callers get null.
        return null;
    }

    public String getAccount() {
        return mAccount;
    }

    public int getAllowedMapsCount() {
        return allowedMapsCount;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public long getOnlineID() {
        return mOnlineID;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public void setAllowedMapsCount(int allowedMaps) {
        this.allowedMapsCount = allowedMaps;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public void setOnlineID(long onlineID) {
        this.mOnlineID = onlineID;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * Creates a new change used for creating a new user profile.
     *
     * @param onlineID   The user's online id
     * @param userName   The user's username
     * @param firstName  The user's first name
     * @param lastName   The user's last name
     * @param account    The user's account
     * @param email      The user's email
     * @param token      The user's token
     * @param allowedMapsCount   The number of maps the user is allowed to have
     */
    public CreateUserProfileChange(long onlineID, String userName, String firstName, String lastName,
                                   String account, String email, String token, int allowedMapsCount) {
        // Goes through the setters. Renaming a getter and setter pair renames its JSON property,
        // so stored changes would no longer read back.
        setOnlineID(onlineID);
        setUserName(userName);
        setFirstName(firstName);
        setLastName(lastName);
        setAccount(account);
        setEmail(email);
        setToken(token);
        setAllowedMapsCount(allowedMapsCount);
    }
}
