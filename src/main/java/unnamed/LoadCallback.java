/*
 * Receives a load's outcome: a LoadResult on success, a cancellation, or an error message.
 */
package unnamed;

import com.syvetor.vipgift.StringCodec;

public interface LoadCallback {

    String tag = StringCodec.decode(new byte[]{}, new byte[]{});

    void onSuccess(LoadResult result);

    void onCancel();

    void onError(String message);
}
