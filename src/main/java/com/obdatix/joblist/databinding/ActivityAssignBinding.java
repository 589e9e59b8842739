/*
 * Binds the assign screen layout, a LinearLayout root holding a submit button, a plain EditText, a
 * progress bar, two spinners and a toolbar. inflate builds the view tree and hands it to bind,
 * which looks up all six child views and returns a binding only when every one exists, throwing
 * otherwise.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdatix.joblist.R;

public final class ActivityAssignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAssignSubmit;

  @NonNull
  public final EditText etAssignJobIds;

  @NonNull
  public final ProgressBar progressAssign;

  @NonNull
  public final Spinner spinnerAssignStatus;

  @NonNull
  public final Spinner spinnerAssignTeam;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAssignBinding(@NonNull LinearLayout rootView, @NonNull Button btnAssignSubmit,
      @NonNull EditText etAssignJobIds, @NonNull ProgressBar progressAssign,
      @NonNull Spinner spinnerAssignStatus, @NonNull Spinner spinnerAssignTeam,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnAssignSubmit = btnAssignSubmit;
    this.etAssignJobIds = etAssignJobIds;
    this.progressAssign = progressAssign;
    this.spinnerAssignStatus = spinnerAssignStatus;
    this.spinnerAssignTeam = spinnerAssignTeam;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssignBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the root is inflated on its own and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent only informs layout parameters, and
    // addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_assign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssignBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnAssignSubmit;
      // Searches rootView's descendants. The order of these six lookups decides which id is
      // reported when several views are missing.
      Button btnAssignSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignSubmit == null) {
        break missingId;
      }

      id = R.id.etAssignJobIds;
      EditText etAssignJobIds = ViewBindings.findChildViewById(rootView, id);
      if (etAssignJobIds == null) {
        break missingId;
      }

      id = R.id.progressAssign;
      ProgressBar progressAssign = ViewBindings.findChildViewById(rootView, id);
      if (progressAssign == null) {
        break missingId;
      }

      id = R.id.spinnerAssignStatus;
      Spinner spinnerAssignStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAssignStatus == null) {
        break missingId;
      }

      id = R.id.spinnerAssignTeam;
      Spinner spinnerAssignTeam = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAssignTeam == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached after the sixth lookup succeeds; rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityAssignBinding((LinearLayout) rootView, btnAssignSubmit, etAssignJobIds,
          progressAssign, spinnerAssignStatus, spinnerAssignTeam, toolbar);
    }
    // id still holds the last id tried, for example R.id.spinnerAssignTeam if the status spinner
    // was found but the team spinner was not. getResourceName turns that id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
