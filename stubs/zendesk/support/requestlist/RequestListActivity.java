// Stand-in for the Zendesk Support SDK's ticket-list screen (zendesk.support.requestlist.RequestListActivity),
// which no registry here serves. Only what the app calls: builder().show(context, configuration). There is
// no support desk to list, so show keeps the configuration it is given and opens nothing.
package zendesk.support.requestlist;

import android.content.Context;

import zendesk.configurations.Configuration;

public class RequestListActivity {

    private static volatile Configuration lastConfiguration;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        Builder() {
        }

        public void show(Context context, Configuration configuration) {
            lastConfiguration = configuration;
        }
    }
}
