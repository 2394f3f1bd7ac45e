// Stand-in for the Zendesk Support SDK's attachment upload (zendesk.support.UploadProvider), which no
// registry here serves. Only what the app calls: uploadAttachment(name, file, mimeType, callback). It keeps
// the file under a new token, sends nothing, and answers the callback with that token.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UploadProvider {

    private final Map<String, File> uploads = new HashMap<>();

    UploadProvider() {
    }

    public void uploadAttachment(String fileName, File file, String mimeType, ZendeskCallback<UploadResponse> callback) {
        String token = UUID.randomUUID().toString();
        synchronized (uploads) {
            uploads.put(token, file);
        }
        if (callback != null) {
            callback.onSuccess(new UploadResponse(token));
        }
    }
}
