package com.telmeno.core.base.services;

// The support module's service; EmptyService stands where no support module is built in.
public interface ISupportService {
    class EmptyService implements ISupportService {
    }
}
