/*
 * Static Android helpers for screen size, unit conversion and view position, status bar styling,
 * preference-backed values, and Gson parsing. For status bar icon colour, StatusBarLightMode tries
 * the MIUISetStatusBarLightMode reflection path first, then FlymeSetStatusBarLightMode, then the
 * API 23 light-status flag, and finally a tinted bar. It returns a code that StatusBarDarkMode
 * needs in order to undo that same path. The static tintManager and tintActivity hold the KitKat
 * tint state shared between calls to setStatusBarColor.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于获取手机的相关信息：屏幕大小、沉浸式通知栏、单位的转换等内容
 */

public class SystemUtils {

  /**
   * Created for the activity that last reached the KitKat branch and reused while that activity calls again.
   */
  static SystemBarTintManager tintManager;

  /**
   * Records which activity owns tintManager without keeping that activity alive; setStatusBarColor
   * compares its target with it by identity.
   */
  private static WeakReference<Activity> tintActivity;

  // 获取设备的宽和高
  // 返回一个大小为2的数组 0-宽, 1-高
  public static int[] getScreenW_H(Context mContext) {
    // {"宽", "高"}
    int[] size_WH = new int[2];

    WindowManager wm = (WindowManager) mContext
        .getSystemService(Context.WINDOW_SERVICE);

    // If no window manager is returned, both entries stay 0.
    if (wm != null) {
      int width = wm.getDefaultDisplay().getWidth();
      int height = wm.getDefaultDisplay().getHeight();

      size_WH[0] = width;
      size_WH[1] = height;
    }
    return size_WH;
  }

