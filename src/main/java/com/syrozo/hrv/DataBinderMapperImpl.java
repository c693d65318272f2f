/*
 * Builds the binding object for an inflated view. getDataBinder turns the resource id into a local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and constructs the
 * matching binding class. getLayoutId goes the other way, from tag to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString names BR ids through InnerBrLookup. The two lookup
 * tables and the switch must list the same eight layouts, or one direction finds a layout the
 * other does not. collectDependencies adds the base adapters mapper so its ids resolve as well.
 */
package com.syrozo.hrv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrozo.hrv.databinding.ActivitySleepDetailsBindingImpl;
import com.syrozo.hrv.databinding.ActivitySleepRequirementBindingImpl;
import com.syrozo.hrv.databinding.CommonToolTitleBindingImpl;
import com.syrozo.hrv.databinding.DialogTipCommonBindingImpl;
import com.syrozo.hrv.databinding.FragmentMeBindingImpl;
import com.syrozo.hrv.databinding.FragmentSleepBindingImpl;
import com.syrozo.hrv.databinding.ItemSleepEventBindingImpl;
import com.syrozo.hrv.databinding.ItemSleepMetricBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data binding layouts to their *BindingImpl classes, as the data binding compiler
 * would: the layout id picks the layout, and the root's tag "layout/<name>_0" must match it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, and
   * getDataBinder reads 0 as a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYSLEEPDETAILS = 1;

  private static final int LAYOUT_ACTIVITYSLEEPREQUIREMENT = 2;

  private static final int LAYOUT_COMMONTOOLTITLE = 3;

  private static final int LAYOUT_DIALOGTIPCOMMON = 4;

  private static final int LAYOUT_FRAGMENTME = 5;

  private static final int LAYOUT_FRAGMENTSLEEP = 6;

  private static final int LAYOUT_ITEMSLEEPEVENT = 7;

  private static final int LAYOUT_ITEMSLEEPMETRIC = 8;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants; its capacity of 8 matches
   * the eight puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sleep_details, LAYOUT_ACTIVITYSLEEPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sleep_requirement, LAYOUT_ACTIVITYSLEEPREQUIREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_tool_title, LAYOUT_COMMONTOOLTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tip_common, LAYOUT_DIALOGTIPCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sleep, LAYOUT_FRAGMENTSLEEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sleep_event, LAYOUT_ITEMSLEEPEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sleep_metric, LAYOUT_ITEMSLEEPMETRIC);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_me gives 5 and reaches the FragmentMeBindingImpl case, while
    // a layout id that is not listed gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only layouts listed here reach this check, and for them a root without a tag is a hard
      // error rather than a null answer.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYSLEEPDETAILS: {
          // The tag must equal this exact string. Any other tag on a known layout throws below,
          // instead of returning null.
          if ("layout/activity_sleep_details_0".equals(tag)) {
            return new ActivitySleepDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sleep_details is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSLEEPREQUIREMENT: {
          if ("layout/activity_sleep_requirement_0".equals(tag)) {
            return new ActivitySleepRequirementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sleep_requirement is invalid. Received: " + tag);
        }
        case LAYOUT_COMMONTOOLTITLE: {
          if ("layout/common_tool_title_0".equals(tag)) {
            return new CommonToolTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_tool_title is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGTIPCOMMON: {
          if ("layout/dialog_tip_common_0".equals(tag)) {
            return new DialogTipCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tip_common is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSLEEP: {
          if ("layout/fragment_sleep_0".equals(tag)) {
            return new FragmentSleepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sleep is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMSLEEPEVENT: {
          if ("layout/item_sleep_event_0".equals(tag)) {
            return new ItemSleepEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sleep_event is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMSLEEPMETRIC: {
          if ("layout/item_sleep_metric_0".equals(tag)) {
            return new ItemSleepMetricBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sleep_metric is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the id.
    return null;
  }

  /**
   * Multi-root views are never bound here, whatever layoutId is passed.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no layout of the app has a <merge> root
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gives, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for an unknown tag, and returning that straight into an int would
    // throw while unboxing; the null check maps it to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id not put into InnerBrLookup.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's own mapper is listed here, so ids this class does not list can be looked up
    // there.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /** The BR ids the bindings use: 1 adapter, 2 click, 3 item, 4 metricAdapter, 5 viewModel. */
  private static class InnerBrLookup {
    /**
     * Id 0 is _all, which stands for every variable; the capacity of 6 covers ids 0 through 5.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "click");
      sKeys.put(3, "item");
      sKeys.put(4, "metricAdapter");
      sKeys.put(5, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag. Each tag here must equal the one
     * getDataBinder checks, or getLayoutId and getDataBinder disagree about the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_sleep_details_0", R.layout.activity_sleep_details);
      sKeys.put("layout/activity_sleep_requirement_0", R.layout.activity_sleep_requirement);
      sKeys.put("layout/common_tool_title_0", R.layout.common_tool_title);
      sKeys.put("layout/dialog_tip_common_0", R.layout.dialog_tip_common);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_sleep_0", R.layout.fragment_sleep);
      sKeys.put("layout/item_sleep_event_0", R.layout.item_sleep_event);
      sKeys.put("layout/item_sleep_metric_0", R.layout.item_sleep_metric);
    }
  }
}
