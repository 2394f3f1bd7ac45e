/*
 * Declares the help-center data source; both methods return nothing and hand their results to a
 * ZendeskCallback.
 */
package zendesk.support.guide;

import java.util.List;

import com.zendesk.service.ZendeskCallback;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

public interface HelpCenterMvp$Model {
    void getSettings(ZendeskCallback<HelpCenterSettings> callback);

    /**
     * Results can be narrowed by category, section and user-segment ids alongside the search term.
     */
    void search(List<Long> categoryIds, List<Long> sectionIds, String searchTerm, String[] userSegmentIds, ZendeskCallback<List<SearchArticle>> callback);
}
