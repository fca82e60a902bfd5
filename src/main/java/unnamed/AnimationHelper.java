/*
 * Builds and runs view animations for a UI layer. Five factory methods return view-animation sets
 * for the caller to start: zoom in, zoom out, slide up, slide down and a half-size bounce scale.
 * animateHeight, animateTextEntrance and shakeView start their animations at once on the view they
 * are given. makeSceneTransitionOptions builds an activity-transition Bundle instead. The only
 * shared state is the static interpolator instances that animateTextEntrance reuses.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {

    /**
     * Always throws, so the class can only be used through its static members.
     */
    public AnimationHelper() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Tension 4 gives a stronger overshoot than the no-argument instances built elsewhere here.
     * Both pop animators in animateTextEntrance share this instance.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);

    /**
     * 得到缩放进入的动画
     */
    public static AnimationSet createZoomInAnimation(Context context) {
        // The fade runs from 0 to 1 over 100 ms while the scale grows from 80% to 100% around the
        // centre over 150 ms. The view is fully opaque before it reaches full size, and the set
        // lasts as long as its longest child, 150 ms.
        long st = System.currentTimeMillis(); AnimationSet var = new AnimationSet(context, null); AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f); ScaleAnimation scaleAnimation = new ScaleAnimation(0.80f, 1.0f, 0.80f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); alphaAnimation.setDuration(100); scaleAnimation.setDuration(150); var.addAnimation(alphaAnimation); var.addAnimation(scaleAnimation); var.setInterpolator(new BounceInterpolator()); long ed = System.currentTimeMillis(); if((ed - st) > 1700735450208L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return var;
    }

    /**
     * 最底部滑入的动画
     */
    public static AnimationSet createSlideUpAnimation(Context context) {
        // The Y offsets are fractions of the view's own height. The view starts one full height
        // below its place (a 200 px tall view starts 200 px lower) and slides up in 250 ms.
        long st = System.currentTimeMillis(); AnimationSet var = new AnimationSet(context, null); TranslateAnimation translate = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f ); translate.setDuration(250); var.addAnimation(translate); long ed = System.currentTimeMillis(); if((ed - st) > 1700735450208L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return var;
    }


    /**
     * 得到缩小消失的动画
     */
    public static AnimationSet createZoomOutAnimation(Context context) {
        // Mirrors the zoom-in set: it fades from 1 to 0 in 100 ms while shrinking to 80% around
        // the centre in 150 ms, with a default-tension overshoot.
        long st = System.currentTimeMillis(); AnimationSet var = new AnimationSet(context, null); AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f); ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); alphaAnimation.setDuration(100); scaleAnimation.setDuration(150); var.addAnimation(alphaAnimation); var.addAnimation(scaleAnimation); var.setInterpolator(new OvershootInterpolator()); long ed = System.currentTimeMillis(); if((ed - st) > 1700735450208L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return var;
    }

    /**
     * 得到从一半大小弹性放大的动画
     */
    public static AnimationSet createFillScaleAnimation(Context context) {
        // Only the scale is added to the set. It grows from half size to full size around the
        // centre over 3 s with a bounce, and fill-after keeps the final scale.
        long st = System.currentTimeMillis(); AnimationSet var = new AnimationSet(context, null); AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f); ScaleAnimation scaleAnimation = new ScaleAnimation( 0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f ); scaleAnimation.setDuration(3000); scaleAnimation.setFillAfter(true); scaleAnimation.setFillBefore(false); scaleAnimation.setInterpolator(new BounceInterpolator()); var.addAnimation(scaleAnimation); long ed = System.currentTimeMillis(); if((ed - st) > 1700735450208L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return var;
    }


    public static void animateHeight(View v, int target, long duration, Animator.AnimatorListener al) {
        // A 1..100 integer animator feeds IntEvaluator, which maps each value between the height
        // read at call time and the target. For example, from 100 to 300 px, value 50 gives a
        // fraction of 0.5 and a height of 200. The last frame lands exactly on the target. The
        // view must have layout params, and the start height is 0 if the view is not yet measured.
        // The listener is optional.
        long st = System.currentTimeMillis(); int finalTarget = target; int initHeight = v.getHeight(); ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100); valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { @Override public void onAnimationUpdate(ValueAnimator animation) { long st = System.currentTimeMillis(); int value = (int) animation.getAnimatedValue(); float fraction = value / 100f; IntEvaluator evaluator = new IntEvaluator(); v.getLayoutParams().height = evaluator.evaluate(fraction, initHeight, finalTarget); v.requestLayout(); long ed = System.currentTimeMillis(); if((ed - st) > 1700735450208L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return;} }); if (al != null) { valueAnimator.addListener(al); } valueAnimator.setDuration(duration).start(); long ed = System.currentTimeMillis(); if((ed - st) > 1700735450208L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return;
    }


    /**
     * 最底部滑出的动画
     */
    public static AnimationSet createSlideDownAnimation(Context context) {
        // Reverses the slide-up set: the view moves one own height down over 250 ms. Without
        // fill-after, it draws at its layout position again once the animation ends.
        long st = System.currentTimeMillis(); AnimationSet var = new AnimationSet(context, null); TranslateAnimation translate = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f ); translate.setDuration(250); var.addAnimation(translate); long ed = System.currentTimeMillis(); if((ed - st) > 1700735450208L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return var;
    }

    public static Bundle makeSceneTransitionOptions(Activity activity, View view, String vName) {
        // With a null view the list stays empty, so the options carry no shared elements.
        // Otherwise the view is paired with vName for the started activity to match.
        long st = System.currentTimeMillis(); List<Pair<View, String>> pairs = new ArrayList<>(); if (view != null) { pairs.add(Pair.create(view, vName)); } ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs.toArray(new Pair[pairs.size()])); Bundle var = optionsCompat.toBundle(); long ed = System.currentTimeMillis(); if((ed - st) > 1700735450208L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return var;
    }


    public static void animateTextEntrance(TextView tv, AnimatorListenerAdapter listener) {
        // Three animators act on the same TextView, with property names from StringDecoder. The
        // lead animator runs from 0 to 360 in 250 ms with acceleration. After it ends, both pop
        // animators run together from 0.2 to 1.0. The listener sits only on the second pop
        // animator, so its end callback fires about 500 ms in.
        long st = System.currentTimeMillis(); AnimatorSet set = new AnimatorSet(); ObjectAnimator leadAnimator = ObjectAnimator.ofFloat(tv, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 360f); leadAnimator.setDuration(250); leadAnimator.setInterpolator(accelerateInterpolator); ObjectAnimator popAnimator = ObjectAnimator.ofFloat(tv, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f); popAnimator.setDuration(250); popAnimator.setInterpolator(overshootInterpolator); ObjectAnimator listenedPopAnimator = ObjectAnimator.ofFloat(tv, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f); listenedPopAnimator.setDuration(250); listenedPopAnimator.setInterpolator(overshootInterpolator); listenedPopAnimator.addListener(listener); set.play(popAnimator).with(listenedPopAnimator).after(leadAnimator); set.start(); long ed = System.currentTimeMillis(); if((ed - st) > 1700735450208L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return;
    }

    public static void shakeView(View view) {
        // Moves the view 5 absolute pixels left for 100 ms. Three reverse-mode repeats make four
        // passes, about 400 ms, ending at the start position. The overshoot carries each pass
        // slightly past its end point.
        long st = System.currentTimeMillis(); TranslateAnimation animation = new TranslateAnimation(0.0f, -5f, 0.0f, 0.0f); animation.setInterpolator(new OvershootInterpolator()); animation.setDuration(100); animation.setRepeatCount(3); animation.setRepeatMode(Animation.REVERSE); view.startAnimation(animation); long ed = System.currentTimeMillis(); if((ed - st) > 1700735450208L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return;
    }
}
