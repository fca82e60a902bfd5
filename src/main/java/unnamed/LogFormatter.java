package unnamed;

import com.telmeno.core.contentsdk.base.ErrorCallback;

/** Told when the content config of a novel page (LogEntry) fails to load. */
public interface LogFormatter extends ErrorCallback {
}
