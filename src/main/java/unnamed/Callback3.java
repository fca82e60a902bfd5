package unnamed;

import com.telmeno.core.contentsdk.base.ErrorCallback;

/** Told when the content config of a video page fails to load. */
public interface Callback3 extends ErrorCallback {
}
