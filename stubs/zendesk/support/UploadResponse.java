// Stand-in for the Zendesk Support SDK's upload result (zendesk.support.UploadResponse), which no registry
// here serves. Only what the app reads: getToken(), the token that links the upload to a new request.
package zendesk.support;

public class UploadResponse {

    private final String token;

    UploadResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
