// Stand-in for the Zendesk Support SDK's entry point (zendesk.support.Support), which no registry here
// serves. Only what the app calls: Support.INSTANCE.init(zendesk) and provider(), which is null until
// init has run. The providers keep the requests and uploads they get and send nothing.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private volatile ProviderStore providerStore;

    public void init(Zendesk zendesk) {
        if (providerStore == null) {
            providerStore = new ProviderStore();
        }
    }

    public ProviderStore provider() {
        return providerStore;
    }
}
