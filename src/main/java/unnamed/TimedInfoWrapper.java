package unnamed;

import android.view.View;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentType;
import com.telmeno.core.contentsdk.base.info.InfoType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Forwards every call to the wrapped info object and measures how long each call takes.
 */
public class TimedInfoWrapper implements ContentInfo, com.telmeno.core.contentsdk.base.info.illIIl {
    private final com.telmeno.core.contentsdk.base.info.illIIl delegate;

    public TimedInfoWrapper(com.telmeno.core.contentsdk.base.info.illIIl delegate) {
        this.delegate = delegate;
    }

    @Override
    public List<String> II1i() {
        long startTime = System.currentTimeMillis();
        List<String> result = delegate.II1i();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getAppPackageName() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getAppPackageName();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getAppPermissionUrl() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getAppPermissionUrl();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getAppPrivacyUrl() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getAppPrivacyUrl();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getAppPublisher() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getAppPublisher();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getAppVersion() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getAppVersion();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getAuthor() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getAuthor();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public int getCommentCount() {
        long startTime = System.currentTimeMillis();
        int result = delegate.getCommentCount();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getLabel() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getLabel();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getTitle();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public ContentType getType() {
        long startTime = System.currentTimeMillis();
        ContentType result = delegate.getType();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String getUpdateTime() {
        long startTime = System.currentTimeMillis();
        String result = delegate.getUpdateTime();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public int getVideoDuration() {
        long startTime = System.currentTimeMillis();
        int result = delegate.getVideoDuration();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public boolean i1l111II() {
        long startTime = System.currentTimeMillis();
        boolean result = delegate.i1l111II();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String illIIl() {
        long startTime = System.currentTimeMillis();
        String result = delegate.illIIl();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public int l11i() {
        long startTime = System.currentTimeMillis();
        int result = delegate.l11i();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public long l1I1() {
        long startTime = System.currentTimeMillis();
        long result = delegate.l1I1();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public List<String> lIIIiiI() {
        long startTime = System.currentTimeMillis();
        List<String> result = delegate.lIIIiiI();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String lIii1i() {
        long startTime = System.currentTimeMillis();
        String result = delegate.lIii1i();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String lIilIlI1() {
        long startTime = System.currentTimeMillis();
        String result = delegate.lIilIlI1();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public String li1llI1ll() {
        long startTime = System.currentTimeMillis();
        String result = delegate.li1llI1ll();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    public InfoType ll1l11l() {
        long startTime = System.currentTimeMillis();
        InfoType result = delegate.ll1l11l();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
        return result;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        long startTime = System.currentTimeMillis();
        delegate.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
    }

    @Override
    public void onImpression(View view) {
        long startTime = System.currentTimeMillis();
        delegate.onImpression(view);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735449928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
new byte[]{})); 
        }
    }

    

}
