package com.syvetor.basis.componentprovider.push;

/** The push channel of the app; the first commit only holds it. */
public interface IPushService {
}
