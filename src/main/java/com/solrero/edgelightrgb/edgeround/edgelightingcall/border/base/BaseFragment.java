/*
 * Inflates getContentViewId without attaching it to the container, keeps the root view, and passes
 * it to init before returning it. Subclasses then look up children through this class's
 * findViewById.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getContentViewId(), container, false);

        init(view);

        return view;
    }

    /**
     * Works only after onCreateView has run; before that, view is null.
     */
    public View findViewById(int id) {
        return view.findViewById(id);
    }

    protected abstract int getContentViewId();

    protected abstract void init(View fragmentView);
}
