// Stand-in for the Zendesk Support SDK's provider holder (zendesk.support.ProviderStore), which no registry
// here serves. Only what the app calls: requestProvider() and uploadProvider().
package zendesk.support;

public class ProviderStore {

    private final RequestProvider requestProvider = new RequestProvider();
    private final UploadProvider uploadProvider = new UploadProvider();

    ProviderStore() {
    }

    public RequestProvider requestProvider() {
        return requestProvider;
    }

    public UploadProvider uploadProvider() {
        return uploadProvider;
    }
}
