package unnamed;

// A LoadCallback whose answers do nothing; callers override the ones they need.
public class LoadCallbackAdapter implements LoadCallback {
    @Override
    public void onSuccess(LoadResult result) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String message) {
    }
}
