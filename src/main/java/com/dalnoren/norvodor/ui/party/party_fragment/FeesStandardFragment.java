/*
 * Inflates the fragment_fee_standard layout as its view and does nothing else; attachToRoot is
 * false because the fragment system attaches the view itself.
 */
package com.dalnoren.norvodor.ui.party.party_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnoren.norvodor.R;

public class FeesStandardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_fee_standard, container, false);
    }
}
