package unnamed;

import android.app.Application;
import android.content.Context;

/** A module that the program starts with its Application and that hands it on. */
public interface ApplicationProvider {
    Application getApplication();

    Context getApplicationContext();

    void init(Application application);
}
