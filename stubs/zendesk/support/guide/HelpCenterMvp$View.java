// Stand-in for the Zendesk Support SDK's help-center view contract (zendesk.support.guide.HelpCenterMvp$View,
// named as the tree's HelpCenterMvp$Presenter names it), which no registry here serves. The caller calls
// no member of it, so it has none.
package zendesk.support.guide;

public interface HelpCenterMvp$View {
}
