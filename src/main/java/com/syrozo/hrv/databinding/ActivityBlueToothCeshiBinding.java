/*
 * Holds typed references to the views of the activity_blue_tooth_ceshi layout, so callers reach
 * each button, row and text view through a field instead of repeated id lookups. Callers start
 * either with inflate, which builds the view tree from R.layout.activity_blue_tooth_ceshi and then
 * calls bind, or with bind directly on a tree they already have. bind resolves every required id
 * under the root in a fixed order. Only when all of them are found does it call the private
 * constructor, so an instance never carries a null field. The first id that cannot be found stops
 * the process with a NullPointerException that names that id's resource name.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

/**
 * Implements ViewBinding so that code which only knows the interface can still get the root view
 * through getRoot. Every view field is public and final and cannot change once an instance exists.
 */
public final class ActivityBlueToothCeshiBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the very view it was
   * given to ConstraintLayout, so this is the view passed to bind, not a child found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is filled from exactly one lookup in bind. Field names follow the
   * layout ids with underscores dropped and the next letter capitalised, for example
   * add_listener_1 becomes addListener1 and heart_1 becomes heart1.
   */
  @NonNull
  public final Button addListener1;

  @NonNull
  public final Button addListener2;

  @NonNull
  public final Button addListener3;

  @NonNull
  public final Button bt;

  @NonNull
  public final Button btnAlarmRead;

  @NonNull
  public final Button btnAlarmWrite;

  @NonNull
  public final Button btnBattery;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnDrink;

  @NonNull
  public final Button btnMsgTest;

  @NonNull
  public final Button btnMusic;

  @NonNull
  public final Button btnSetTime;

  @NonNull
  public final Button btnSleep;

  @NonNull
  public final Button btnSleepCalc;

  @NonNull
  public final Button btnSport;

  @NonNull
  public final Button btnSyncBloodoxygen;

  @NonNull
  public final Button btnTakePicture;

  @NonNull
  public final Button btnTarget;

  @NonNull
  public final Button btnTimeUnit;

  @NonNull
  public final Button btnWatchFace;

  @NonNull
  public final Button heart1;

  @NonNull
  public final Button heart2;

  @NonNull
  public final Button heart3;

  @NonNull
  public final LinearLayout layout10;

  @NonNull
  public final LinearLayout layout11;

  @NonNull
  public final LinearLayout layout12;

  /**
   * Typed HorizontalScrollView, unlike the LinearLayout rows around it, so the view with id
   * layout_2 must be a HorizontalScrollView. If it is not, bind fails with a ClassCastException at
   * the assignment rather than with the missing-view exception.
   */
  @NonNull
  public final HorizontalScrollView layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final LinearLayout layout5;

  @NonNull
  public final LinearLayout layout6;

  @NonNull
  public final LinearLayout layout7;

  @NonNull
  public final HorizontalScrollView layout8;

  @NonNull
  public final LinearLayout layout9;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final Button ota;

  @NonNull
  public final Button pressure1;

  @NonNull
  public final Button push1;

  @NonNull
  public final Button push2;

  @NonNull
  public final Button temperature1;

  @NonNull
  public final Button temperature2;

  /**
   * tvConnect, tvDisconnect, tvFindWatch, tvName, tvReconnect and tvScan are Buttons, while tvFir
   * and tvHard are TextViews, so the tv prefix does not tell the view type here.
   */
  @NonNull
  public final Button tvConnect;

  @NonNull
  public final Button tvDisconnect;

  @NonNull
  public final Button tvFindWatch;

  @NonNull
  public final TextView tvFir;

  @NonNull
  public final TextView tvHard;

  @NonNull
  public final Button tvName;

  @NonNull
  public final Button tvReconnect;

  @NonNull
  public final Button tvScan;

  @NonNull
  public final Button userprofile1;

  @NonNull
  public final Button userprofile2;

  /**
   * Private, so an instance comes only from bind, which passes views only after each lookup
   * returned non-null. The argument order must match the call in bind exactly: many parameters
   * share the type Button, so a swap would still compile but wire the wrong view to a field.
   */
  private ActivityBlueToothCeshiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addListener1, @NonNull Button addListener2, @NonNull Button addListener3,
      @NonNull Button bt, @NonNull Button btnAlarmRead, @NonNull Button btnAlarmWrite,
      @NonNull Button btnBattery, @NonNull Button btnCall, @NonNull Button btnDrink,
      @NonNull Button btnMsgTest, @NonNull Button btnMusic, @NonNull Button btnSetTime,
      @NonNull Button btnSleep, @NonNull Button btnSleepCalc, @NonNull Button btnSport,
      @NonNull Button btnSyncBloodoxygen, @NonNull Button btnTakePicture, @NonNull Button btnTarget,
      @NonNull Button btnTimeUnit, @NonNull Button btnWatchFace, @NonNull Button heart1,
      @NonNull Button heart2, @NonNull Button heart3, @NonNull LinearLayout layout10,
      @NonNull LinearLayout layout11, @NonNull LinearLayout layout12,
      @NonNull HorizontalScrollView layout2, @NonNull LinearLayout layout3,
      @NonNull LinearLayout layout4, @NonNull LinearLayout layout5, @NonNull LinearLayout layout6,
      @NonNull LinearLayout layout7, @NonNull HorizontalScrollView layout8,
      @NonNull LinearLayout layout9, @NonNull LinearLayout linear1, @NonNull Button ota,
      @NonNull Button pressure1, @NonNull Button push1, @NonNull Button push2,
      @NonNull Button temperature1, @NonNull Button temperature2, @NonNull Button tvConnect,
      @NonNull Button tvDisconnect, @NonNull Button tvFindWatch, @NonNull TextView tvFir,
      @NonNull TextView tvHard, @NonNull Button tvName, @NonNull Button tvReconnect,
      @NonNull Button tvScan, @NonNull Button userprofile1, @NonNull Button userprofile2) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from the lookups in
    // bind.
    this.rootView = rootView;
    this.addListener1 = addListener1;
    this.addListener2 = addListener2;
    this.addListener3 = addListener3;
    this.bt = bt;
    this.btnAlarmRead = btnAlarmRead;
    this.btnAlarmWrite = btnAlarmWrite;
    this.btnBattery = btnBattery;
    this.btnCall = btnCall;
    this.btnDrink = btnDrink;
    this.btnMsgTest = btnMsgTest;
    this.btnMusic = btnMusic;
    this.btnSetTime = btnSetTime;
    this.btnSleep = btnSleep;
    this.btnSleepCalc = btnSleepCalc;
    this.btnSport = btnSport;
    this.btnSyncBloodoxygen = btnSyncBloodoxygen;
    this.btnTakePicture = btnTakePicture;
    this.btnTarget = btnTarget;
    this.btnTimeUnit = btnTimeUnit;
    this.btnWatchFace = btnWatchFace;
    this.heart1 = heart1;
    this.heart2 = heart2;
    this.heart3 = heart3;
    this.layout10 = layout10;
    this.layout11 = layout11;
    this.layout12 = layout12;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.layout7 = layout7;
    this.layout8 = layout8;
    this.layout9 = layout9;
    this.linear1 = linear1;
    this.ota = ota;
    this.pressure1 = pressure1;
    this.push1 = push1;
    this.push2 = push2;
    this.temperature1 = temperature1;
    this.temperature2 = temperature2;
    this.tvConnect = tvConnect;
    this.tvDisconnect = tvDisconnect;
    this.tvFindWatch = tvFindWatch;
    this.tvFir = tvFir;
    this.tvHard = tvHard;
    this.tvName = tvName;
    this.tvReconnect = tvReconnect;
    this.tvScan = tvScan;
    this.userprofile1 = userprofile1;
    this.userprofile2 = userprofile2;
  }

  /**
   * Returns the root that bind received, already narrowed to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with no parent and no attaching. With no parent the inflater has nothing
   * to build the root's layout params from, and the caller must add the returned root to a window
   * or view itself.
   */
  @NonNull
  public static ActivityBlueToothCeshiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it. With
   * false, parent may be null and is only used by the inflater as described below.
   */
  @NonNull
  public static ActivityBlueToothCeshiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater build layout params for the layout's top view, but
    // attachToRoot is false, so nothing is attached yet.
    View root = inflater.inflate(R.layout.activity_blue_tooth_ceshi, parent, false);
    // Attaching by hand, instead of in inflater.inflate, keeps root pointing at the layout's own
    // top view. Had the inflater attached it, inflate would return parent, and bind would search
    // and cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching. If a required view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout containing every id below.
   * ViewBindings.findChildViewById searches under the root, and each result is assigned to the
   * type declared on its line. A view of the wrong class therefore fails with ClassCastException
   * instead of being skipped.
   */
  @NonNull
  public static ActivityBlueToothCeshiBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The labeled block acts as an early exit: break missingId jumps past the return to the code
    // that reports id. Only a run in which every lookup succeeds reaches the constructor.
    missingId: {
      // id is set before each lookup, so when a break happens it holds the id that failed, not one
      // from an earlier successful lookup.
      id = R.id.add_listener_1;
      Button addListener1 = ViewBindings.findChildViewById(rootView, id);
      if (addListener1 == null) {
        break missingId;
      }

      id = R.id.add_listener_2;
      Button addListener2 = ViewBindings.findChildViewById(rootView, id);
      if (addListener2 == null) {
        break missingId;
      }

      id = R.id.add_listener_3;
      Button addListener3 = ViewBindings.findChildViewById(rootView, id);
      if (addListener3 == null) {
        break missingId;
      }

      id = R.id.bt;
      Button bt = ViewBindings.findChildViewById(rootView, id);
      if (bt == null) {
        break missingId;
      }

      id = R.id.btn_alarm_read;
      Button btnAlarmRead = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarmRead == null) {
        break missingId;
      }

      id = R.id.btn_alarm_write;
      Button btnAlarmWrite = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarmWrite == null) {
        break missingId;
      }

      id = R.id.btn_battery;
      Button btnBattery = ViewBindings.findChildViewById(rootView, id);
      if (btnBattery == null) {
        break missingId;
      }

      // The order of the checks decides the message. For example, if both btn_call and ota are
      // missing, the check here breaks first, so the error names btn_call and ota is never looked
      // up.
      id = R.id.btn_call;
      Button btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_drink;
      Button btnDrink = ViewBindings.findChildViewById(rootView, id);
      if (btnDrink == null) {
        break missingId;
      }

      id = R.id.btn_msg_test;
      Button btnMsgTest = ViewBindings.findChildViewById(rootView, id);
      if (btnMsgTest == null) {
        break missingId;
      }

      id = R.id.btn_music;
      Button btnMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnMusic == null) {
        break missingId;
      }

      id = R.id.btn_set_time;
      Button btnSetTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSetTime == null) {
        break missingId;
      }

      id = R.id.btn_sleep;
      Button btnSleep = ViewBindings.findChildViewById(rootView, id);
      if (btnSleep == null) {
        break missingId;
      }

      id = R.id.btn_sleep_calc;
      Button btnSleepCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnSleepCalc == null) {
        break missingId;
      }

      id = R.id.btn_sport;
      Button btnSport = ViewBindings.findChildViewById(rootView, id);
      if (btnSport == null) {
        break missingId;
      }

      id = R.id.btn_sync_bloodoxygen;
      Button btnSyncBloodoxygen = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncBloodoxygen == null) {
        break missingId;
      }

      id = R.id.btn_take_picture;
      Button btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.btn_target;
      Button btnTarget = ViewBindings.findChildViewById(rootView, id);
      if (btnTarget == null) {
        break missingId;
      }

      id = R.id.btn_time_unit;
      Button btnTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeUnit == null) {
        break missingId;
      }

      id = R.id.btn_watch_face;
      Button btnWatchFace = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchFace == null) {
        break missingId;
      }

      id = R.id.heart_1;
      Button heart1 = ViewBindings.findChildViewById(rootView, id);
      if (heart1 == null) {
        break missingId;
      }

      id = R.id.heart_2;
      Button heart2 = ViewBindings.findChildViewById(rootView, id);
      if (heart2 == null) {
        break missingId;
      }

      id = R.id.heart_3;
      Button heart3 = ViewBindings.findChildViewById(rootView, id);
      if (heart3 == null) {
        break missingId;
      }

      // The layoutN and linear1 containers are required just like the buttons. Removing one of
      // them from the layout makes bind throw even if its field is never read.
      id = R.id.layout_10;
      LinearLayout layout10 = ViewBindings.findChildViewById(rootView, id);
      if (layout10 == null) {
        break missingId;
      }

      id = R.id.layout_11;
      LinearLayout layout11 = ViewBindings.findChildViewById(rootView, id);
      if (layout11 == null) {
        break missingId;
      }

      id = R.id.layout_12;
      LinearLayout layout12 = ViewBindings.findChildViewById(rootView, id);
      if (layout12 == null) {
        break missingId;
      }

      // layout_2 and layout_8 are the two lookups typed HorizontalScrollView. The type here must
      // agree with both the field declaration and the view in the layout.
      id = R.id.layout_2;
      HorizontalScrollView layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout_3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout_4;
      LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.layout_5;
      LinearLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.layout_6;
      LinearLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = R.id.layout_7;
      LinearLayout layout7 = ViewBindings.findChildViewById(rootView, id);
      if (layout7 == null) {
        break missingId;
      }

      id = R.id.layout_8;
      HorizontalScrollView layout8 = ViewBindings.findChildViewById(rootView, id);
      if (layout8 == null) {
        break missingId;
      }

      id = R.id.layout_9;
      LinearLayout layout9 = ViewBindings.findChildViewById(rootView, id);
      if (layout9 == null) {
        break missingId;
      }

      id = R.id.linear_1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.ota;
      Button ota = ViewBindings.findChildViewById(rootView, id);
      if (ota == null) {
        break missingId;
      }

      id = R.id.pressure_1;
      Button pressure1 = ViewBindings.findChildViewById(rootView, id);
      if (pressure1 == null) {
        break missingId;
      }

      id = R.id.push_1;
      Button push1 = ViewBindings.findChildViewById(rootView, id);
      if (push1 == null) {
        break missingId;
      }

      id = R.id.push_2;
      Button push2 = ViewBindings.findChildViewById(rootView, id);
      if (push2 == null) {
        break missingId;
      }

      id = R.id.temperature_1;
      Button temperature1 = ViewBindings.findChildViewById(rootView, id);
      if (temperature1 == null) {
        break missingId;
      }

      id = R.id.temperature_2;
      Button temperature2 = ViewBindings.findChildViewById(rootView, id);
      if (temperature2 == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      Button tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_disconnect;
      Button tvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      id = R.id.tv_find_watch;
      Button tvFindWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvFindWatch == null) {
        break missingId;
      }

      // tv_fir and tv_hard resolve as TextView. A Button placed under either id would still pass,
      // since Button extends TextView.
      id = R.id.tv_fir;
      TextView tvFir = ViewBindings.findChildViewById(rootView, id);
      if (tvFir == null) {
        break missingId;
      }

      id = R.id.tv_hard;
      TextView tvHard = ViewBindings.findChildViewById(rootView, id);
      if (tvHard == null) {
        break missingId;
      }

      id = R.id.tv_name;
      Button tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      Button tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      Button tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.userprofile_1;
      Button userprofile1 = ViewBindings.findChildViewById(rootView, id);
      if (userprofile1 == null) {
        break missingId;
      }

      // This is the last required view. Getting past this check means every lookup above returned
      // non-null, with id left at R.id.userprofile_2.
      id = R.id.userprofile_2;
      Button userprofile2 = ViewBindings.findChildViewById(rootView, id);
      if (userprofile2 == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only here, so a root of another type
      // fails with ClassCastException only after all the child lookups have succeeded.
      return new ActivityBlueToothCeshiBinding((ConstraintLayout) rootView, addListener1,
          addListener2, addListener3, bt, btnAlarmRead, btnAlarmWrite, btnBattery, btnCall, btnDrink,
          btnMsgTest, btnMusic, btnSetTime, btnSleep, btnSleepCalc, btnSport, btnSyncBloodoxygen,
          btnTakePicture, btnTarget, btnTimeUnit, btnWatchFace, heart1, heart2, heart3, layout10,
          layout11, layout12, layout2, layout3, layout4, layout5, layout6, layout7, layout8,
          layout9, linear1, ota, pressure1, push1, push2, temperature1, temperature2, tvConnect,
          tvDisconnect, tvFindWatch, tvFir, tvHard, tvName, tvReconnect, tvScan, userprofile1,
          userprofile2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, which makes the message readable. It uses rootView's resources
    // because bind has no Context parameter.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never need to check the
    // result. ActivityCustomPanelBinding and ActivityDeviceBindBinding use the same message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
