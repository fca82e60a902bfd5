package com.telmeno.core.adcore.web;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.syvetor.web.CommonWebViewFragment;

/**
 * The web page that a launch opens (WebJumpHandler): the app's web fragment, given this intent's extras as its
 * arguments (the url under {@link CommonWebViewFragment#KEY_URL}).
 */
public class CommonWebViewActivity extends FragmentActivity {
    private CommonWebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new CommonWebViewFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
