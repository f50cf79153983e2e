/*
 * Lists widget or notification styles in a two-column grid, chosen by the type argument, and acts
 * on the user's pick. For widgets on Android 8.0 and later, it asks the system to pin the matching
 * provider when pinning is supported. Otherwise it saves the choice under type_widget and opens
 * WidgetGuideFragment. For notifications it asks MainActivity for a preview; once that calls back,
 * it saves current_notification, moves the highlight and sends action_change_notification to
 * WeatherService.
 */
package com.solronex.weather2019.fragment;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.climate.forecast.weather.solronex.R;
import com.solronex.weather2019.activity.MainActivity;
import com.solronex.weather2019.adapter.WidgetAdapter;
import com.solronex.weather2019.custom.ItemSpacingDecoration;
import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.helper.MyApplication;
import com.solronex.weather2019.helper.Preferences;
import com.solronex.weather2019.service.WeatherService;
import com.solronex.weather2019.widget.WeatherWidget4x1;
import com.solronex.weather2019.widget.WeatherWidget4x2;
import com.solronex.weather2019.widget.WeatherWidget4x4;
import com.solronex.weather2019.widget.WeatherWidgetDaily4x1;
import com.solronex.weather2019.widget.WeatherWidgetHourly4x1;
import com.solronex.weather2019.widget.WidgetBg14x2;
import com.solronex.weather2019.widget.WidgetBg4x2;

public final class WidgetFragment extends BaseFragment
    implements WidgetAdapter.OnWidgetSelectListener {
  public static final int TYPE_WIDGET = 0;
  public static final int TYPE_NOTIFICATION = 1;
  private int type = TYPE_WIDGET;
  private RecyclerView widgetList;
  private int widgetType = 0;
  private int notificationType = 0;
  private WidgetAdapter widgetAdapter;

  /**
   * Indexed by the adapter's widget index, so entry order must match WidgetAdapter's; an index of
   * 7 or more throws ArrayIndexOutOfBoundsException in requestPinWidget.
   */
  private Class<?>[] widgetClasses = {
      WeatherWidget4x1.class, WeatherWidget4x2.class,
      WeatherWidgetDaily4x1.class, WeatherWidgetHourly4x1.class,
      WeatherWidget4x4.class, WidgetBg14x2.class, WidgetBg4x2.class
  };

  public static WidgetFragment newInstance(int type) {
    Bundle args = new Bundle();
    args.putInt("type_create_widget_notification", type);
    WidgetFragment fragment = new WidgetFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_widget;
  }

  @Override public void initViews() {
    // Requires arguments set as in newInstance, since getArguments() is otherwise null. The
    // adapter receives the saved selection for whichever list it shows, so it can mark the current
    // choice.
    type = getArguments().getInt(
        "type_create_widget_notification", TYPE_WIDGET);
    widgetType = com.solronex.weather2019.helper.Preferences.getInstance()
        .getValue("type_widget", Integer.class, TYPE_WIDGET);
    notificationType = com.solronex.weather2019.helper.Preferences.getInstance()
        .getValue("current_notification", Integer.class,
            TYPE_WIDGET);
    widgetAdapter = new WidgetAdapter(getContext(), this, type,
        type == TYPE_WIDGET ? widgetType : notificationType);
    widgetList = findView(R.id.rv_widget);
    widgetList.setHasFixedSize(true);
    widgetList.setLayoutManager(new GridLayoutManager(getContext(), 2));
    widgetList.setAdapter(widgetAdapter);
    widgetList.addItemDecoration(new ItemSpacingDecoration());
  }

  @RequiresApi(api = Build.VERSION_CODES.O) private void requestPinWidget(
      int index) {
    AppWidgetManager appWidgetManager =
        requireContext().getSystemService(AppWidgetManager.class);
    ComponentName componentName =
        new ComponentName(requireContext(), widgetClasses[index]);
    // requestPinAppWidget returns false when the request cannot be made. With no extras and no
    // callback, this fragment is never told whether the user actually placed the widget.
    if (appWidgetManager.isRequestPinAppWidgetSupported()) {
	  boolean successful = appWidgetManager.requestPinAppWidget(componentName, null, null);
	  Logger.log("xxx wwidgetettttttttttttttttttttttt " + successful);
    }
  }

  /**
   * For notification picks, the host activity must be MainActivity, and nothing is saved until the
   * preview's callback runs updateNotification.
   */
  @Override public void onWidgetSelected(int index, int type, int position) {
    if (type == TYPE_WIDGET) {
      // Three cases fall back to the guide, each saving the index first: Android below 8.0,
      // pinning unsupported, or a manufacturer string matching the checked name in any letter
      // case.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(
            MyApplication.getInstance());
        if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
          Logger.log(
              "xxx name device " + Build.MANUFACTURER + "___" + Build.MODEL);
          // Xiaomi devices get the widget guide instead of a pin request
          if (Build.MANUFACTURER != null && (Build.MANUFACTURER.contains(
              "Xiaomi") || Build.MANUFACTURER.toLowerCase()
              .contains("xiaomi"))) {
            com.solronex.weather2019.helper.Preferences.getInstance()
                .putValue("type_widget", index);
            addFragment(WidgetGuideFragment.newInstance(), 0);
            return;
          }
          requestPinWidget(index);
        } else {
          com.solronex.weather2019.helper.Preferences.getInstance()
              .putValue("type_widget", index);
          addFragment(WidgetGuideFragment.newInstance(), 0);
        }
      } else {
        com.solronex.weather2019.helper.Preferences.getInstance()
            .putValue("type_widget", index);
        addFragment(WidgetGuideFragment.newInstance(), 0);
      }
    } else {
      ((MainActivity) requireActivity()).showNotificationPreview(index, position,
          id -> updateNotification(index,
              id));
    }
  }

  private void updateNotification(int index, int type) {
    // selectedIndex changes before notifyDataSetChanged, so the grid redraws with the new
    // highlight.
    widgetAdapter.selectedIndex = index;
    widgetAdapter.notifyDataSetChanged();
    com.solronex.weather2019.helper.Preferences.getInstance()
        .putValue("current_notification", index);
    widgetAdapter.notifyDataSetChanged();
    // The preference is written before the service starts, so WeatherService handling
    // action_change_notification can read the new style.
    requireContext().startService(
        new Intent(getContext(), WeatherService.class).setAction(
            "action_change_notification"));
  }

  public interface OnChangeListener {
    void onChange(int type);
  }
}
