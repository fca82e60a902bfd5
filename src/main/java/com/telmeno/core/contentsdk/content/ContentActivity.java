/*
 * Hosts one content channel screen whose content is chosen by a config fetched from the network.
 * The launching intent supplies a title, a content id and a session id, plus a flag saying whether
 * finishing should bring the host app back. reset() shows the title and requests the config;
 * showContent() then chooses a fragment by the config's type and platform and places it in the
 * content container. Fragments report back through the LoadStateListener callbacks, which switch
 * the loading and error views. On finish, the flag makes the activity move another task of this
 * package to the front, or launch the app.
 */
package com.telmeno.core.contentsdk.content;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.CommonErrorView;
import com.telmeno.core.adcore.base.views.base.BaseActivity;
import com.telmeno.core.contentsdk.R;
import com.telmeno.core.contentsdk.baidu.ContentBaiduInfoFragment;
import com.telmeno.core.contentsdk.base.ContentFragment;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.LoadStateListener;
import com.telmeno.core.contentsdk.base.info.InfoConfig;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.model.ContentConfigPlatform;
import com.telmeno.core.contentsdk.base.model.ContentConfigType;
import com.telmeno.core.contentsdk.base.module.LoaderFactory;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.base.network.ContentNetworkController;
import com.telmeno.core.widget.CommonActionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.AppUtils2;
import unnamed.ViewUtils;

/**
 * 启动频道页。
 */
public class ContentActivity extends BaseActivity implements LoadStateListener {
    /**
     * Passed as the flags argument of every ActivityManager.moveTaskToFront call in this class;
     * zero requests no extra flags.
     */
    private static final int EXIT_ANIM = 0;

    private CommonActionBar mActionBar;
    private View mLayoutLoading;
    private CommonErrorView mLayoutError;

    /**
     * Overwritten on every parseData() call, so a new intent without these extras leaves them
     * null.
     */
    private String mTitle;
    private String mContentId;
    private String mSessionId;
    //是否需要退出后返回app
    private boolean mNeedBack2App = false;

    /**
     * initData() runs before setContentView() because it only reads the intent. initSetup() must
     * follow initView(), because it attaches listeners to the found views and then starts loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

        setContentView(R.layout.content_sdk_activity_content);

        initView();
        initSetup();
    }

    /**
     * The activity is reused for a new intent: its extras replace the old ones and reset()
     * requests the config again. The back-to-app flag is read only once, in initData(), so a new
     * intent does not change it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseData(intent);
        reset();
    }

    /**
     * super.finish() runs first. The flag is cleared before anything else so that a second
     * finish() call cannot bring a task forward or launch the app again.
     */
    @Override
    public void finish() {
        super.finish();
        if (mNeedBack2App){
            mNeedBack2App = false;
            ContentLogger.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null result means no other task of this package was found, or moving it threw
            // SecurityException; in either case the app is started through its package name
            // instead.
            if (moveTaskToFront(this, ContentActivity.class.getName()) == null){
                AppUtils2.launchApp(ContentActivity.this, getPackageName());
            }
        }
    }

