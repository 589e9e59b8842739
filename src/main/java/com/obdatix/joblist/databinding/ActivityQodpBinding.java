/*
 * Gives typed, non-null references to nineteen views of R.layout.activity_qodp plus its
 * LinearLayout root. Instances come only through bind. A caller reaches bind directly for an
 * already inflated view, or through the two inflate overloads, which inflate the layout first and
 * then delegate. bind looks up each id in a fixed order and stops at the first one not found,
 * throwing a NullPointerException that names it, so any binding it returns has every field set.
 * getRoot exposes the root view, and the public fields are final, so they keep pointing at the
 * same views for the life of the binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obdatix.joblist.R;

public final class ActivityQodpBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind stores the view it was given here after casting it to
   * LinearLayout, so the layout's top-level element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is filled by bind from the view whose id matches the field
   * name and is never reassigned afterwards.
   */
  @NonNull
  public final MaterialButton btnCustomersBack;

  @NonNull
  public final MaterialButton btnOdpBack;

  @NonNull
  public final MaterialButton btnOdpNext;

  @NonNull
  public final MaterialButton btnServerNext;

  @NonNull
  public final LinearLayout layoutCustomersList;

  @NonNull
  public final LinearLayout layoutCustomersStep;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutOdpList;

  @NonNull
  public final LinearLayout layoutOdpStep;

  @NonNull
  public final LinearLayout layoutServerList;

  @NonNull
  public final LinearLayout layoutServerStep;

  @NonNull
  public final LinearLayout layoutStepIndicator;

  @NonNull
  public final ProgressBar progressQodp;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCustomersTitle;

  @NonNull
  public final TextView tvLoadingMessage;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  /**
   * Private, so only bind can create an instance, and only after all lookups have succeeded; it
   * stores each argument unchanged.
   */
  private ActivityQodpBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCustomersBack, @NonNull MaterialButton btnOdpBack,
      @NonNull MaterialButton btnOdpNext, @NonNull MaterialButton btnServerNext,
      @NonNull LinearLayout layoutCustomersList, @NonNull LinearLayout layoutCustomersStep,
      @NonNull LinearLayout layoutLoading, @NonNull LinearLayout layoutOdpList,
      @NonNull LinearLayout layoutOdpStep, @NonNull LinearLayout layoutServerList,
      @NonNull LinearLayout layoutServerStep, @NonNull LinearLayout layoutStepIndicator,
      @NonNull ProgressBar progressQodp, @NonNull Toolbar toolbar,
      @NonNull TextView tvCustomersTitle, @NonNull TextView tvLoadingMessage,
      @NonNull TextView tvStep1, @NonNull TextView tvStep2, @NonNull TextView tvStep3) {
    this.rootView = rootView;
    this.btnCustomersBack = btnCustomersBack;
    this.btnOdpBack = btnOdpBack;
    this.btnOdpNext = btnOdpNext;
    this.btnServerNext = btnServerNext;
    this.layoutCustomersList = layoutCustomersList;
    this.layoutCustomersStep = layoutCustomersStep;
    this.layoutLoading = layoutLoading;
    this.layoutOdpList = layoutOdpList;
    this.layoutOdpStep = layoutOdpStep;
    this.layoutServerList = layoutServerList;
    this.layoutServerStep = layoutServerStep;
    this.layoutStepIndicator = layoutStepIndicator;
    this.progressQodp = progressQodp;
    this.toolbar = toolbar;
    this.tvCustomersTitle = tvCustomersTitle;
    this.tvLoadingMessage = tvLoadingMessage;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
  }

  /**
   * Returns the same root view on every call: the one inflate produced or the one bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, the same as calling the three-argument
   * overload with null and false.
   */
  @NonNull
  public static ActivityQodpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQodpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can supply layout parameters for the root.
    // attachToRoot is always false here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_qodp, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly. With false, the caller must add getRoot to a view hierarchy itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path, so both entry points fail the same way when a view is
    // missing.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only one produced by inflate; each
   * lookup searches below rootView.
   */
  @NonNull
  public static ActivityQodpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup. When a null result breaks out of this block, id still
    // holds the id that failed, and the code after the block reports that id.
    missingId: {
      // Lookups run in field order. For example, if tvStep2 is absent, the first seventeen lookups
      // succeed, the eighteenth breaks out, and tvStep3 is never searched.
      id = R.id.btnCustomersBack;
      MaterialButton btnCustomersBack = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomersBack == null) {
        break missingId;
      }

      id = R.id.btnOdpBack;
      MaterialButton btnOdpBack = ViewBindings.findChildViewById(rootView, id);
      if (btnOdpBack == null) {
        break missingId;
      }

      id = R.id.btnOdpNext;
      MaterialButton btnOdpNext = ViewBindings.findChildViewById(rootView, id);
      if (btnOdpNext == null) {
        break missingId;
      }

      id = R.id.btnServerNext;
      MaterialButton btnServerNext = ViewBindings.findChildViewById(rootView, id);
      if (btnServerNext == null) {
        break missingId;
      }

      id = R.id.layoutCustomersList;
      LinearLayout layoutCustomersList = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomersList == null) {
        break missingId;
      }

      id = R.id.layoutCustomersStep;
      LinearLayout layoutCustomersStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomersStep == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layoutOdpList;
      LinearLayout layoutOdpList = ViewBindings.findChildViewById(rootView, id);
      if (layoutOdpList == null) {
        break missingId;
      }

      id = R.id.layoutOdpStep;
      LinearLayout layoutOdpStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutOdpStep == null) {
        break missingId;
      }

      id = R.id.layoutServerList;
      LinearLayout layoutServerList = ViewBindings.findChildViewById(rootView, id);
      if (layoutServerList == null) {
        break missingId;
      }

      id = R.id.layoutServerStep;
      LinearLayout layoutServerStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutServerStep == null) {
        break missingId;
      }

      id = R.id.layoutStepIndicator;
      LinearLayout layoutStepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepIndicator == null) {
        break missingId;
      }

      id = R.id.progressQodp;
      ProgressBar progressQodp = ViewBindings.findChildViewById(rootView, id);
      if (progressQodp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCustomersTitle;
      TextView tvCustomersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomersTitle == null) {
        break missingId;
      }

      id = R.id.tvLoadingMessage;
      TextView tvLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingMessage == null) {
        break missingId;
      }

      id = R.id.tvStep1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tvStep2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tvStep3;
      TextView tvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. If rootView is not a
      // LinearLayout, the cast throws ClassCastException instead of the missing-view error.
      return new ActivityQodpBinding((LinearLayout) rootView, btnCustomersBack, btnOdpBack,
          btnOdpNext, btnServerNext, layoutCustomersList, layoutCustomersStep, layoutLoading,
          layoutOdpList, layoutOdpStep, layoutServerList, layoutServerStep, layoutStepIndicator,
          progressQodp, toolbar, tvCustomersTitle, tvLoadingMessage, tvStep1, tvStep2, tvStep3);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry; in the
    // example above it would end in id/tvStep2.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries that name, so the failure points at the exact view absent from the
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
