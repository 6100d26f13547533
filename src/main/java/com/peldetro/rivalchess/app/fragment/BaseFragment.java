/*
 * Shared fragment base whose onPause adds nothing beyond the framework's own.
 */
package com.peldetro.rivalchess.app.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {
    @Override
    public void onPause() {
        super.onPause();
    }

}
