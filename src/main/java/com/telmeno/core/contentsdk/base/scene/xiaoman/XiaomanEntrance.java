/*
 * Contract for fetching ad-style materials and reporting their clicks and impressions.
 * loadMaterial and loadMaterials hand their results to MaterialListener or MaterialsListener:
 * onSuccess receives a non-null MaterialInfo or list, and onError receives a string code and
 * message. The reporting methods come in two forms, a generic one with no arguments and one tied
 * to a specific MaterialInfo that a listener delivered. FunctionXiaomanEntrance is a do-nothing
 * implementation that callers can use when no real provider exists.
 */
package com.telmeno.core.contentsdk.base.scene.xiaoman;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;

import java.util.List;

@Keep
public interface XiaomanEntrance {

    /***
     * 加载一个物料
     */
    void loadMaterial(MaterialListener listener);

    /***
     * 同时加载一批物料
     */
    void loadMaterials(MaterialsListener listener);

    /***
     * 点击上报，本方法为通用上报
     */
    void statClick();

    /***
     * 物料展示上报，本方法为通用上报
     */
    void statShow();

    /***
     *  点击上报，本方法为指定物料的上报
     * @param info 获取后的物料对象
     */
    void statClick(MaterialInfo info);

    /***
     *  展示上报，本方法为指定物料的上报
     * @param info 获取后的物料对象
     */
    void statShow(MaterialInfo info);

    /**
     * Callback for a single material. The code in onError is a String, not a number, so callers
     * compare it as text.
     */
    @Keep
    interface MaterialListener {

        /***
         * 物料获取成功
         * @param info 成功获取的物料对象
         */
        void onSuccess(@NonNull MaterialInfo info);

        /***
         * 物料获取失败
         * @param code 错误码
         * @param msg 错误描述
         */
        void onError(String code,String msg);
    }

    /**
     * Callback for a batch load. Success delivers a non-null list, which this contract still
     * allows to be empty.
     */
    @Keep
    interface MaterialsListener {

        /***
         * 物料获取成功
         * @param materialInfoList 成功获取的物料列表
         */
        void onSuccess(@NonNull List<MaterialInfo> materialInfoList);

        /***
         * 物料获取失败
         * @param code 错误码
         * @param msg 错误描述
         */
        void onError(String code,String msg);

    }

    /***
     * 默认空实现
     */
    @Keep
    class FunctionXiaomanEntrance implements XiaomanEntrance {

        /**
         * Never invokes the listener, so neither onSuccess nor onError fires. Code that waits for
         * a callback before continuing will wait forever. A null listener is harmless here,
         * because it is never used.
         */
        @Override
        public void loadMaterial(MaterialListener listener) {
            long currentTimeMillis = System.currentTimeMillis();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735455722L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }

        /**
         * Like loadMaterial, this leaves the batch listener uncalled, so batch loading never
         * finishes from the caller's side.
         */
        @Override
        public void loadMaterials(MaterialsListener listener) {
            long currentTimeMillis = System.currentTimeMillis();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735455722L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }

        /**
         * Sends no report, so clicks made while this implementation is active are not counted
         * anywhere.
         */
        @Override
        public void statClick() {
            long currentTimeMillis = System.currentTimeMillis();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735455722L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }

        @Override
        public void statShow() {
            long currentTimeMillis = System.currentTimeMillis();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735455722L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }

        /**
         * The info argument is ignored and null is accepted, so unlike a real provider, this never
         * checks whether the material was loaded.
         */
        @Override
        public void statClick(MaterialInfo info) {
            long currentTimeMillis = System.currentTimeMillis();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735455722L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }

        /**
         * Records nothing for the given material, so show events are dropped.
         */
        @Override
        public void statShow(MaterialInfo info) {
            long currentTimeMillis = System.currentTimeMillis();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1700735455722L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }
}
