/*
 * Declares the presenter side of the help-center screen: setup from a configuration, lifecycle
 * hooks, search submission, error reporting with a retry action, and menu-item visibility
 * decisions.
 */
package zendesk.support.guide;

import java.util.List;

import zendesk.classic.messaging.i_2;
import zendesk.core.RetryAction;

public interface HelpCenterMvp$Presenter {
    void init(HelpCenterConfiguration config, List<i_2> conversations);

    void onErrorWithRetry(HelpCenterMvp$ErrorType type, RetryAction retryAction);

    void onLoad();

    void onPause();

    /**
     * The view is handed over on resume, not in init.
     */
    void onResume(HelpCenterMvp$View view);

    void onSearchSubmit(String searchTerm);

    boolean shouldShowConversationsMenuItem();

    boolean shouldShowSearchMenuItem();
}
