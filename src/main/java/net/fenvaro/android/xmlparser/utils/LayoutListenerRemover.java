package net.fenvaro.android.xmlparser.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Both fields start null and are never set here, so whoever creates this object must assign them
 * before onDestroy runs.
 */
class LayoutListenerRemover implements DefaultLifecycleObserver {
    ViewGroup container;
    View.OnLayoutChangeListener layoutChangeListener;

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    // Detaches the layout listener when the owner is torn down
    @Override
    public void onDestroy(LifecycleOwner owner) {
        // A null container here throws NullPointerException.
        container.removeOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
