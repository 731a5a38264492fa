package com.HarokoEngine.GraphUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-shot animation of an object's y and alpha, timed in seconds. Started animations are kept
 * in one list that the view ticks every frame, so they finish even if the object leaves its screen.
 */
public class HKAnimation {

    /** Builds an animation of one object. */
    public static class AnimatorBuilder {
        private final HKAnimation animation;

        public AnimatorBuilder(HKAbstractObject target) {
            animation = new HKAnimation(target);
        }

        /** Moves posY from from to to in duration seconds. */
        public AnimatorBuilder setY(float from, float to, float duration) {
            animation.animateY = true;
            animation.fromY = from;
            animation.toY = to;
            animation.durationY = duration;
            return this;
        }

        /** Takes the alpha from from to to in duration seconds. */
        public AnimatorBuilder setAlpha(int from, int to, float duration) {
            animation.animateAlpha = true;
            animation.fromAlpha = from;
            animation.toAlpha = to;
            animation.durationAlpha = duration;
            return this;
        }

        public HKAnimation create() {
            return animation;
        }
    }

    private static final List<HKAnimation> running = new ArrayList<>();

    private final HKAbstractObject target;
    private boolean animateY, animateAlpha;
    private float fromY, toY, durationY, durationAlpha;
    private int fromAlpha, toAlpha;
    private float time;
    private HKAnimationCallback callback;

    private HKAnimation(HKAbstractObject target) {
        this.target = target;
    }

    public HKAnimation setCallbackListener(HKAnimationCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Starts the animation from its beginning; applyStart sets the start values on the object at once. */
    public void start(boolean applyStart) {
        time = 0;
        if (applyStart) apply();
        if (!running.contains(this)) running.add(this);
    }

    /** One frame of every running animation. */
    static void tickAll(float elapsed) {
        for (HKAnimation animation : running.toArray(new HKAnimation[0])) animation.step(elapsed);
    }

    private void step(float elapsed) {
        time += elapsed;
        apply();
        if (time < Math.max(animateY ? durationY : 0, animateAlpha ? durationAlpha : 0)) return;
        running.remove(this);
        if (callback != null) callback.onFinish(target);
    }

    private void apply() {
        if (animateY) target.setposY(fromY + (toY - fromY) * progress(durationY));
        if (animateAlpha) target.setAlpha(Math.round(fromAlpha + (toAlpha - fromAlpha) * progress(durationAlpha)));
    }

    private float progress(float duration) {
        return duration > 0 ? Math.min(1f, time / duration) : 1f;
    }
}
