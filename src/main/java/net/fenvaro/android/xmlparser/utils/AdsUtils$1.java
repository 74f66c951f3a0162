package net.fenvaro.android.xmlparser.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.d_2;
import androidx.lifecycle.o_2;

/**
 * Both fields start null and are never set here, so whoever creates this object must assign them
 * before b runs.
 */
class AdsUtils$1 implements d_2 {
    ViewGroup container;
    View.OnLayoutChangeListener layoutChangeListener;

    @Override  // androidx.lifecycle.d_2
    public void a(o_2 owner) {
        androidx.lifecycle.c_2.d(this, owner);
    }

    // Detaches the layout listener when the owner is torn down
    @Override  // androidx.lifecycle.d_2
    public void b(o_2 owner) {
        // A null container here throws NullPointerException.
        container.removeOnLayoutChangeListener(layoutChangeListener);
    }

    @Override  // androidx.lifecycle.d_2
    public void c(o_2 owner) {
        androidx.lifecycle.c_2.a(this, owner);
    }

    @Override  // androidx.lifecycle.d_2
    public void f(o_2 owner) {
        androidx.lifecycle.c_2.c(this, owner);
    }

    @Override  // androidx.lifecycle.d_2
    public void g(o_2 owner) {
        androidx.lifecycle.c_2.e(this, owner);
    }

    @Override  // androidx.lifecycle.d_2
    public void h(o_2 owner) {
        androidx.lifecycle.c_2.f(this, owner);
    }
}
