package com.syvetor.basis.componentprovider.web;

/** The view that hosts a web view with an injected JS interface. */
public interface InjectJSContainer {
}
