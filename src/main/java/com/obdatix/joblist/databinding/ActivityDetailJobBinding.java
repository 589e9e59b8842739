/*
 * Wraps the job detail layout, a LinearLayout root with edit and delete buttons, a ScrollView, a
 * progress bar, a toolbar and eleven text views. The inflate overloads create the tree and pass it
 * to bind, which fetches all sixteen child views in order and builds the binding only when none is
 * missing. Otherwise it throws, naming the first id that could not be found.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdatix.joblist.R;

/**
 * The private constructor is called only from bind, so every instance carries non-null, final
 * references that never change after binding.
 */
public final class ActivityDetailJobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  /**
   * contentLayout must be a ScrollView in the layout; a different view type under this id makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvKeterangan;

  @NonNull
  public final TextView tvNowa;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTim;

  @NonNull
  public final TextView tvTipe;

  @NonNull
  public final TextView tvWaktu;

  /**
   * Stores the root and sixteen views exactly as bind found them, without checks of its own.
   */
  private ActivityDetailJobBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnEdit, @NonNull ScrollView contentLayout, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView tvCreatedAt, @NonNull TextView tvData,
      @NonNull TextView tvId, @NonNull TextView tvKeterangan, @NonNull TextView tvNowa,
      @NonNull TextView tvProject, @NonNull TextView tvReport, @NonNull TextView tvStatus,
      @NonNull TextView tvTim, @NonNull TextView tvTipe, @NonNull TextView tvWaktu) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvCreatedAt = tvCreatedAt;
    this.tvData = tvData;
    this.tvId = tvId;
    this.tvKeterangan = tvKeterangan;
    this.tvNowa = tvNowa;
    this.tvProject = tvProject;
    this.tvReport = tvReport;
    this.tvStatus = tvStatus;
    this.tvTim = tvTim;
    this.tvTipe = tvTipe;
    this.tvWaktu = tvWaktu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the root that bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityDetailJobBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is created standalone and its own layout
    // parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; the parent only supplies layout parameters, and
    // attachment happens below on request.
    View root = inflater.inflate(R.layout.activity_detail_job, parent, false);
    // Requesting attachment with a null parent calls addView on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailJobBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnDelete;
      // Lookups search rootView's descendants in this order. The first one that returns null ends
      // the block and leaves id set to that view's id.
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCreatedAt;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvKeterangan;
      TextView tvKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (tvKeterangan == null) {
        break missingId;
      }

      id = R.id.tvNowa;
      TextView tvNowa = ViewBindings.findChildViewById(rootView, id);
      if (tvNowa == null) {
        break missingId;
      }

      // For example, with tvProject missing but all earlier views present, id is R.id.tvProject at
      // the break, so the message names tvProject even if tvStatus or tvWaktu are also absent.
      id = R.id.tvProject;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTim;
      TextView tvTim = ViewBindings.findChildViewById(rootView, id);
      if (tvTim == null) {
        break missingId;
      }

      id = R.id.tvTipe;
      TextView tvTipe = ViewBindings.findChildViewById(rootView, id);
      if (tvTipe == null) {
        break missingId;
      }

      id = R.id.tvWaktu;
      TextView tvWaktu = ViewBindings.findChildViewById(rootView, id);
      if (tvWaktu == null) {
        break missingId;
      }

      // Only reached once all sixteen lookups succeed; the root must itself be a LinearLayout or
      // this cast throws ClassCastException.
      return new ActivityDetailJobBinding((LinearLayout) rootView, btnDelete, btnEdit,
          contentLayout, progressBar, toolbar, tvCreatedAt, tvData, tvId, tvKeterangan, tvNowa,
          tvProject, tvReport, tvStatus, tvTim, tvTipe, tvWaktu);
    }
    // getResourceName converts the numeric id into the package:id/name form, so the exception
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks one of the required ids; bind never
    // returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
