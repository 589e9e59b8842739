/*
 * Wraps the fragment_report_template layout as typed references: three MaterialButtons, a
 * LinearLayout container, a progress bar and a TextView, all below a LinearLayout root. The
 * inflate overloads build the view tree and pass its root to bind. bind checks the six ids in
 * declaration order and stops with a NullPointerException at the first one it cannot find, so only
 * a complete set reaches the private constructor.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obdatix.joblist.R;

public final class FragmentReportTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddTemplate;

  @NonNull
  public final MaterialButton btnLoadTemplates;

  @NonNull
  public final MaterialButton btnSaveTemplates;

  /**
   * This LinearLayout is a child distinct from the root; bind finds it by its own id among the
   * views under the root, so it is never the root view itself.
   */
  @NonNull
  public final LinearLayout containerTemplates;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvSelectedProject;

  /**
   * Fields are filled once here and never reassigned, so each reference stays tied to the tree
   * that bind inspected.
   */
  private FragmentReportTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddTemplate, @NonNull MaterialButton btnLoadTemplates,
      @NonNull MaterialButton btnSaveTemplates, @NonNull LinearLayout containerTemplates,
      @NonNull ProgressBar progressBar, @NonNull TextView tvSelectedProject) {
    this.rootView = rootView;
    this.btnAddTemplate = btnAddTemplate;
    this.btnLoadTemplates = btnLoadTemplates;
    this.btnSaveTemplates = btnSaveTemplates;
    this.containerTemplates = containerTemplates;
    this.progressBar = progressBar;
    this.tvSelectedProject = tvSelectedProject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call; the parent only shapes layout params, and any
    // requested attach is the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind then throws, a root already added to parent stays there.
    return bind(root);
  }

  @NonNull
  public static FragmentReportTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from any check leaves id naming the lookup that failed, which the code after the
    // block reports.
    missingId: {
      id = R.id.btnAddTemplate;
      MaterialButton btnAddTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTemplate == null) {
        break missingId;
      }

      id = R.id.btnLoadTemplates;
      MaterialButton btnLoadTemplates = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadTemplates == null) {
        break missingId;
      }

      id = R.id.btnSaveTemplates;
      MaterialButton btnSaveTemplates = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTemplates == null) {
        break missingId;
      }

      id = R.id.containerTemplates;
      LinearLayout containerTemplates = ViewBindings.findChildViewById(rootView, id);
      if (containerTemplates == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvSelectedProject;
      TextView tvSelectedProject = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedProject == null) {
        break missingId;
      }

      // Reached only when all six views exist; the cast of the root to LinearLayout is checked
      // only at this point.
      return new FragmentReportTemplateBinding((LinearLayout) rootView, btnAddTemplate,
          btnLoadTemplates, btnSaveTemplates, containerTemplates, progressBar, tvSelectedProject);
    }
    // Produces the full name, for example com.obdatix.joblist:id/btnAddTemplate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
