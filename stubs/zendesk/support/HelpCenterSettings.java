// Stand-in for the Zendesk Support SDK's help-center type zendesk.support.HelpCenterSettings, which no registry here
// serves. The tree's zendesk.support.guide interfaces only name the type, so it has no members.
package zendesk.support;

public class HelpCenterSettings {
}
