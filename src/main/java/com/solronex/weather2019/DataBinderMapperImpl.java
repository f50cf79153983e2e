/*
 * Maps inflated layouts to their generated binding classes for the data binding runtime. A static
 * table turns each Android layout resource id into a small local constant. getDataBinder switches
 * on that constant and checks the root view's tag before building the matching binding.
 * getLayoutId goes the other way, from tag string to resource id, while convertBrIdToString names
 * the binding variable ids and collectDependencies adds the base adapters mapper so its bindings
 * are looked up too. All tables are filled once in static initializers and only read afterwards.
 */
package com.solronex.weather2019;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.binding.BackgroundBindingImpl;
import com.solronex.weather2019.binding.FunctionBindingImpl;
import com.solronex.weather2019.binding.NotificationBindingImpl;
import com.solronex.weather2019.binding.NotificationSettingsBinding;
import com.solronex.weather2019.binding.WeatherDetailBinding;
import com.solronex.weather2019.binding.FramgentMainBinding;
import com.solronex.weather2019.binding.ItemBackgroundBinding;
import com.solronex.weather2019.binding.ItemDailyWeatherBinding;
import com.solronex.weather2019.binding.ItemHourlyDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout constants start at 1 so that 0, which SparseIntArray.get returns for an absent
   * key, can mean an unknown layout.
   */
  private static final int LAYOUT_FRAGMENTBACKGROUND = 1;

  private static final int LAYOUT_FRAGMENTFUNCTION = 2;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 3;

  private static final int LAYOUT_FRAGMENTPREPAREYOURDAY = 4;

  private static final int LAYOUT_FRAGMENTWEATHER = 5;

  private static final int LAYOUT_FRAMGENTMAIN = 6;

  private static final int LAYOUT_ITEMBACKGROUND = 7;

  private static final int LAYOUT_ITEMDAILYWEATHER = 8;

  private static final int LAYOUT_ITEMHOURLYDETAIL = 9;

  /**
   * Resource id to local constant, filled once in the static block below, with nine entries, one
   * per layout handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_background, LAYOUT_FRAGMENTBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_function, LAYOUT_FRAGMENTFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prepare_your_day, LAYOUT_FRAGMENTPREPAREYOURDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather, LAYOUT_FRAGMENTWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.framgent_main, LAYOUT_FRAMGENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_background, LAYOUT_ITEMBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_daily_weather, LAYOUT_ITEMDAILYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hourly_detail, LAYOUT_ITEMHOURLYDETAIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unregistered layout ids yield 0 and skip straight to the null return, so other mappers can
    // handle them.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout variant the view was inflated from, in the form layout/<name>_0.
      // A view inflated without that tag cannot be matched and fails here rather than getting the
      // wrong binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. A registered layout whose root carries any other
      // tag throws IllegalArgumentException with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTBACKGROUND: {
          if("layout/fragment_background_0".equals(tag)) {
            return new BackgroundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_background is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNCTION: {
          if("layout/fragment_function_0".equals(tag)) {
            return new FunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_function is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if("layout/fragment_notification_0".equals(tag)) {
            return new NotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREPAREYOURDAY: {
          if("layout/fragment_prepare_your_day_0".equals(tag)) {
            // The fragment_prepare_your_day layout is bound by NotificationSettingsBinding, not by
            // a class named after that layout.
            return new NotificationSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prepare_your_day is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEATHER: {
          if("layout/fragment_weather_0".equals(tag)) {
            return new WeatherDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMGENTMAIN: {
          if("layout/framgent_main_0".equals(tag)) {
            return new FramgentMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for framgent_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBACKGROUND: {
          if("layout/item_background_0".equals(tag)) {
            return new ItemBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_background is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAILYWEATHER: {
          if("layout/item_daily_weather_0".equals(tag)) {
            return new ItemDailyWeatherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOURLYDETAIL: {
          if("layout/item_hourly_detail_0".equals(tag)) {
            return new ItemHourlyDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hourly_detail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup table, since every registered case
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty root array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a registered layout only the first root's tag is checked. No case builds a binding from
    // several roots, so this overload returns null whenever it does not throw.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the same value the layout-id lookup treats as
    // unregistered.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 and 1 name "_all" and "item", and SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base adapters mapper is listed as a dependency so the layouts it
    // knows are resolved through it as well.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  static final class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
    }

    private InnerBrLookup() {}
  }

  static final class InnerLayoutIdLookup {
    /**
     * Maps tag to resource id. The keys are the same tag strings getDataBinder compares against,
     * so both tables must change together when a layout is added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/fragment_background_0", R.layout.fragment_background);
      sKeys.put("layout/fragment_function_0", R.layout.fragment_function);
      sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
      sKeys.put("layout/fragment_prepare_your_day_0", R.layout.fragment_prepare_your_day);
      sKeys.put("layout/fragment_weather_0", R.layout.fragment_weather);
      sKeys.put("layout/framgent_main_0", R.layout.framgent_main);
      sKeys.put("layout/item_background_0", R.layout.item_background);
      sKeys.put("layout/item_daily_weather_0", R.layout.item_daily_weather);
      sKeys.put("layout/item_hourly_detail_0", R.layout.item_hourly_detail);
    }

    private InnerLayoutIdLookup() {}
  }
}
