/*
 * Gives typed, final access to the required views of the activity_provisioning layout under its
 * LinearLayout root: one Button, a series of TextInputEditText inputs, a ProgressBar, a Toolbar
 * and a TextView. Instances come from inflate, which inflates the layout and calls bind, or from
 * bind called on an existing root. bind looks up each id in turn and passes the views to the
 * private constructor only when all of them were found; otherwise it throws, naming the first id
 * that is missing. The object keeps nothing beyond these references.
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

import com.google.android.material.textfield.TextInputEditText;
import com.obdatix.joblist.R;

/**
 * Instances exist only through bind, so every public field is filled with a non-null view.
 */
public final class ActivityProvisioningBinding implements ViewBinding {
  /**
   * The layout root that bind received; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as android.widget.Button, so any view under this id that is a Button or a subclass of
   * Button satisfies the lookup.
   */
  @NonNull
  public final Button btnSaveProvisioning;

  /**
   * Each input field below holds the view found under the id of the same name.
   */
  @NonNull
  public final TextInputEditText etProvisionAddress;

  @NonNull
  public final TextInputEditText etProvisionArea;

  @NonNull
  public final TextInputEditText etProvisionBrand;

  @NonNull
  public final TextInputEditText etProvisionCoordinates;

  @NonNull
  public final TextInputEditText etProvisionCustomerName;

  @NonNull
  public final TextInputEditText etProvisionEmail;

  @NonNull
  public final TextInputEditText etProvisionOdp;

  @NonNull
  public final TextInputEditText etProvisionPackage;

  @NonNull
  public final TextInputEditText etProvisionProject;

  @NonNull
  public final TextInputEditText etProvisionServer;

  @NonNull
  public final TextInputEditText etProvisionTeam;

  @NonNull
  public final TextInputEditText etProvisionWhatsapp;

  @NonNull
  public final ProgressBar progressBarProvisioning;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvProvisionTicketId;

  /**
   * Assigns the references as given; all checking happens before this call, in bind.
   */
  private ActivityProvisioningBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSaveProvisioning, @NonNull TextInputEditText etProvisionAddress,
      @NonNull TextInputEditText etProvisionArea, @NonNull TextInputEditText etProvisionBrand,
      @NonNull TextInputEditText etProvisionCoordinates,
      @NonNull TextInputEditText etProvisionCustomerName,
      @NonNull TextInputEditText etProvisionEmail, @NonNull TextInputEditText etProvisionOdp,
      @NonNull TextInputEditText etProvisionPackage,
      @NonNull TextInputEditText etProvisionProject, @NonNull TextInputEditText etProvisionServer,
      @NonNull TextInputEditText etProvisionTeam, @NonNull TextInputEditText etProvisionWhatsapp,
      @NonNull ProgressBar progressBarProvisioning, @NonNull Toolbar toolbar,
      @NonNull TextView tvProvisionTicketId) {
    this.rootView = rootView;
    this.btnSaveProvisioning = btnSaveProvisioning;
    this.etProvisionAddress = etProvisionAddress;
    this.etProvisionArea = etProvisionArea;
    this.etProvisionBrand = etProvisionBrand;
    this.etProvisionCoordinates = etProvisionCoordinates;
    this.etProvisionCustomerName = etProvisionCustomerName;
    this.etProvisionEmail = etProvisionEmail;
    this.etProvisionOdp = etProvisionOdp;
    this.etProvisionPackage = etProvisionPackage;
    this.etProvisionProject = etProvisionProject;
    this.etProvisionServer = etProvisionServer;
    this.etProvisionTeam = etProvisionTeam;
    this.etProvisionWhatsapp = etProvisionWhatsapp;
    this.progressBarProvisioning = progressBarProvisioning;
    this.toolbar = toolbar;
    this.tvProvisionTicketId = tvProvisionTicketId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProvisioningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is returned unattached and the caller must place
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProvisioningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root instead of the parent, which
    // LayoutInflater would return if it attached. A parent, when given, is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_provisioning, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run top to bottom and the first null ends them. If etProvisionOdp is absent, the
   * seven lookups before it succeed, id ends as R.id.etProvisionOdp, and the lookups after it are
   * skipped.
   */
  @NonNull
  public static ActivityProvisioningBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the error path report which view was missing.
      id = R.id.btnSaveProvisioning;
      // findChildViewById is generic, so this assignment casts to Button; a view of an unrelated
      // type under this id throws ClassCastException instead of taking the null path.
      Button btnSaveProvisioning = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProvisioning == null) {
        break missingId;
      }

      id = R.id.etProvisionAddress;
      TextInputEditText etProvisionAddress = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionAddress == null) {
        break missingId;
      }

      id = R.id.etProvisionArea;
      TextInputEditText etProvisionArea = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionArea == null) {
        break missingId;
      }

      id = R.id.etProvisionBrand;
      TextInputEditText etProvisionBrand = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionBrand == null) {
        break missingId;
      }

      id = R.id.etProvisionCoordinates;
      TextInputEditText etProvisionCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionCoordinates == null) {
        break missingId;
      }

      id = R.id.etProvisionCustomerName;
      TextInputEditText etProvisionCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionCustomerName == null) {
        break missingId;
      }

      id = R.id.etProvisionEmail;
      TextInputEditText etProvisionEmail = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionEmail == null) {
        break missingId;
      }

      id = R.id.etProvisionOdp;
      TextInputEditText etProvisionOdp = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionOdp == null) {
        break missingId;
      }

      id = R.id.etProvisionPackage;
      TextInputEditText etProvisionPackage = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionPackage == null) {
        break missingId;
      }

      id = R.id.etProvisionProject;
      TextInputEditText etProvisionProject = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionProject == null) {
        break missingId;
      }

      id = R.id.etProvisionServer;
      TextInputEditText etProvisionServer = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionServer == null) {
        break missingId;
      }

      id = R.id.etProvisionTeam;
      TextInputEditText etProvisionTeam = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionTeam == null) {
        break missingId;
      }

      id = R.id.etProvisionWhatsapp;
      TextInputEditText etProvisionWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionWhatsapp == null) {
        break missingId;
      }

      id = R.id.progressBarProvisioning;
      ProgressBar progressBarProvisioning = ViewBindings.findChildViewById(rootView, id);
      if (progressBarProvisioning == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvProvisionTicketId;
      TextView tvProvisionTicketId = ViewBindings.findChildViewById(rootView, id);
      if (tvProvisionTicketId == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; bind given any other kind of root throws
      // ClassCastException here even when every child was found.
      return new ActivityProvisioningBinding((LinearLayout) rootView, btnSaveProvisioning,
          etProvisionAddress, etProvisionArea, etProvisionBrand, etProvisionCoordinates,
          etProvisionCustomerName, etProvisionEmail, etProvisionOdp, etProvisionPackage,
          etProvisionProject, etProvisionServer, etProvisionTeam, etProvisionWhatsapp,
          progressBarProvisioning, toolbar, tvProvisionTicketId);
    }
    // For example, if etProvisionEmail were missing, the message would read "Missing required view
    // with ID: com.obdatix.joblist:id/etProvisionEmail".
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the full resource name, so the failure points at the exact
    // layout entry that is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
