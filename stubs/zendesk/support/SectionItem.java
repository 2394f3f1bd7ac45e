// Stand-in for the Zendesk Support SDK's help-list entry zendesk.support.SectionItem, which no registry here
// serves. The tree's zendesk.support.guide.HelpMvp$Model only names the type, so it has no members.
package zendesk.support;

public class SectionItem implements HelpItem {
}
