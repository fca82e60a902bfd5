package unnamed;

import android.content.Context;

/** One link of a chain of launch handlers: handles a url or hands it to the next link. */
public interface UrlHandler {
    void setNext(UrlHandler next);

    UrlHandler getNext();

    boolean handle(Context ctx, String url);
}
