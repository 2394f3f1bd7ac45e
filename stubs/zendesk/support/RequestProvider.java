// Stand-in for the Zendesk Support SDK's ticket API (zendesk.support.RequestProvider), which no registry
// here serves. Only what the app calls: createRequest(request, callback). The support desk is a service:
// this keeps each request it is given, sends nothing, and answers the callback with a new Request.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

public class RequestProvider {

    private final List<CreateRequest> requests = new ArrayList<>();

    RequestProvider() {
    }

    public void createRequest(CreateRequest request, ZendeskCallback<Request> callback) {
        synchronized (requests) {
            requests.add(request);
        }
        if (callback != null) {
            callback.onSuccess(new Request());
        }
    }
}
