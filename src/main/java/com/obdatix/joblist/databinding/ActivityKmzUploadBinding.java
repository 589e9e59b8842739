/*
 * Wraps the activity_kmz_upload layout: two buttons, a progress bar, the toolbar and two text
 * views under a LinearLayout root. Inflation hands the root to bind, which searches the six ids in
 * a fixed order and throws a NullPointerException naming the first absent one. Otherwise bind
 * builds an immutable binding through the private constructor, so no field of a returned binding
 * is null.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdatix.joblist.R;

public final class ActivityKmzUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPickKmz;

  @NonNull
  public final Button btnUploadKmz;

  @NonNull
  public final ProgressBar progressKmz;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvKmzResult;

  @NonNull
  public final TextView tvKmzSelected;

  /**
   * Only bind calls this, after all six lookups succeed; the paired Button and TextView parameters
   * can be swapped without a compile error, so their order must match the call in bind.
   */
  private ActivityKmzUploadBinding(@NonNull LinearLayout rootView, @NonNull Button btnPickKmz,
      @NonNull Button btnUploadKmz, @NonNull ProgressBar progressKmz, @NonNull Toolbar toolbar,
      @NonNull TextView tvKmzResult, @NonNull TextView tvKmzSelected) {
    this.rootView = rootView;
    this.btnPickKmz = btnPickKmz;
    this.btnUploadKmz = btnUploadKmz;
    this.progressKmz = progressKmz;
    this.toolbar = toolbar;
    this.tvKmzResult = tvKmzResult;
    this.tvKmzSelected = tvKmzSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKmzUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKmzUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the layout root that bind expects; parent still
    // lends layout params to that root.
    View root = inflater.inflate(R.layout.activity_kmz_upload, parent, false);
    // When this is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKmzUploadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnPickKmz;
      Button btnPickKmz = ViewBindings.findChildViewById(rootView, id);
      if (btnPickKmz == null) {
        break missingId;
      }

      id = R.id.btnUploadKmz;
      Button btnUploadKmz = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadKmz == null) {
        break missingId;
      }

      id = R.id.progressKmz;
      ProgressBar progressKmz = ViewBindings.findChildViewById(rootView, id);
      if (progressKmz == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvKmzResult;
      TextView tvKmzResult = ViewBindings.findChildViewById(rootView, id);
      if (tvKmzResult == null) {
        break missingId;
      }

      id = R.id.tvKmzSelected;
      TextView tvKmzSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvKmzSelected == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new ActivityKmzUploadBinding((LinearLayout) rootView, btnPickKmz, btnUploadKmz,
          progressKmz, toolbar, tvKmzResult, tvKmzSelected);
    }
    // Resolves the numeric id to its resource name for the message; for example, a missing
    // tvKmzResult is reported by its package:id/tvKmzResult name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
