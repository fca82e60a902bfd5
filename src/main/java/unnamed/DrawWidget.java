package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/** The app's side of the Pangle draw (vertical video) widget: its view and the widget's events. */
public interface DrawWidget {
    View createView(ViewGroup parent);

    void onParamsReady(Map<String, Object> map);

    void onStateChanged(int state, Map<String, Object> map);

    void onCompleted(Map<String, Object> map);

    void onReleased();

    void onItemExposed(View view, List<String> list, int index, int totalCount, Exposure exposure, Map<String, Object> map);

    void onEventReport(Map<String, Object> map);

    /** How an item was shown. */
    interface Exposure {
    }

    /** Moves the widget between its pages. */
    interface Controller {
        void nextPage();

        void previousPage();

        void resume();

        void pause();
    }

    /** What the app gets back with the widget's Fragment. */
    final class Config {
        public final Controller controller;

        public Config(Controller controller) {
            this.controller = controller;
        }
    }
}
