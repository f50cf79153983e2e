// Stand-in for the mapper of data binding's baseAdapters library (not served), which the app's mapper collects:
// that library has no layouts, so it maps nothing.
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
