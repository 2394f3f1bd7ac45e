// Stand-in for the Zendesk SDK's core (zendesk.core.Zendesk), which no registry here serves. Only what
// the app calls: Zendesk.INSTANCE.init(context, url, appId, clientId) and setIdentity(identity). The
// support desk is a service, so this keeps what it is given and talks to no server.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private String zendeskUrl;
    private String applicationId;
    private String oauthClientId;
    private JwtIdentity identity;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    public void setIdentity(JwtIdentity identity) {
        this.identity = identity;
    }
}
