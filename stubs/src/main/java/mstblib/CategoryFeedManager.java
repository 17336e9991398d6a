// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The categories (series) the user follows, kept in memory by category id. New items of a feed
 * would come from the content server, which the stand-in does not have.
 */
public final class CategoryFeedManager {
    private static final Set<Long> feeds = new LinkedHashSet<>();
    private static CategoryFeedListener listener;

    private CategoryFeedManager() {
    }

    public static synchronized void setListener(CategoryFeedListener feedListener) {
        listener = feedListener;
    }

    public static void addCategoryFeed(Category category, Object requestId) {
        final CategoryFeedListener target;
        synchronized (CategoryFeedManager.class) {
            feeds.add(category.getId());
            target = listener;
        }
        if (target != null) {
            Callbacks.post(() -> target.onAddCategorySuccessful(requestId));
        }
    }

    public static synchronized void removeCategoryFeed(Category category) {
        feeds.remove(category.getId());
    }

    public static synchronized boolean isCategoryInFeeds(Category category) {
        return category != null && feeds.contains(category.getId());
    }
}
