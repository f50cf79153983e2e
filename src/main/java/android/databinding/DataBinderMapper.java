/*
 * Answers data binding lookups (a binding for a layout, a layout id for a tag, a name for a
 * variable id) by asking a chain of mappers in turn and returning the first answer that isn't null
 * or 0. Only a plain DataBinderMapper walks the chain; any subclass sees it empty.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Data binding's layout-to-binding mapper, which the data binding compiler writes into each app. DataBindingUtil
// creates this base class; it hands each question to the app's mapper and the mappers that one collects.
public class DataBinderMapper {
    public static final int TARGET_MIN_SDK = 16;

    private List<DataBinderMapper> mappers;

    private List<DataBinderMapper> mappers() {
        // Subclasses see an empty chain, so one that doesn't override a lookup returns null or 0
        // rather than building another app mapper and looping back into itself.
        if (getClass() != DataBinderMapper.class) {
            return Collections.emptyList();
        }
        // Built once, on the first lookup; the app's mapper goes first, so its answers win over
        // its dependencies'.
        if (mappers == null) {
            DataBinderMapper app = new com.solronex.weather2019.DataBinderMapperImpl();
            mappers = new ArrayList<>();
            mappers.add(app);
            mappers.addAll(app.collectDependencies());
        }
        return mappers;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /**
     * 0 means no match, so a mapper answering 0 hands the tag on to the next one.
     */
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<>();
    }
}
