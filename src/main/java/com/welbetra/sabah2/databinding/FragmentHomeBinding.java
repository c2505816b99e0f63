/*
 * Inflates fragment_home, whose root must be a ListView, and exposes that ListView as the
 * binding's root.
 */
package com.welbetra.sabah2.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welbetra.sabah2.R;

// The view binding of fragment_home.xml, written by hand as the generator would (no generator runs under Maven).
public final class FragmentHomeBinding {

    private final ListView rootView;

    private FragmentHomeBinding(ListView rootView) {
        this.rootView = rootView;
    }

    public ListView getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, so the cast applies; a root
        // that isn't a ListView throws ClassCastException, and attachToParent true needs a
        // non-null parent.
        ListView root = (ListView) inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentHomeBinding(root);
    }
}
