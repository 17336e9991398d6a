// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

/**
 * Reads the catalog from the library's content server. The stand-in has no content server, so
 * each request is answered, on the main thread, with a failure naming what was asked for.
 */
public final class CatalogBrowser {
    /** Error code reported for every request: no catalog server is reachable. */
    static final int ERROR_NO_CATALOG_SERVER = 3;

    private static CatalogListener listener;

    private CatalogBrowser() {
    }

    public static synchronized void setListener(CatalogListener catalogListener) {
        listener = catalogListener;
    }

    public static void retrieveCategoryContents(Category category, Object requestId) {
        final CatalogListener target = currentListener();
        if (target != null) {
            final QPError error = noServer("contents of category " + category.getId());
            Callbacks.post(() -> target.onCategoryRetrievalFailed(requestId, error));
        }
    }

    public static void requestImageForCatalogObject(CatalogObject catalogObject, Object requestId) {
        final CatalogListener target = currentListener();
        if (target != null) {
            final QPError error = noServer("image of " + catalogObject.getContextPath());
            Callbacks.post(() -> target.onImageRequestFailed(requestId, error));
        }
    }

    private static synchronized CatalogListener currentListener() {
        return listener;
    }

    private static QPError noServer(String request) {
        return new QPError(ERROR_NO_CATALOG_SERVER, "Catalog unavailable", request);
    }
}
