/*
 * Declares a help-content source that lists articles across categories and sections, or within a
 * single section, returning results through callbacks.
 */
package zendesk.support.guide;

import java.util.List;

import com.zendesk.service.ZendeskCallback;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public interface HelpMvp$Model {
    void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labelNames, ZendeskCallback<List<HelpItem>> callback);

    /**
     * Yields ArticleItem entries for one section rather than the broader HelpItem list.
     */
    void getArticlesForSection(SectionItem sectionItem, String[] labelNames, ZendeskCallback<List<ArticleItem>> callback);
}
