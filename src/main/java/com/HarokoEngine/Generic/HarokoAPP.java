package com.HarokoEngine.Generic;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.HarokoEngine.GraphUtil.HKView;

/**
 * An engine application: owns the main view, builds its screens in init() once the view has its
 * size, then tells the registered callback that it is loaded.
 */
public abstract class HarokoAPP {

    /** Life-cycle events of the application, delivered on the main thread. */
    public interface HarokoAPPCallback {
        /** The screens are built and initialised. */
        void HarokoAppOnLoad();

        /** Called right after HarokoAppOnLoad. */
        void HarokoAPPStart();

        /** The main view has left its window. */
        void HarokoAPPStop();
    }

    private final Context context;
    private final HKView view;
    private HarokoAPPCallback callback;

    public HarokoAPP(Context context) {
        this.context = context;
        view = new HKView(context, this, new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (callback != null) callback.HarokoAPPStop();
            }
        });
    }

    /** Builds the screens and adds the root with getMainView().addScreen(). Called once. */
    public abstract void init();

    public HKView getMainView() {
        return view;
    }

    public void registerCallback(HarokoAPPCallback callback) {
        this.callback = callback;
    }

    /** The activity given to the constructor. */
    public Activity getAppActivity() {
        return (Activity) context;
    }

    private void load() {
        init();
        view.requestReLoad();
        if (callback != null) {
            callback.HarokoAppOnLoad();
            callback.HarokoAPPStart();
        }
    }
}
