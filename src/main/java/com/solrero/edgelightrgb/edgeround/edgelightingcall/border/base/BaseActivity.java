/*
 * Lets subclasses run beforeSetContentView, then inflates getLayoutId through DataBindingUtil into
 * binding, then calls onReady. Because onCreate is final, subclasses start their work in onReady,
 * where binding is already set.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.base;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseActivity<Binding extends ViewDataBinding> extends ContextualActivity {

    protected Binding binding;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        beforeSetContentView();
        // activity is the ContextualActivity field, which always refers to this instance.
        binding = DataBindingUtil.setContentView(activity, getLayoutId());

        onReady();
    }

    protected void beforeSetContentView() {
    }

    protected abstract int getLayoutId();

    protected abstract void onReady();
}
