package com.telmeno.core.standard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The permission statement page that {@link StatementLauncher} opens: it shows the statement text it was given.
 */
public class PermissionStatementActivity extends Activity {
    public static final String KEY_DATA = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(KEY_DATA));
        setContentView(text);
    }

    /** Posted (sticky) when a statement is about to open. */
    public static class PermissionStatementEvent {
    }
}
