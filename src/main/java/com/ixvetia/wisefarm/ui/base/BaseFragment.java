/*
 * Base fragment that implements the shared view contract: a per-class log tag, a null root view,
 * and short toasts. A toast is shown only while the fragment is attached and the text is
 * non-empty.
 */
package com.ixvetia.wisefarm.ui.base;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

public class BaseFragment extends Fragment implements IBaseView {

    /**
     * Built from the runtime class, so each subclass gets its own simple name rather than
     * BaseFragment.
     */
    public final String TAG = getClass().getSimpleName();

    @Override
    public ViewGroup getRootView() {
        return null;
    }

    @Override
    public void showToastMsg(String message) {
        if(!TextUtils.isEmpty(message) && isAdded()){
            Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToastMsg(int resId) {
        // getString requires the fragment to be attached
        if(isAdded() && !TextUtils.isEmpty(getString(resId))){
            Toast.makeText(getActivity().getApplicationContext(), getString(resId), Toast.LENGTH_SHORT).show();
        }
    }
}
