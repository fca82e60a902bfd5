/*
 * Fans each ad lifecycle callback out to an optional primary listener and then to a list of
 * further listeners, so that one object can be registered wherever a single listener is expected.
 * Every dispatch method notifies the primary listener first and then walks the list in order. Null
 * listeners are skipped, and a null list is tolerated. Callbacks that exist only on IAdListener2
 * reach only the listeners that implement it. The no-argument show-failed callback is turned into
 * the ErrorInfo form, so listeners can receive both show-failed variants from a single event.
 */
package unnamed;

import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardData;

import java.util.List;

/**
 * Implements IAdListener2 rather than IAdListener, so it can accept the extended callbacks and
 * pass them on to whichever listeners understand them.
 */
public class AdListenerGroup implements IAdListener2 {
    /**
     * Stored as given, without a copy, so later changes the caller makes to this list show up in
     * later dispatches. It may be null, and so may any of its entries; both cases are skipped
     * rather than failing.
     */
    private final List<IAdListener> listeners;
    /**
     * Not final, because setPrimaryListener can replace it at any time. It is always notified
     * before any list entry, and null means only the list is notified.
     */
    private IAdListener primaryListener;

    /**
     * Either argument may be null. For example, a null primary with a two-element list makes each
     * callback reach exactly those two listeners, in list order.
     */
    public AdListenerGroup(IAdListener primaryListener, List<IAdListener> listeners) {
        this.primaryListener = primaryListener;
        this.listeners = listeners;
    }

    /**
     * Delegates with a null primary, so dispatch starts straight at the list until
     * setPrimaryListener is called.
     */
    public AdListenerGroup(List<IAdListener> listeners) {
        this(null, listeners);
    }

    /**
     * Takes effect only for callbacks dispatched after the assignment; a callback already in
     * progress keeps using the listener it read. Passing null removes the primary listener.
     */
    public void setPrimaryListener(IAdListener listener) {
        long start = System.currentTimeMillis();
        this.primaryListener = listener;
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Dispatches are plain synchronous calls, so if any listener throws, the listeners after it in
     * the order are not notified for that event.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener
    public void onAdClicked() {
        long start = System.currentTimeMillis();
        // The primary listener goes first so that it sees the event before any secondary listener.
        if (this.primaryListener != null) {
            this.primaryListener.onAdClicked();
        }
        if (this.listeners != null) {
            for (IAdListener listener : this.listeners) {
                // Null entries in the list are skipped one at a time, so a single null does not
                // stop the remaining listeners.
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Uses the same primary-then-list order as onAdClicked.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener
    public void onAdClosed() {
        long start = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onAdClosed();
        }
        if (this.listeners != null) {
            for (IAdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Only the primary or list members that implement IAdListener2 receive extra-reward data.
     * Plain IAdListener instances get nothing, because IAdListener has no such method to call.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener2
    public void onAdExtraReward(ExtraRewardData callBackData) {
        long start = System.currentTimeMillis();
        if (this.primaryListener != null && (this.primaryListener instanceof IAdListener2)) {
            ((IAdListener2) this.primaryListener).onAdExtraReward(callBackData);
        }
        if (this.listeners != null) {
            for (IAdListener listener : this.listeners) {
                if (listener != null && (listener instanceof IAdListener2)) {
                    ((IAdListener2) listener).onAdExtraReward(callBackData);
                }
            }
        }
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Passes the message unchanged, including null, to every non-null listener.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener
    public void onAdFailed(String msg) {
        long start = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onAdFailed(msg);
        }
        if (this.listeners != null) {
            for (IAdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onAdFailed(msg);
                }
            }
        }
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Uses the same primary-then-list order as the other basic callbacks.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener
    public void onAdLoaded() {
        long start = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onAdLoaded();
        }
        if (this.listeners != null) {
            for (IAdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Turns the no-argument event into the detailed form, so all show-failed handling lives in the
     * ErrorInfo overload below.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener
    public void onAdShowFailed() {
        long start = System.currentTimeMillis();
        // A new ErrorInfo is built on each call, so listeners never share state between separate
        // failures.
        ErrorInfo errorInfo = new ErrorInfo();
        // Uses code -500 with an empty message. For example, a listener that implements
        // IAdListener2 first receives onAdShowFailed with an ErrorInfo whose code is -500, and
        // then the no-argument onAdShowFailed. A plain IAdListener receives only the no-argument
        // call.
        errorInfo.setCode(-500);
        errorInfo.setMessage("");
        onAdShowFailed(errorInfo);
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Each listener gets both variants in turn before the next listener is touched: first the
     * detailed form if it implements IAdListener2, then the no-argument form in every case.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener2
    public void onAdShowFailed(ErrorInfo errorInfo) {
        long start = System.currentTimeMillis();
        if (this.primaryListener != null) {
            // Only IAdListener2 can take the ErrorInfo, so other listener types skip straight to
            // the no-argument call below.
            if (this.primaryListener instanceof IAdListener2) {
                ((IAdListener2) this.primaryListener).onAdShowFailed(errorInfo);
            }
            if (this.primaryListener != null) {
                this.primaryListener.onAdShowFailed();
            }
        }
        // List members follow the same two-step order as the primary, so a plain IAdListener still
        // learns of the failure through the no-argument call.
        if (this.listeners != null) {
            for (IAdListener listener : this.listeners) {
                if (listener != null) {
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2) listener).onAdShowFailed(errorInfo);
                    }
                    listener.onAdShowFailed();
                }
            }
        }
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Uses the same primary-then-list order as the other basic callbacks.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener
    public void onAdShowed() {
        long start = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onAdShowed();
        }
        if (this.listeners != null) {
            for (IAdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }
        }
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Uses the same primary-then-list order; every non-null listener is notified, whether or not
     * it implements IAdListener2.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener
    public void onRewardFinish() {
        long start = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onRewardFinish();
        }
        if (this.listeners != null) {
            for (IAdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onRewardFinish();
                }
            }
        }
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Uses the same primary-then-list order as the other basic callbacks.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener
    public void onSkippedVideo() {
        long start = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onSkippedVideo();
        }
        if (this.listeners != null) {
            for (IAdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Unlike onStimulateSuccess, which reaches every listener, failure with an ErrorInfo reaches
     * only IAdListener2 implementers. A plain IAdListener never hears about this failure from this
     * class.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener2
    public void onStimulateFail(ErrorInfo errorInfo) {
        long start = System.currentTimeMillis();
        if (this.primaryListener != null && (this.primaryListener instanceof IAdListener2)) {
            ((IAdListener2) this.primaryListener).onStimulateFail(errorInfo);
        }
        if (this.listeners != null) {
            for (IAdListener listener : this.listeners) {
                if (listener != null && (listener instanceof IAdListener2)) {
                    ((IAdListener2) listener).onStimulateFail(errorInfo);
                }
            }
        }
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Counterpart of onStimulateFail, but defined on IAdListener, so no instanceof check is needed
     * and every non-null listener is called.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener
    public void onStimulateSuccess() {
        long start = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onStimulateSuccess();
        }
        if (this.listeners != null) {
            for (IAdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
            }
        }
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Uses the same primary-then-list order as the other basic callbacks.
     */
    @Override // com.telmeno.core.adcore.core.IAdListener
    public void onVideoFinish() {
        long start = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onVideoFinish();
        }
        if (this.listeners != null) {
            for (IAdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }
        }
        long elpase = System.currentTimeMillis() - start;
        if (elpase > 1700735449618L) {
            System.out.println(elpase + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
