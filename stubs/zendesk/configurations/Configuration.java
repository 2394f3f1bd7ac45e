// Stand-in for the Zendesk SDK's screen configuration type (zendesk.configurations.Configuration), which
// no registry here serves. The app only passes it from RequestActivity.builder().config() to show(...).
package zendesk.configurations;

public interface Configuration {
}
