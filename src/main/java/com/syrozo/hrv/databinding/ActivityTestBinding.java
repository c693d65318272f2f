/*
 * Holds typed references to the activity_test layout's views: seven buttons and a result text
 * under a LinearLayout root. The inflate overloads inflate that layout and hand the root to bind.
 * bind looks up each required child by id in a fixed order and throws, naming the id's resource,
 * at the first one it cannot find, so a built binding has no null fields.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBattery;

  @NonNull
  public final Button btConnect;

  @NonNull
  public final Button btStem;

  @NonNull
  public final Button btSyncTime;

  @NonNull
  public final Button btTemp;

  @NonNull
  public final Button btTest;

  @NonNull
  public final Button btVersion;

  @NonNull
  public final TextView tvResult;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button btBattery,
      @NonNull Button btConnect, @NonNull Button btStem, @NonNull Button btSyncTime,
      @NonNull Button btTemp, @NonNull Button btTest, @NonNull Button btVersion,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btBattery = btBattery;
    this.btConnect = btConnect;
    this.btStem = btStem;
    this.btSyncTime = btSyncTime;
    this.btTemp = btTemp;
    this.btTest = btTest;
    this.btVersion = btVersion;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still gets layout parameters from parent, then adds
    // it itself; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, which the
    // code after the block turns into the error message.
    missingId: {
      id = R.id.bt_battery;
      Button btBattery = ViewBindings.findChildViewById(rootView, id);
      if (btBattery == null) {
        break missingId;
      }

      id = R.id.bt_connect;
      Button btConnect = ViewBindings.findChildViewById(rootView, id);
      if (btConnect == null) {
        break missingId;
      }

      id = R.id.bt_stem;
      Button btStem = ViewBindings.findChildViewById(rootView, id);
      if (btStem == null) {
        break missingId;
      }

      id = R.id.bt_sync_time;
      Button btSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (btSyncTime == null) {
        break missingId;
      }

      id = R.id.bt_temp;
      Button btTemp = ViewBindings.findChildViewById(rootView, id);
      if (btTemp == null) {
        break missingId;
      }

      id = R.id.bt_test;
      Button btTest = ViewBindings.findChildViewById(rootView, id);
      if (btTest == null) {
        break missingId;
      }

      id = R.id.bt_version;
      Button btVersion = ViewBindings.findChildViewById(rootView, id);
      if (btVersion == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityTestBinding((LinearLayout) rootView, btBattery, btConnect, btStem,
          btSyncTime, btTemp, btTest, btVersion, tvResult);
    }
    // getResourceName gives the package-qualified name of the first missing id, and throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
