package unnamed;

import android.content.Context;

import com.telmeno.core.contentsdk.base.info.InfoConfig;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

/** A content module that loads news pages. */
public interface InfoLoader {
    void loadInfo(Context context, InfoConfig infoConfig, ContentConfig contentConfig);

    Context getApplicationContent();
}
