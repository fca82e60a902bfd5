package com.syvetor.basis.componentprovider.main;

/** Runs main-page work: now, when the main thread is idle, after sign-in, or after the withdraw guide. */
public interface IMainService {
    void runTask(Runnable task);

    void runOnIdle(Runnable task);

    void afterLogin(Runnable task);

    void showWithdrawGuide(Runnable onShown);
}
