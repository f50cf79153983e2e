/*
 * Fragment screen that inflates a data-bound layout and fills a vertical RecyclerView with a
 * BackgroundAdapter, registering itself as the adapter's click listener.
 */
package com.solronex.weather2019.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.adapter.BackgroundAdapter;
import com.solronex.weather2019.binding.BackgroundBinding;

public final class BackgroundFragment extends LegacyBaseFragment implements BackgroundAdapter.ClickListener {

    private BackgroundAdapter backgroundAdapter;
    private RecyclerView list;
    private BackgroundBinding binding;
    private BackgroundAdapter listAdapter;

    @Override
    public final void onBackgroundClick() {

    }


    private static BackgroundFragment newInstance() {
        Bundle args = new Bundle();
        BackgroundFragment fragment = new BackgroundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself; the binding is kept so its root can be returned.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_background, container, false);
        return binding.getRoot();
    }

    @Override
    public final void initViews() {
        backgroundAdapter = new BackgroundAdapter(this);
        list = (RecyclerView) findView(R.id.rv_background);
        // A fixed size lets RecyclerView skip re-measuring itself when adapter contents change;
        // this holds only while the list's own size does not depend on its items.
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(backgroundAdapter);
    }

}
