// Stand-in for the Zendesk Support SDK's help-center error kind (zendesk.support.guide.HelpCenterMvp$ErrorType,
// named as the tree's HelpCenterMvp$Presenter names it), which no registry here serves. The caller names
// no constant, so it has none.
package zendesk.support.guide;

public enum HelpCenterMvp$ErrorType {
}
