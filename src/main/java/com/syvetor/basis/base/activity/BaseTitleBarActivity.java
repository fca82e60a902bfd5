package com.syvetor.basis.base.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * An activity built in steps: {@link #initBeforeContentView()} (window and status bar), the layout of
 * {@link #layoutResID()}, then {@link #initView()}. Its title bar is the one {@link #titleBarOptions()} describes,
 * none when that is null.
 */
public abstract class BaseTitleBarActivity extends FragmentActivity {

    protected abstract int layoutResID();

    protected abstract void initView();

    @Nullable
    protected TitleBarOptions titleBarOptions() {
        return null;
    }

    /** Whether the content draws under a transparent status bar. */
    protected boolean isNeedTranslateBar() {
        return false;
    }

    /** Colour resource of the status bar; 0 keeps the theme's. */
    protected int statusBarColor() {
        return 0;
    }

    /** Colour resource of the status bar from Android 6, where its icons can be dark; 0 keeps the theme's. */
    protected int statusBarMColor() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        TitleBarOptions options = titleBarOptions();
        if (options == null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            setTitle(options.title);
        }
        initBeforeContentView();
        setContentView(layoutResID());
        initView();
    }

    protected void initBeforeContentView() {
        Window window = getWindow();
        if (isNeedTranslateBar()) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            return;
        }
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? statusBarMColor() : statusBarColor();
        if (color != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }
}
