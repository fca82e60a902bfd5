package com.telmeno.core.base.common.account;

// The account service's EventBus news of the user: a code (user info, coins awarded, award failed, ...) and its data.
public class UserInfoEvent {
    private final int code;
    private final Object data;

    public UserInfoEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
