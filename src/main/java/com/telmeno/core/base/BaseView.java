package com.telmeno.core.base;

/** The view that a BasePresenter drives. */
public interface BaseView {
}
