/*
 * Wraps the inflated add/edit job layout, whose root is a LinearLayout, and holds typed references
 * to its button, two text inputs with their TextInputLayout wrappers, a progress bar, four
 * spinners and a toolbar. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an existing view to bind directly. bind resolves every
 * view once and either returns a fully populated binding or throws, so no field of a returned
 * instance is null.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obdatix.joblist.R;

/**
 * Every field is final and set only by the private constructor, which only bind calls, so the
 * references stay fixed to the views found at bind time.
 */
public final class ActivityAddEditJobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextInputEditText etData;

  @NonNull
  public final TextInputEditText etNowa;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spinnerProject;

  @NonNull
  public final Spinner spinnerStatus;

  @NonNull
  public final Spinner spinnerTim;

  @NonNull
  public final Spinner spinnerTipe;

  @NonNull
  public final TextInputLayout tilData;

  @NonNull
  public final TextInputLayout tilNowa;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddEditJobBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull TextInputEditText etData, @NonNull TextInputEditText etNowa,
      @NonNull ProgressBar progressBar, @NonNull Spinner spinnerProject,
      @NonNull Spinner spinnerStatus, @NonNull Spinner spinnerTim, @NonNull Spinner spinnerTipe,
      @NonNull TextInputLayout tilData, @NonNull TextInputLayout tilNowa,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etData = etData;
    this.etNowa = etNowa;
    this.progressBar = progressBar;
    this.spinnerProject = spinnerProject;
    this.spinnerStatus = spinnerStatus;
    this.spinnerTim = spinnerTim;
    this.spinnerTipe = spinnerTipe;
    this.tilData = tilData;
    this.tilNowa = tilNowa;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEditJobBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout parameters against, so
    // the returned root is standalone and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEditJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it. Attachment is
    // always false here and is done by hand below, so the returned view is the layout's own root,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_add_edit_job, parent, false);
    // attachToParent set to true needs a non-null parent; with null, addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEditJobBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnSave;
      // findChildViewById searches the views beneath rootView, not rootView itself.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etData;
      TextInputEditText etData = ViewBindings.findChildViewById(rootView, id);
      if (etData == null) {
        break missingId;
      }

      // Lookups run in this fixed order. If both etNowa and toolbar are missing, id equals
      // R.id.etNowa when the block exits, and the spinners, layouts and toolbar after it are never
      // searched.
      id = R.id.etNowa;
      TextInputEditText etNowa = ViewBindings.findChildViewById(rootView, id);
      if (etNowa == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerProject;
      Spinner spinnerProject = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProject == null) {
        break missingId;
      }

      id = R.id.spinnerStatus;
      Spinner spinnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStatus == null) {
        break missingId;
      }

      id = R.id.spinnerTim;
      Spinner spinnerTim = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTim == null) {
        break missingId;
      }

      id = R.id.spinnerTipe;
      Spinner spinnerTipe = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipe == null) {
        break missingId;
      }

      id = R.id.tilData;
      TextInputLayout tilData = ViewBindings.findChildViewById(rootView, id);
      if (tilData == null) {
        break missingId;
      }

      id = R.id.tilNowa;
      TextInputLayout tilNowa = ViewBindings.findChildViewById(rootView, id);
      if (tilNowa == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityAddEditJobBinding((LinearLayout) rootView, btnSave, etData, etNowa,
          progressBar, spinnerProject, spinnerStatus, spinnerTim, spinnerTipe, tilData, tilNowa,
          toolbar);
    }
    // getResourceName gives the full package:type/entry form, e.g. com.obdatix.joblist:id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any of these ids fails here at bind time, not later on first use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
