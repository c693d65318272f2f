/*
 * Wraps the web view screen layout: it inflates the layout or takes an already inflated root,
 * finds the nested toolbar and the WebView by id, and returns one object holding typed references
 * to them. Both inflate overloads funnel into bind, so lookup and error reporting live in one
 * place, and bind throws a NullPointerException naming the first required id it cannot find.
 */
package com.syrozo.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrozo.hrv.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonToolBinding navTool;

  @NonNull
  public final WebView webView;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull CommonToolBinding navTool,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.navTool = navTool;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so bind receives the layout's own root; parent, when
    // given, only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nav_tool;
      View navTool = ViewBindings.findChildViewById(rootView, id);
      if (navTool == null) {
        break missingId;
      }
      // The included toolbar is bound through its own binding, which throws for its own missing
      // views before the WebView is even checked.
      CommonToolBinding binding_navTool = CommonToolBinding.bind(navTool);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new ActivityWebviewBinding((LinearLayout) rootView, binding_navTool, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