  // dp转换成px
  public static int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5f before the int cast rounds positive results to the nearest pixel, e.g. 10dp at
    // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
    return (int) (dpValue * scale + 0.5f);
  }

  // px转换成dp
  public static int px2dip(Context context, float pxValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Same rounding in the other direction, e.g. 100px at density 3 gives 33.33 + 0.5, so 33.
    return (int) (pxValue / scale + 0.5f);
  }

  // px转换成sp
  public static int px2sp(Context context, float pxValue) {
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    // scaledDensity includes the user's font-size setting, so the sp results vary with it while
    // the dp results do not.
    return (int) (pxValue / fontScale + 0.5f);
  }

  // sp转换成px
  public static int sp2px(Context context, float spValue) {
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (spValue * fontScale + 0.5f);
  }


  // 获取一个组件的横纵坐标、宽和高的大小
  // 返回一个长度为4的整型数组 0-x,1-y,2-w, 3-h
  public static int[] getLocation(View com) {
    int[] pos_size = new int[4];
    int[] pos = new int[2];
    // Coordinates are absolute on screen, not relative to the parent.
    com.getLocationOnScreen(pos);
    pos_size[0] = pos[0];
    pos_size[1] = pos[1];
    // Measured sizes are 0 until the view has been through a measure pass.
    pos_size[2] = com.getMeasuredWidth();
    pos_size[3] = com.getMeasuredHeight();
    return pos_size;
  }

  /**
   * 沉浸式状态栏
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static void transparencyBar(Activity activity) {
    // From Lollipop, content is laid out behind the status and navigation bars and the status bar
    // is painted fully transparent. On KitKat only the translucent status flag is set, and below
    // KitKat nothing changes.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      Window window = activity.getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(0);
    } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  /**
   * 设置4.4以上沉浸式状态栏样式封装
   *
   * @param activity 需要修改的activity
   * @param color    设置成的状态栏颜色
   * @param dark     4.4至5.0之间是否启用状态栏着色
   */
  public static void setStatusBarColor(Activity activity, int color, boolean dark) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // color is a colour resource id, not a colour value; it is resolved here and passed as a
      // resource to the tint manager below.
      activity.getWindow().setStatusBarColor(activity.getResources().getColor(color));
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // A new tint manager is built when none exists, when the weak reference was cleared, or when
      // a different activity calls; otherwise the existing one is reused.
      if (null == tintManager || null == tintActivity || tintActivity.get() != activity) {
        tintManager = new SystemBarTintManager(activity);
        tintActivity = new WeakReference<Activity>(activity);
      }
      // dark only decides whether the tint view is shown; the colour resource is applied in both
      // cases.
      if (dark) {
        tintManager.setStatusBarTintEnabled(true);
      } else {
        tintManager.setStatusBarTintEnabled(false);
      }
      tintManager.setStatusBarTintResource(color);
    }
  }

  /**
   * 深色模式适配
   * @return 1-MIUI, 2-Flyme, 3-6.0及以上, 4-其他4.4以上, 0-未处理
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public static int StatusBarLightMode(Activity activity) {
    // Stays 0 below KitKat, which StatusBarDarkMode treats as nothing to restore.
    int result = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // The order matters: a vendor path that succeeds stops the search, so a device with both
      // hooks only gets the first.
      if (MIUISetStatusBarLightMode(activity.getWindow(), true)) {
        result = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          // On Lollipop and above the bar is made transparent; on KitKat only the translucent flag
          // is set.
          activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
              WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
      } else if (FlymeSetStatusBarLightMode(activity.getWindow(), true)) {
        result = 2;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
              WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        result = 3;
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
        // This call replaces all visibility flags with the light-status one alone, so layout flags
        // set earlier by transparencyBar are dropped.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      } else {
        result = 4;
        // On API 21 and 22 this sets the window's status bar colour; on KitKat it goes through the
        // tint manager with tint enabled.
        SystemUtils.setStatusBarColor(activity, R.color.color_333333, true);
      }
    }
    return result;
  }

  /**
   * 恢复状态栏样式
   *
   * @param type StatusBarLightMode返回的类型
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public static void StatusBarDarkMode(Activity activity, int type) {
    // type is expected to be a value returned by StatusBarLightMode; 0 or any other value leaves
    // the window unchanged.
    if (type == 1) {
      MIUISetStatusBarLightMode(activity.getWindow(), false);
    } else if (type == 2) {
      FlymeSetStatusBarLightMode(activity.getWindow(), false);
    } else if (type == 3) {
      // Restores a transparent, edge-to-edge status bar with dark-theme icons, like
      // transparencyBar but without hiding the navigation layout.
      activity.getWindow().getDecorView().setSystemUiVisibility(0);
      try {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
      } catch (Exception e) {
        SuningLog.e(e.getMessage());
      }
    } else if (type == 4) {
      // Disables the KitKat tint view, or on Lollipop and above sets the bar to the transparent
      // colour.
      SystemUtils.setStatusBarColor(activity, R.color.transparent, false);
    }
  }


  /**
   * 设置MIUI状态栏字体及图标颜色
   *
   * @param window
   *            需要设置的窗口
   * @param dark
   *            是否把状态栏字体及图标颜色设置为深色
   * @return boolean 成功执行返回true
   *
   */
  public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
    boolean result = false;
    if (window != null) {
      Class clazz = window.getClass();
      try {
        int darkModeFlag = 0;
        // A missing class, field or method throws here, and the catch turns that into false;
        // StatusBarLightMode relies on this to detect whether the path applies.
        Class layoutParams = Class
                .forName("android.view.MiuiWindowManager$LayoutParams");
        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
        // The field is static, so the argument passed to getInt is ignored.
        darkModeFlag = field.getInt(layoutParams);
        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class,
                int.class);
        if (dark) {
          // setExtraFlags takes (value, mask): passing the flag as both sets the bit, while
          // passing 0 under the same mask clears it.
          extraFlagField.invoke(window, darkModeFlag, darkModeFlag);// 黑色字体
        } else {
          extraFlagField.invoke(window, 0, darkModeFlag);// 清除黑色字体
        }
        result = true;
      } catch (Exception e) {
        Log.e("pingo", "extraFlagField invoke error");
      }
    }
    return result;
  }


  /**
   * 设置Flyme状态栏字体及图标颜色
   *
   * @param window
   *            需要设置的窗口
   * @param dark
   *            是否把状态栏字体及图标颜色设置为深色
   * @return boolean 成功执行返回true
   *
   */
  public static boolean FlymeSetStatusBarLightMode(Window window,
                                                   boolean dark) {
    boolean result = false;
    if (window != null) {
      try {
        WindowManager.LayoutParams lp = window.getAttributes();
        // These fields exist only on some builds of the standard LayoutParams; getDeclaredField
        // throws on others, which leads to a false result.
        Field darkFlag = WindowManager.LayoutParams.class
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlags = WindowManager.LayoutParams.class
                .getDeclaredField("meizuFlags");
        darkFlag.setAccessible(true);
        meizuFlags.setAccessible(true);
        int bit = darkFlag.getInt(null);
        int value = meizuFlags.getInt(lp);
        if (dark) {
          // Only the dark-icon bit is set or cleared; the other bits in the vendor flags are kept.
          value |= bit;
        } else {
          value &= ~bit;
        }
        meizuFlags.setInt(lp, value);
        // The changed params are written back so the window applies them.
        window.setAttributes(lp);
        result = true;
      } catch (Exception e) {
        Log.e("pingo", "FlymeSetStatusBarLightMode invoke error");
      }
    }
    return result;
  }

  //获得带尺寸的drawable
  public static Drawable getCompoundDrawable(Context context, int drawableId) {
    Drawable drawable = context.getResources().getDrawable(drawableId);
    // Bounds are set to the minimum size because a drawable with empty bounds draws nothing where
    // explicit bounds are required.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    return drawable;
  }

  //获取包的类型
  public static String getPackageType() {
    // Returns "1" when no package type has been stored.
    return SuningSP.getInstance().getPreferencesVal(Constants.PACK_TYPE, "1");
  }


  /**
   * 获得频道文字
   */
  public static String getCate(Context activity) {
    // Falls back to a string resource when no channel text has been stored.
    return SuningSP.getInstance().getPreferencesVal(Constants.TAB_CHANNEL_TEXT, activity.getString(R.string.pin_buy_select_tag));
  }

  /**
   * 存放频道文字
   */
  public static void putCate(String channelText) {
    // Null or empty text is ignored, so the previously stored value stays; putCate3 below stores
    // any value, including an empty one.
    if (!TextUtils.isEmpty(channelText)) {
      SuningSP.getInstance().putPreferencesVal(Constants.TAB_CHANNEL_TEXT, channelText);
    }
  }


  /**
   * 存储第三个频道的频道名称
   */
  public static void putCate3(String channelText) {
    SuningSP.getInstance().putPreferencesVal(Constants.TAB_CHANNEL_TEXT_THREE, channelText);
  }


  /**
   * 获取第三个频道的频道名称
   */
  public static String getCate3() {
    return SuningSP.getInstance().getPreferencesVal(Constants.TAB_CHANNEL_TEXT_THREE, "");
  }


  /**
   * 获得adId
   */
  public static String getAdId(Context activity) {
    // Falls back to a string resource when no ad id has been stored.
    return SuningSP.getInstance().getPreferencesVal(Constants.ADID, activity.getString(R.string.pin_buy_select_other));
  }

  /**
   * 存放adId
   */
  public static void putAdId(String adId) {
    // Null or empty ids are ignored, keeping the last stored value.
    if (!TextUtils.isEmpty(adId)) {
      SuningSP.getInstance().putPreferencesVal(Constants.ADID, adId);
    }
  }


  /**
   * 泛型将json解析成对象，非数组的List字段解析为空列表
   */
  public static <T> T parseJsonToObject(String jsonStr, Class<T> t) {
    GsonBuilder gsonBuilder = new GsonBuilder();
    // A hierarchy adapter applies to every field of type List or a List subtype anywhere in the
    // parsed object graph.
    gsonBuilder.registerTypeHierarchyAdapter(List.class, new JsonDeserializer<List<?>>() {
      @Override
      public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List list;
        if (json.isJsonArray()) {
          JsonArray array = json.getAsJsonArray();
          // List fields must be declared with a type argument, such as List<Item>, because typeOfT
          // is cast to ParameterizedType and its first argument is read.
          Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
          list = new ArrayList();
          for (int i = 0; i < array.size(); i++) {
            Object item = context.deserialize(array.get(i), itemType);
            list.add(item);
          }
        } else {
          // A JSON object or primitive in place of an array yields the shared immutable empty
          // list, so adding to that field later throws UnsupportedOperationException.
          list = Collections.EMPTY_LIST;
        }
        return list;
      }
    });
    // A new Gson instance and adapter are built on every call.
    Gson gson = gsonBuilder.create();
    return gson.fromJson(jsonStr, t);
  }


  public static boolean isPinBuyAPP(Context context){
    // Compares the running package name with a fixed value; a null context gives false.
    return context!=null && "com.mivaro.mobile.pinbuy".equals(context.getPackageName());
  }

}
