/*
 * Shows the function screen through data binding: onCreateView inflates fragment_function into a
 * binding and returns its root, since the base supplies no view; the base then themes the toolbar
 * in that view and calls initViews, which does nothing here.
 */
package com.solronex.weather2019.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.binding.FunctionBinding;

public final class FunctionFragment extends LegacyBaseFragment {
    
    /**
     * Kept so views in the layout stay reachable after inflation.
     */
    private FunctionBinding binding;
    
    private static FunctionFragment newInstance() {
        Bundle bundle = new Bundle();
        FunctionFragment fragment = new FunctionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_function, container, false);
        return binding.getRoot();
    }
    
    @Override
    public final void initViews() {}
    
}
