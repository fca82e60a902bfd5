/*
 * Static helpers that build or start view animations. The create methods return unstarted view
 * AnimationSets (bounce in, fade-scale out, slide up, slide down, zoom in) for the caller to
 * start. animateHeight, animateText and shakeView start their animations on the given view at
 * once. createSharedElementBundle builds activity-transition options. animateText is the only
 * method that uses the shared static interpolators; the other methods create their own.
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

public class AnimationHelper2 {
    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * A tension of 4 is twice the no-arg default of 2, so the scale-in in animateText swings
     * further past its target before settling.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);
    /**
     * Always throws, so the class is used only through its static methods.
     */
    public AnimationHelper2() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    /**
     * Fades from 0 to 1 over 100 ms while scaling from 0.8 to 1 about the view's centre over 150
     * ms. The set lasts about 150 ms, the length of its longer child.
     */
    public static AnimationSet createBounceInAnimation(Context context) {
        AnimationSet animSlidUP2 = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animSlidUP2.addAnimation(alphaAnimation);
        animSlidUP2.addAnimation(scaleAnimation);
        animSlidUP2.setInterpolator(new BounceInterpolator());
        return animSlidUP2;
    }

    /**
     * Starts one full view height below its place (Y fraction 1.0 of its own height) and moves up
     * to 0 over 250 ms; X does not change.
     */
    public static AnimationSet createSlideUpAnimation(Context context) {
        AnimationSet animSlidUP = new AnimationSet(context, null);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        translateAnimation.setDuration(250);
        animSlidUP.addAnimation(translateAnimation);
        return animSlidUP;
    }

    /**
     * The reverse of the bounce-in: alpha goes from 1 to 0 and scale from 1 to 0.8 about the
     * centre, over 100 and 150 ms.
     */
    public static AnimationSet createFadeScaleOutAnimation(Context context) {
        AnimationSet animSlidUP2 = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animSlidUP2.addAnimation(alphaAnimation);
        animSlidUP2.addAnimation(scaleAnimation);
        animSlidUP2.setInterpolator(new OvershootInterpolator());
        return animSlidUP2;
    }

    /**
     * Only the scale child is added: 0.5 to 1 about the centre over 3000 ms with a bounce.
     * fillAfter keeps the full scale once it ends.
     */
    public static AnimationSet createZoomInAnimation(Context context) {
        AnimationSet animSlidUP = new AnimationSet(context, null);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(3000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);

        scaleAnimation.setInterpolator(new BounceInterpolator());
        animSlidUP.addAnimation(scaleAnimation);
        return animSlidUP;
    }

    /**
     * Animate the height of a view from its current height to the given one.
     * @param view
     * @param endHeight
     * @param duration
     * @param listener
     */
    public static void animateHeight(final View view,
                                     final int endHeight,
                                     long duration,
                                     Animator.AnimatorListener listener) {
        // Read once, before the animation starts; a view that has not been laid out yet reports 0.
        final int startHeight = view.getHeight();
        // Runs whole numbers from 1 to 100, which the listener turns into fractions from 0.01 to
        // 1.0. The first frame is therefore already 1% of the way to endHeight.
        final ValueAnimator animator = ValueAnimator.ofInt(1,
                100);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // IntEvaluator returns start + fraction * (end - start) as an int. For example,
                // start 200, end 400 and animated value 50 give mul 0.5 and a height of 300.
                float mul = (Integer) valueAnimator.getAnimatedValue() / 100.0f;

                IntEvaluator evaluator = new IntEvaluator();

                // Writes straight into the layout params, so the view must already have params.
                // requestLayout is needed because changing the height field alone does not trigger
                // a new layout pass.
                view.getLayoutParams().height = evaluator.evaluate(mul, startHeight, endHeight);
                view.requestLayout();
            }
        });

        if (listener != null) {
            animator.addListener(listener);
        }
        animator.setDuration(duration).start();
    }
    /**
     * Mirror of the slide-up: moves from its place down by its own height over 250 ms.
     */
    public static AnimationSet createSlideDownAnimation(Context context) {
        AnimationSet animSlidUP = new AnimationSet(context, null);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

        translateAnimation.setDuration(250);
        animSlidUP.addAnimation(translateAnimation);
        return animSlidUP;
    }
    /**
     * Create a shared Activity image transit bundle.
     * @param activity to launch from
     * @param ivAvatar view to keep the image for
     * @param sharedElementTransitionId transition name of the shared view
     * @return options bundle for the transition
     */
    public static Bundle createSharedElementBundle(Activity activity,
                                                   View ivAvatar,
                                                   String sharedElementTransitionId) {

        List<Pair> pairs = new ArrayList<>();

        // With a null view the array is empty, and the options carry a scene transition with no
        // shared element.
        if (ivAvatar != null) {
            pairs.add(Pair.create(ivAvatar, sharedElementTransitionId));
        }

        // The toArray result is cast to a generic Pair array, which is an unchecked cast.
        ActivityOptionsCompat optionsCompat =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity
                        , (Pair<View, String>[]) pairs.toArray(new
                                Pair[pairs.size()]));

        return optionsCompat.toBundle();
    }
    public static void animateText(TextView yourTextView, AnimatorListenerAdapter listener) {
        AnimatorSet allAnimations = new AnimatorSet();
        // Turns one property from 0 to 360 over 250 ms with acceleration; the property names here
        // come from decoded strings.
        ObjectAnimator firstAnim = ObjectAnimator.ofFloat(yourTextView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 360);
        firstAnim.setDuration(250);
        firstAnim.setInterpolator(accelerateInterpolator);
        ObjectAnimator secondAnim = ObjectAnimator.ofFloat(yourTextView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1f);
        secondAnim.setDuration(250);
        secondAnim.setInterpolator(overshootInterpolator);
        ObjectAnimator secondPairedAnim = ObjectAnimator.ofFloat(yourTextView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1f);
        secondPairedAnim.setDuration(250);
        secondPairedAnim.setInterpolator(overshootInterpolator);
        // The listener is attached only to this animator, so its callbacks follow the last scale
        // part rather than the whole set.
        secondPairedAnim.addListener(listener);
        // The two 0.2-to-1 animators run together after the first one ends, so the whole sequence
        // takes about 500 ms.
        allAnimations.play(secondAnim).with(secondPairedAnim).after(firstAnim);
        allAnimations.start();
    }
    public static void shakeView(View view) {
        // Moves the view by -5 pixels on X; these float arguments are absolute offsets, not
        // fractions of the view's size.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -5, 0, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        // Three repeats in reverse mode give four 100 ms passes (left, back, left, back), so the
        // view ends where it started after about 400 ms.
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnimation);
    }
}
