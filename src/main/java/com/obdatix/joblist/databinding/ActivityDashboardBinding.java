/*
 * Holds typed references for the dashboard layout under a LinearLayout root: four buttons, a
 * header and six content LinearLayouts, a ScrollView, a progress bar, month and year spinners, and
 * four text views. Both inflate overloads build the tree and delegate to bind, which performs
 * nineteen lookups in a fixed order and constructs the binding only if each succeeds. A layout
 * missing any of those ids therefore cannot produce a binding at all; bind throws instead, naming
 * the first id not found.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdatix.joblist.R;

/**
 * Instances exist only through bind, since the constructor is private. Each public field is final
 * and fixed to the view found at bind time.
 */
public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * layoutContent is typed as a ScrollView, unlike the LinearLayout containers around it, so the
   * layout must declare it as one or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ScrollView layoutContent;

  @NonNull
  public final LinearLayout layoutRatingTable;

  @NonNull
  public final LinearLayout layoutRatingTeamTable;

  @NonNull
  public final LinearLayout layoutStatusStats;

  @NonNull
  public final LinearLayout layoutStatusTable;

  @NonNull
  public final LinearLayout layoutTypeStats;

  @NonNull
  public final LinearLayout layoutTypeTable;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Spinner spinnerMonth;

  @NonNull
  public final Spinner spinnerYear;

  @NonNull
  public final TextView tvDashboardTitle;

  @NonNull
  public final TextView tvMonthYear;

  @NonNull
  public final TextView tvUserAkses;

  @NonNull
  public final TextView tvUserName;

  /**
   * Takes the root and the nineteen views in the same order bind finds them. It checks nothing and
   * relies on bind to pass only non-null views.
   */
  private ActivityDashboardBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnExport, @NonNull Button btnFilter, @NonNull Button btnRefresh,
      @NonNull LinearLayout headerLayout, @NonNull ScrollView layoutContent,
      @NonNull LinearLayout layoutRatingTable, @NonNull LinearLayout layoutRatingTeamTable,
      @NonNull LinearLayout layoutStatusStats, @NonNull LinearLayout layoutStatusTable,
      @NonNull LinearLayout layoutTypeStats, @NonNull LinearLayout layoutTypeTable,
      @NonNull ProgressBar pbLoading, @NonNull Spinner spinnerMonth, @NonNull Spinner spinnerYear,
      @NonNull TextView tvDashboardTitle, @NonNull TextView tvMonthYear,
      @NonNull TextView tvUserAkses, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnExport = btnExport;
    this.btnFilter = btnFilter;
    this.btnRefresh = btnRefresh;
    this.headerLayout = headerLayout;
    this.layoutContent = layoutContent;
    this.layoutRatingTable = layoutRatingTable;
    this.layoutRatingTeamTable = layoutRatingTeamTable;
    this.layoutStatusStats = layoutStatusStats;
    this.layoutStatusTable = layoutStatusTable;
    this.layoutTypeStats = layoutTypeStats;
    this.layoutTypeTable = layoutTypeTable;
    this.pbLoading = pbLoading;
    this.spinnerMonth = spinnerMonth;
    this.spinnerYear = spinnerYear;
    this.tvDashboardTitle = tvDashboardTitle;
    this.tvMonthYear = tvMonthYear;
    this.tvUserAkses = tvUserAkses;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root passed to bind, typed as LinearLayout rather than View.
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, when given, only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    // A true flag with a null parent reaches parent.addView on null and throws a
    // NullPointerException, so callers asking for attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnBack;
      // Each lookup searches only beneath rootView. The first null sends control to the error path
      // and skips every lookup after it.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnExport;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      Button btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutRatingTable;
      LinearLayout layoutRatingTable = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatingTable == null) {
        break missingId;
      }

      id = R.id.layoutRatingTeamTable;
      LinearLayout layoutRatingTeamTable = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatingTeamTable == null) {
        break missingId;
      }

      id = R.id.layoutStatusStats;
      LinearLayout layoutStatusStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusStats == null) {
        break missingId;
      }

      id = R.id.layoutStatusTable;
      LinearLayout layoutStatusTable = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusTable == null) {
        break missingId;
      }

      id = R.id.layoutTypeStats;
      LinearLayout layoutTypeStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeStats == null) {
        break missingId;
      }

      id = R.id.layoutTypeTable;
      LinearLayout layoutTypeTable = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeTable == null) {
        break missingId;
      }

      // For example, if pbLoading and tvUserName are both absent, the block exits here with id set
      // to R.id.pbLoading, and the spinners and text views below are never searched.
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.spinnerMonth;
      Spinner spinnerMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMonth == null) {
        break missingId;
      }

      id = R.id.spinnerYear;
      Spinner spinnerYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerYear == null) {
        break missingId;
      }

      id = R.id.tvDashboardTitle;
      TextView tvDashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardTitle == null) {
        break missingId;
      }

      id = R.id.tvMonthYear;
      TextView tvMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthYear == null) {
        break missingId;
      }

      id = R.id.tvUserAkses;
      TextView tvUserAkses = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAkses == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups return views; the cast requires a LinearLayout
      // root.
      return new ActivityDashboardBinding((LinearLayout) rootView, btnBack, btnExport, btnFilter,
          btnRefresh, headerLayout, layoutContent, layoutRatingTable, layoutRatingTeamTable,
          layoutStatusStats, layoutStatusTable, layoutTypeStats, layoutTypeTable, pbLoading,
          spinnerMonth, spinnerYear, tvDashboardTitle, tvMonthYear, tvUserAkses, tvUserName);
    }
    // Resolves the failing id to its package:id/name form, e.g. com.obdatix.joblist:id/spinnerYear, so
    // the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the name of the first missing view, so the failure shows up
    // at bind time, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
