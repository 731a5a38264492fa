package com.HarokoEngine.GraphUtil;

/** Told when an HKAnimation has finished. */
public class HKAnimationCallback {
    public void onFinish(HKAbstractObject hkObject) {
    }
}
