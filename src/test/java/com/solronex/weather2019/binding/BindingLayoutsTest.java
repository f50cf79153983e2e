/*
 * Tests of the generated data-binding classes, inflated through DataBindingUtil the way the
 * screens do it. assertBound checks that each layout produces the expected binding class, that
 * every public View field on its superclasses is filled, and that the root's layout tag is gone
 * after binding. The mapper test calls DataBinderMapper directly with tagged, untagged and wrongly
 * tagged views, and with a layout it does not map.
 */
package com.solronex.weather2019.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.climate.forecast.weather.solronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

// The data-binding layouts as the screens inflate them through DataBindingUtil and the app's mapper.
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    /**
     * AppCompat theme without an action bar, so layouts that use AppCompat attributes can inflate.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);

    private void assertBound(int layout, Class<?> impl) throws Exception {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false);
        assertEquals(impl, binding.getClass());
        // Walks from the binding's superclass up to, but not including, ViewDataBinding. Fields
        // declared on impl itself are not checked. The fields are public, so Field.get needs no
        // setAccessible.
        for (Class<?> type = impl.getSuperclass(); type != ViewDataBinding.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(impl.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
        // Binding clears the "layout/..._0" tag it matched on, so a root that still carries a tag
        // was not bound.
        assertNull("the layout tag is cleared once bound", binding.getRoot().getTag());
    }

    @Test
    public void everyBindingLayoutBindsAllItsViews() throws Exception {
        assertBound(R.layout.fragment_background, BackgroundBindingImpl.class);
        assertBound(R.layout.fragment_function, FunctionBindingImpl.class);
        assertBound(R.layout.fragment_notification, NotificationBindingImpl.class);
        assertBound(R.layout.fragment_prepare_your_day, NotificationSettingsBinding.class);
        assertBound(R.layout.fragment_weather, WeatherDetailBinding.class);
        assertBound(R.layout.framgent_main, FramgentMainBinding.class);
        assertBound(R.layout.item_background, ItemBackgroundBinding.class);
        assertBound(R.layout.item_daily_weather, ItemDailyWeatherBinding.class);
        assertBound(R.layout.item_hourly_detail, ItemHourlyDetailBindingImpl.class);
    }

    @Test
    public void aViewWithoutTheLayoutTagIsRefused() {
        DataBinderMapper mapper = new DataBinderMapper();
        // A plain inflate keeps the layout tag on the root, so the mapper accepts it and builds
        // the binding.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_background, null);
        assertTrue(mapper.getDataBinder(null, view, R.layout.fragment_background) instanceof BackgroundBindingImpl);
        // The mapper turns a layout tag string back into the layout id.
        assertEquals(R.layout.fragment_weather, mapper.getLayoutId("layout/fragment_weather_0"));

        try {
            // An untagged view is refused with a RuntimeException whose message is checked
            // exactly.
            mapper.getDataBinder(null, new View(context), R.layout.fragment_background);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("view must have a tag", expected.getMessage());
        }
        View wrong = new View(context);
        // The tag of another layout gives IllegalArgumentException, not a binding of the wrong
        // type.
        wrong.setTag("layout/fragment_function_0");
        try {
            mapper.getDataBinder(null, wrong, R.layout.fragment_background);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("The tag for fragment_background is invalid"));
        }
        // For a layout the mapper does not know, it returns null instead of checking the tag.
        assertNull(mapper.getDataBinder(null, wrong, R.layout.lib_core_dialog_rate));
    }
}
