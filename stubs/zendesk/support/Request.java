// Stand-in for the Zendesk Support SDK's ticket (zendesk.support.Request), which no registry here serves.
// The app only receives it in ZendeskCallback.onSuccess and reads nothing from it.
package zendesk.support;

public class Request {

    Request() {
    }
}
