/*
 * Maps the three Spinner views of R.layout.dialog_filter, and its LinearLayout root, to final
 * fields. Callers either inflate the layout here, optionally attaching it to a parent, or pass an
 * existing view to bind. In both cases bind checks spinnerProject, spinnerTim and spinnerTipe in
 * that order and throws a NullPointerException with the resource name of the first one missing.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdatix.joblist.R;

public final class DialogFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinnerProject;

  @NonNull
  public final Spinner spinnerTim;

  @NonNull
  public final Spinner spinnerTipe;

  private DialogFilterBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinnerProject,
      @NonNull Spinner spinnerTim, @NonNull Spinner spinnerTipe) {
    this.rootView = rootView;
    this.spinnerProject = spinnerProject;
    this.spinnerTim = spinnerTim;
    this.spinnerTipe = spinnerTipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. If attachToParent is true and parent is null, the
    // call fails at addView.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so after a break the code below reports exactly
    // the spinner that was not found.
    missingId: {
      id = R.id.spinnerProject;
      Spinner spinnerProject = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProject == null) {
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

      // All three spinners were found at this point; rootView must also be a LinearLayout, or the
      // cast throws.
      return new DialogFilterBinding((LinearLayout) rootView, spinnerProject, spinnerTim,
          spinnerTipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
