// Stand-in for the Zendesk Support SDK's new-ticket screen builder (zendesk.support.request.RequestActivity),
// which no registry here serves. Only what the app calls: builder().withTags(...).withRequestSubject(...)
// .config(), which gives a Configuration holding the tags and the subject.
package zendesk.support.request;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zendesk.configurations.Configuration;

public class RequestActivity {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private List<String> tags = Collections.emptyList();
        private String requestSubject;

        Builder() {
        }

        public Builder withTags(String... tags) {
            this.tags = Arrays.asList(tags);
            return this;
        }

        public Builder withRequestSubject(String requestSubject) {
            this.requestSubject = requestSubject;
            return this;
        }

        public Configuration config() {
            return new RequestConfiguration(tags, requestSubject);
        }
    }

    static final class RequestConfiguration implements Configuration {

        final List<String> tags;
        final String requestSubject;

        RequestConfiguration(List<String> tags, String requestSubject) {
            this.tags = tags;
            this.requestSubject = requestSubject;
        }
    }
}
