/*
 * Launches a JuXiangWan integral scene by looking up the scene module from ModuleRegistry, handing
 * it the display label and listener, and then fetching the scene configuration over the network
 * before starting the module's SDK. The config request reports back through Volley listeners. On
 * success the fetched SceneConfig is stored in the config field and passed to startSdk; on failure
 * the message goes to the caller's listener. Calling startActivity rather than openIntegral
 * directly sets the label and listener on the module before the request is sent.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.contentsdk.base.model.SceneConfig;
import com.telmeno.core.contentsdk.base.module.IJuXiangWanSceneModule;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.base.network.SceneNetworkController;
import com.telmeno.core.contentsdk.base.scene.integral.jxw.JuXiangWanLabel;
import com.telmeno.core.contentsdk.base.scene.integral.jxw.JuXiangWanListener;

public final class JuXiangWanSceneLauncher implements IntegralLauncher {

    /**
     * Resolved once in the constructor and used by startActivity and the success callback without
     * a null check.
     */
    private IJuXiangWanSceneModule sceneModule;
    /**
     * Holds the config from the most recent successful request; it stays null until a success
     * callback has run.
     */
    private SceneConfig config;
    /**
     * Sent as the scene id with every config request; fixed at construction.
     */
    private final String sceneId;

    public JuXiangWanSceneLauncher(String sceneId) {
        this.sceneId = sceneId;
        sceneModule = ModuleRegistry.getModule(IJuXiangWanSceneModule.class);
    }

    @NonNull
    private Context getContext(@Nullable Context context) {
        long startTime = System.currentTimeMillis();
        if (context == null) {
            Application application = AdCoreManager.getApplication();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1700735449932L) {
                System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return application;
        }
        long endTime1 = System.currentTimeMillis();
        long costTime1 = endTime1 - startTime;
        if (costTime1 > 1700735449932L) {
            System.out.println(costTime1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return context;
    }

    /**
     * 配置
     */
    @Override
    public void openIntegral(Activity activity, JuXiangWanListener listener) {
        long startTime = System.currentTimeMillis();
        // The controller gets the application context, while the activity itself is captured by
        // the success callback and passed to startSdk.
        SceneNetworkController controller = new SceneNetworkController(activity.getApplicationContext());
        // Both listeners are chained onto the request before sendRequest, so the SDK is started
        // from the success callback and not from the body of this method.
        controller.getJuXiangWanConfig(sceneId).setSuccessListener(new Response.Listener<SceneConfig>() {
            // Stores the config on the outer instance first, then starts the module's SDK with the
            // activity captured from openIntegral; it is reached only through onResponse.
            public void handleConfig(SceneConfig config) {
                long startTime = System.currentTimeMillis();
                JuXiangWanSceneLauncher.this.config = config;
                sceneModule.startSdk(activity, config);
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1700735449932L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onResponse(SceneConfig response) {
                long startTime = System.currentTimeMillis();
                // Volley calls onResponse with the parsed SceneConfig on success; all work is
                // delegated to handleConfig.
                handleConfig(response);
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1700735449932L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long startTime = System.currentTimeMillis();
                // With a null listener a failed request is dropped silently and startSdk never
                // runs; the message passed on can be null when the VolleyError carries none.
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1700735449932L) {
                    System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }).sendRequest();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1700735449932L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void startActivity(Activity activity, JuXiangWanLabel module, JuXiangWanListener listener) {
        long startTime = System.currentTimeMillis();
        // Label and listener are set on the module before openIntegral, so they are in place by
        // the time startSdk runs from the success callback; the same listener also receives
        // request errors.
        sceneModule.setShowModule(module);
        sceneModule.setListener(listener);
        openIntegral(activity, listener);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1700735449932L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
