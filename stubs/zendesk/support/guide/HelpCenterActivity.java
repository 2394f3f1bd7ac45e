// Stand-in for the Zendesk Support SDK's help-center screen (zendesk.support.guide.HelpCenterActivity),
// which no registry here serves. Only what the app calls: builder().show(context, configuration). There is
// no support desk to show, so show keeps the configuration it is given and opens nothing.
package zendesk.support.guide;

import android.content.Context;

import zendesk.configurations.Configuration;

public class HelpCenterActivity {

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
