/*
 * Exchanges a frob for a login token using the "mm.auth.getToken" method, with no prior
 * authentication. The reply is handed to ParsingHelper.parseUserHashmap. Server errors with a
 * known code are forwarded unchanged, and all others are dropped.
 */
package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

public class GetTokenCommand extends Command {

    private String mFrob;

    public GetTokenCommand(String frob) {
        mFrob = frob;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        Logger.debug("generating params for mobilelogin");

        params.add(new BasicNameValuePair("method", "mm.auth.getToken"));
        // The frob is sent exactly as it was passed to the constructor.
        params.add(new BasicNameValuePair("frob", mFrob));
        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        Logger.debug("prcessing response for login");
        // If ParsingHelper rejects the token response, the command reports -10 with the
        // login-failed message and returns false.
        if (!ParsingHelper.parseUserHashmap(response)) {
            sendError(-10, mContext.getString(R.string.login), mContext.getString(R.string.login_failed));
            return false;
        }
        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.warn("processError for GetTokenCommand");

        int errorCode = error.getCode();
        String errorMsg = error.getMessage(mContext);
        // Codes 98, 96, 97, 100, 112 and 108 are all forwarded with their original code and
        // message. Any other code produces no sendError and is not logged. The method always
        // returns true.
        switch (errorCode) {
            case 98:
                sendError(98, errorMsg);
                break;
            case 96:
            case 97:
            case 100:
            case 112:
                sendError(errorCode, errorMsg);
                break;
            case 108:
                sendError(errorCode, errorMsg);
                break;
        }
        return true;
    }

    @Override
    public String getCommandKey() {
        return "GetTokenCommand";
    }

    @Override
    protected boolean requiresAuthentication() {
        return false;
    }
}
