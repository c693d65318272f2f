/*
 * Binds the activity_ota layout, whose ConstraintLayout root holds four TextView children:
 * select_file, select_file_path, start and value. inflate creates the tree and passes it to bind.
 * bind checks the four IDs in that order and returns an instance with all of them, or throws with
 * the first missing ID's resource name.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class ActivityOtaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView selectFile;

  @NonNull
  public final TextView selectFilePath;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView value;

  private ActivityOtaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView selectFile,
      @NonNull TextView selectFilePath, @NonNull TextView start, @NonNull TextView value) {
    this.rootView = rootView;
    this.selectFile = selectFile;
    this.selectFilePath = selectFilePath;
    this.start = start;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root.
    View root = inflater.inflate(R.layout.activity_ota, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root is already attached, because the attach happens first.
    return bind(root);
  }

  @NonNull
  public static ActivityOtaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each search first stores its ID in id, so breaking out leaves the failing ID for the
    // resource-name lookup below.
    missingId: {
      id = R.id.select_file;
      TextView selectFile = ViewBindings.findChildViewById(rootView, id);
      if (selectFile == null) {
        break missingId;
      }

      id = R.id.select_file_path;
      TextView selectFilePath = ViewBindings.findChildViewById(rootView, id);
      if (selectFilePath == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all four TextViews were found; the cast then requires a ConstraintLayout
      // root.
      return new ActivityOtaBinding((ConstraintLayout) rootView, selectFile, selectFilePath, start,
          value);
    }
    // getResourceName converts the number into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
