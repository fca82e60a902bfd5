package com.syvetor.basis.base.activity;

/** What a {@link BaseTitleBarActivity} shows in its title bar. */
public class TitleBarOptions {

    public CharSequence title;

    public TitleBarOptions(CharSequence title) {
        this.title = title;
    }
}