    private void initData() {
        Intent intent = getIntent();
        parseData(intent);
        if (intent != null){
            mNeedBack2App = intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),false);
        }
    }

    private void initView() {
        mActionBar = findViewById(R.id.content_sdk_content_layout_actionbar);

        mLayoutLoading = findViewById(R.id.content_sdk_content_layout_loading);
        mLayoutError = findViewById(R.id.content_sdk_content_layout_error);
    }

    /**
     * Retry re-runs the whole config request rather than only rebuilding the fragment.
     */
    private void initSetup() {
        // 返回
        mActionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mLayoutError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                loadDataFromNetwork();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Called last so that both listeners are in place before any request can fail.
        reset();
    }

    /**
     * An empty title keeps the action bar's current title. An empty content id sends no request,
     * so nothing is fetched.
     */
    private void reset() {
        if (!TextUtils.isEmpty(mTitle)){
            mActionBar.setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(mContentId)){
            loadDataFromNetwork();
        }
    }

    /**
     * Each call builds a new controller that carries the current session id. Retry and onNewIntent
     * both come here, so several requests can be in flight at once.
     */
    private void loadDataFromNetwork() {
        ViewUtils.hide(mLayoutError);
        ViewUtils.show(mLayoutLoading);

        // 请求配置
        ContentNetworkController controller = new ContentNetworkController(this);
        controller.setSessionId(mSessionId);
        controller.getContentConfig(mContentId)
                .setSuccessListener(new Response.Listener() {
                    // A null config is treated like a failed request: loading is hidden and the
                    // retry view is shown.
                    public void onConfigLoaded(ContentConfig config) {
                        if (config == null) {
                            ViewUtils.hide(mLayoutLoading);
                            ViewUtils.show(mLayoutError);
                            return;
                        }

                        // Copies the session id onto the config so the fragment that receives the
                        // config gets it too.
                        config.setSessionId(mSessionId);
                        showContent(config);
                    }

                    @Override
                    public void onResponse(Object response) {
                        // The Volley listener is raw, so the response is cast here; a response
                        // that is not a ContentConfig would throw ClassCastException.
                        onConfigLoaded((ContentConfig) response);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ViewUtils.hide(mLayoutLoading);
                        ViewUtils.show(mLayoutError);

                        ContentLogger.reportError(error);
                    }
                }).sendRequest();
    }

    /**
     * A null intent leaves all three fields unchanged; an intent that lacks an extra sets that
     * field to null.
     */
    private void parseData(Intent intent) {
        if (intent == null) {
            return;
        }

        mTitle = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mContentId = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSessionId = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Dispatches on type first, then on platform. A combination that matches no branch only logs
     * the type, and no fragment is placed.
     */
    private void showContent(ContentConfig config) {
        if (config == null) {
            ViewUtils.hide(mLayoutLoading);
            ViewUtils.show(mLayoutError);
            return;
        }

        String type = config.type;
        String platform = config.platform;
        String contentPosId = config.contentPosId;

        if (ContentConfigType.INFO.getType().equals(type)) {
            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {
                ContentBaiduInfoFragment fragment = new ContentBaiduInfoFragment();

                Bundle bundle = new Bundle();
                // The config travels to the fragment as a Serializable argument, so it is stored
                // in the bundle rather than shared by reference.
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), config);
                fragment.setArguments(bundle);

                // Registers this activity as the fragment's load-state listener before commit, so
                // that changeLoading and changeError get the fragment's updates.
                fragment.setLoading(this);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_sdk_content_layout_content, fragment);
                // commitAllowingStateLoss avoids the exception a plain commit throws when the
                // response arrives after the activity has saved its state; the replacement may
                // then be lost on restore.
                transaction.commitAllowingStateLoss();
            } else {
                ContentLogger.logErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
            }
        } else if (ContentConfigType.HOT_SEARCH.getType().equals(type)) {
            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {
                InfoConfig infoConfig = InfoConfig.newBuilder(contentPosId).build();

                // The loader comes from the module registry and builds its fragment from the
                // string "1090".
                Fragment adLoadFragment = ModuleRegistry.getModule(LoaderFactory.class)
                        .createLoader(this, infoConfig, config).createFragment(String.valueOf(1090));

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_sdk_content_layout_content, adLoadFragment);
                transaction.commitAllowingStateLoss();

                // A fragment that is not a ContentFragment cannot report load state, so the
                // activity hides the loading view itself once the fragment is committed.
                if (adLoadFragment instanceof ContentFragment){
                    ((ContentFragment)adLoadFragment).setLoading(this);
                }else {
                    ViewUtils.hide(mLayoutLoading);
                }
            } else {
                ContentLogger.logErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
            }
        } else {
            ContentLogger.logErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
        }
    }


    /**
     * An error code of 0 shows the retry view and any other value hides it; loading is hidden in
     * both cases.
     */
    @Override
    public void changeError(int error) {
        ViewUtils.hide(mLayoutLoading);
        if (error == 0){
            ViewUtils.show(mLayoutError);
        }else{
            ViewUtils.hide(mLayoutError);
        }
    }

    /**
     * A loading code of 0 shows the spinner and any other value hides it; the error view is always
     * hidden first.
     */
    @Override
    public void changeLoading(int loading) {
        ViewUtils.hide(mLayoutError);
        if (loading == 0){
            ViewUtils.show(mLayoutLoading);
        }else{
            ViewUtils.hide(mLayoutLoading);
        }
    }

    /**
     * Scans up to 200 running tasks and takes the first whose base activity belongs to this
     * package and is not the given class. Returns that base activity's ComponentName after moving
     * its task forward, or null when none matches or the move throws SecurityException.
     */
    public static ComponentName moveTaskToFront(Context context, String activityClassName){
        ActivityManager am = (ActivityManager) context
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo info : list) {
            // The check uses the task's base activity, not its top activity, despite the variable
            // name.
            ComponentName topActivity = info.baseActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())
                    && !topActivity.getClassName().equals(activityClassName)) {
                try {
                    am.moveTaskToFront(info.id, ContentActivity.EXIT_ANIM);
                    am.moveTaskToFront(info.id, ContentActivity.EXIT_ANIM);
                    am.moveTaskToFront(info.id, ContentActivity.EXIT_ANIM);
                    am.moveTaskToFront(info.id, ContentActivity.EXIT_ANIM);
                } catch (SecurityException e) {
                    return null;
                }
                return topActivity;
            }
        }
        return null;
    }

}
