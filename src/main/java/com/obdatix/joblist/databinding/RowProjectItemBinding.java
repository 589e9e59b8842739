/*
 * Wraps the row_project_item layout, a LinearLayout root holding two Buttons, an inner
 * LinearLayout and six TextViews, as public final view references. inflate builds the tree from
 * R.layout.row_project_item and passes its root to bind. bind can also be called directly on a
 * view already inflated from that layout. bind looks up each child by id in a fixed order and
 * constructs the binding only once all nine are found; otherwise it throws, naming the first
 * missing id.
 */
package com.obdatix.joblist.databinding;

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

import com.obdatix.joblist.R;

/**
 * getRoot narrows its return to LinearLayout, the same type the constructor stores.
 */
public final class RowProjectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteProject;

  @NonNull
  public final Button btnEditProject;

  /**
   * Looked up among the root's descendants, so it is a separate view from rootView even though
   * both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final TextView tvDismantle;

  @NonNull
  public final TextView tvMaterialControl;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvProvisioning;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvTipeAktif;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private RowProjectItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeleteProject, @NonNull Button btnEditProject,
      @NonNull LinearLayout headerRow, @NonNull TextView tvDismantle,
      @NonNull TextView tvMaterialControl, @NonNull TextView tvProjectName,
      @NonNull TextView tvProvisioning, @NonNull TextView tvSignature,
      @NonNull TextView tvTipeAktif) {
    this.rootView = rootView;
    this.btnDeleteProject = btnDeleteProject;
    this.btnEditProject = btnEditProject;
    this.headerRow = headerRow;
    this.tvDismantle = tvDismantle;
    this.tvMaterialControl = tvMaterialControl;
    this.tvProjectName = tvProjectName;
    this.tvProvisioning = tvProvisioning;
    this.tvSignature = tvSignature;
    this.tvTipeAktif = tvTipeAktif;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes get no container to resolve against.
   */
  @NonNull
  public static RowProjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent serves only to produce LayoutParams; attaching, if requested, is done by the
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.row_project_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all nine ids below; a root of a different type fails
   * at the cast on construction with ClassCastException.
   */
  @NonNull
  public static RowProjectItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      // As at every step here, id is set before the lookup so a break leaves it naming the failed
      // view; for example, a layout lacking only tvSignature passes seven checks and breaks with
      // id equal to R.id.tvSignature.
      id = R.id.btnDeleteProject;
      Button btnDeleteProject = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteProject == null) {
        break missingId;
      }

      id = R.id.btnEditProject;
      Button btnEditProject = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProject == null) {
        break missingId;
      }

      id = R.id.headerRow;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.tvDismantle;
      TextView tvDismantle = ViewBindings.findChildViewById(rootView, id);
      if (tvDismantle == null) {
        break missingId;
      }

      id = R.id.tvMaterialControl;
      TextView tvMaterialControl = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialControl == null) {
        break missingId;
      }

      id = R.id.tvProjectName;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tvProvisioning;
      TextView tvProvisioning = ViewBindings.findChildViewById(rootView, id);
      if (tvProvisioning == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tvTipeAktif;
      TextView tvTipeAktif = ViewBindings.findChildViewById(rootView, id);
      if (tvTipeAktif == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null.
      return new RowProjectItemBinding((LinearLayout) rootView, btnDeleteProject, btnEditProject,
          headerRow, tvDismantle, tvMaterialControl, tvProjectName, tvProvisioning, tvSignature,
          tvTipeAktif);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a name rather than a number; it reports only the first gap in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
