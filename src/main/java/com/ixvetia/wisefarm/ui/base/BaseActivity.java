/*
 * Base for activities that lets each one serve as an IBaseView: it supplies itself as the context,
 * reports no root view, and shows short toasts only for non-empty text.
 */
package com.ixvetia.wisefarm.ui.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base activity that serves as an IBaseView, like BaseFragment does for fragments.
 */
public class BaseActivity extends AppCompatActivity implements IBaseView {

    public final String TAG = getClass().getSimpleName();

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ViewGroup getRootView() {
        // Returns null, so callers must handle an activity that has no root view unless a subclass
        // overrides this.
        return null;
    }

    @Override
    public void showToastMsg(String message) {
        if(!TextUtils.isEmpty(message)){
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToastMsg(int resId) {
        // Resource text that is empty shows no toast, matching the String overload; getString
        // throws for an id that does not exist.
        if(!TextUtils.isEmpty(getString(resId))){
            Toast.makeText(getApplicationContext(), getString(resId), Toast.LENGTH_SHORT).show();
        }
    }
}
