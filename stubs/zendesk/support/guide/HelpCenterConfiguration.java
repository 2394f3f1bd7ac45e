// Stand-in for the Zendesk Support SDK's help-center settings type
// (zendesk.support.guide.HelpCenterConfiguration), which no registry here serves. The tree's
// HelpCenterMvp$Presenter only names the type, so it has no members.
package zendesk.support.guide;

public class HelpCenterConfiguration {
}
