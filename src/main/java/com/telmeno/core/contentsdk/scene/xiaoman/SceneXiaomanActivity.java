/*
 * Hosts one XiaomanFragment under an action bar and picks how to build it from the launching
 * intent. onCreate either builds it from a URL string extra through SceneXiaomanEntrance, or
 * passes a serializable extra into a new SceneXiaomanFragment's arguments. If neither extra is
 * present, no fragment is attached and the content area stays empty. The fragment gets this
 * activity as its ExtraFunction callback, so it can close the activity or set the action-bar
 * title. It also gets the first chance to handle a back press, and it is destroyed before the
 * activity is torn down.
 */
package com.telmeno.core.contentsdk.scene.xiaoman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telmeno.core.adcore.base.views.base.BaseActivity;
import com.telmeno.core.contentsdk.R;
import com.telmeno.core.contentsdk.base.scene.xiaoman.ExtraFunction;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanFragment;
import com.telmeno.core.widget.CommonActionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

public final class SceneXiaomanActivity extends BaseActivity implements ExtraFunction {
    /**
     * Found in onCreate; onReceivedTitle checks it for null in case a title arrives before it is
     * set.
     */
    private CommonActionBar mActionBar;
    /**
     * Stays null when the intent carries neither supported extra, so every use below checks for
     * null.
     */
    private XiaomanFragment mFunction;

    @Override
    public void onBackPressed() {
        long startTime = System.currentTimeMillis();
        // The fragment may consume the back press, for example to step back inside its own
        // content; only when it returns false or is missing does the activity handle it normally.
        if (mFunction == null || !mFunction.backPressed()) {
            super.onBackPressed();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449932L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_sdk_activity_xiaoman);
        mActionBar = (CommonActionBar) findViewById(R.id.content_sdk_xiaoman_layout_actionbar);
        // Routes the toolbar back button through onBackPressed, so the fragment can intercept it
        // just as it does the system back key.
        mActionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                long startTime = System.currentTimeMillis();
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449932L) {
                    System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        Intent intent = getIntent();
        // The URL extra is checked first, so if the intent carries both extras the URL path wins
        // and the serializable one is ignored.
        if (intent != null && intent.hasExtra(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String url = intent.getStringExtra(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            mFunction = new SceneXiaomanEntrance(url).getFragment();
        } else if (intent != null && intent.hasExtra(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Serializable sceneParams = intent.getSerializableExtra(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            SceneXiaomanFragment fragment = new SceneXiaomanFragment();
            Bundle args = new Bundle();
            // Stores the parameters under a key in the fragment's arguments, so the fragment
            // receives them through its argument bundle.
            args.putSerializable(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sceneParams);
            fragment.setArguments(args);
            mFunction = fragment;
        }

        if (mFunction != null) {
            // The callback is set before the transaction runs, so the fragment already has it when
            // it attaches.
            mFunction.setExtraFunction(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_sdk_scene_xiaoman_layout_content, mFunction.getNativeFragment())
                    .commitAllowingStateLoss();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449932L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onDestroy() {
        long startTime = System.currentTimeMillis();
        if (mFunction != null) {
            // Lets the fragment release its resources while the activity is still alive, before
            // super.onDestroy runs.
            mFunction.destroy();
        }
        super.onDestroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449932L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onFinishActivity() {
        long startTime = System.currentTimeMillis();
        // Called by the fragment through ExtraFunction when it wants to close this screen.
        finish();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449932L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        long startTime = System.currentTimeMillis();
        // A null or empty title is ignored, so the action bar keeps whatever title it showed
        // before.
        if (mActionBar == null || TextUtils.isEmpty(title)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449932L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        }
        mActionBar.setTitle(title);
        long elapsedAfterTitle = System.currentTimeMillis() - startTime;
        if (elapsedAfterTitle > 1700735449932L) {
            System.out.println(elapsedAfterTitle + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
