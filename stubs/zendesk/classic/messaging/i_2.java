// Stand-in for a Zendesk classic messaging type that the tree's zendesk.support.guide.HelpCenterMvp$Presenter
// names under its minified name (zendesk.classic.messaging.i_2; a list of conversations). No registry here
// serves the SDK and the callers show no member of it, so it only names the type.
package zendesk.classic.messaging;

public interface i_2 {
}
