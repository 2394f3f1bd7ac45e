// Stand-in for the Zendesk SDK's retry hook type (zendesk.core.RetryAction), which no registry here
// serves. The tree's zendesk.support.guide interfaces only name the type, so it has no members.
package zendesk.core;

public interface RetryAction {
}
