/*
 * Turns the dialog_project_form layout into one object of typed view references: a LinearLayout
 * root and, below it, eight checkboxes, five text fields, eight linear layouts, four scroll views
 * and a TabLayout. The inflate overloads create the layout and pass its root to bind, and bind can
 * also be called directly on a tree that is already built. bind looks up the 26 children by id in
 * a fixed order and throws a NullPointerException naming the first one it cannot find, so the
 * private constructor only ever receives non-null views. The object keeps nothing besides these
 * final references.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.obdatix.joblist.R;

public final class DialogProjectFormBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; bind casts the passed view to LinearLayout, so a
   * layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field below, this is assigned once in the constructor from a lookup
   * that bind has already null-checked, so callers can use it without checks.
   */
  @NonNull
  public final CheckBox cbFormDismantle;

  @NonNull
  public final CheckBox cbFormMaterialControl;

  @NonNull
  public final CheckBox cbFormProvisioning;

  @NonNull
  public final CheckBox cbFormSignature;

  @NonNull
  public final CheckBox cbTypeDismantle;

  @NonNull
  public final CheckBox cbTypeInstallasi;

  @NonNull
  public final CheckBox cbTypeMaintenance;

  @NonNull
  public final CheckBox cbTypeMigrasi;

  @NonNull
  public final EditText etFormProjectName;

  @NonNull
  public final EditText etTplDismantle;

  @NonNull
  public final EditText etTplInstallasi;

  @NonNull
  public final EditText etTplMaintenance;

  @NonNull
  public final EditText etTplMigrasi;

  /**
   * bind checks the eight layouts in the order declared here, G1 before G2 for each prefix.
   */
  @NonNull
  public final LinearLayout layoutMatDismG1;

  @NonNull
  public final LinearLayout layoutMatDismG2;

  @NonNull
  public final LinearLayout layoutMatInstallG1;

  @NonNull
  public final LinearLayout layoutMatInstallG2;

  @NonNull
  public final LinearLayout layoutMatMaintG1;

  @NonNull
  public final LinearLayout layoutMatMaintG2;

  @NonNull
  public final LinearLayout layoutMatMigrasiG1;

  @NonNull
  public final LinearLayout layoutMatMigrasiG2;

  /**
   * The four scroll views and the tab layout are plain references; nothing here links tabs to
   * scroll views, so any such wiring is left to the caller.
   */
  @NonNull
  public final ScrollView scrollGeneral;

  @NonNull
  public final ScrollView scrollMaterial;

  @NonNull
  public final ScrollView scrollTemplates;

  @NonNull
  public final ScrollView scrollTypes;

  @NonNull
  public final TabLayout tabProjectForm;

  /**
   * Private, so bind is the only way to build an instance; the argument order must match the call
   * in bind exactly, because neighbouring parameters share a type and a swap would still compile.
   */
  private DialogProjectFormBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbFormDismantle,
      @NonNull CheckBox cbFormMaterialControl, @NonNull CheckBox cbFormProvisioning,
      @NonNull CheckBox cbFormSignature, @NonNull CheckBox cbTypeDismantle,
      @NonNull CheckBox cbTypeInstallasi, @NonNull CheckBox cbTypeMaintenance,
      @NonNull CheckBox cbTypeMigrasi, @NonNull EditText etFormProjectName,
      @NonNull EditText etTplDismantle, @NonNull EditText etTplInstallasi,
      @NonNull EditText etTplMaintenance, @NonNull EditText etTplMigrasi,
      @NonNull LinearLayout layoutMatDismG1, @NonNull LinearLayout layoutMatDismG2,
      @NonNull LinearLayout layoutMatInstallG1, @NonNull LinearLayout layoutMatInstallG2,
      @NonNull LinearLayout layoutMatMaintG1, @NonNull LinearLayout layoutMatMaintG2,
      @NonNull LinearLayout layoutMatMigrasiG1, @NonNull LinearLayout layoutMatMigrasiG2,
      @NonNull ScrollView scrollGeneral, @NonNull ScrollView scrollMaterial,
      @NonNull ScrollView scrollTemplates, @NonNull ScrollView scrollTypes,
      @NonNull TabLayout tabProjectForm) {
    this.rootView = rootView;
    this.cbFormDismantle = cbFormDismantle;
    this.cbFormMaterialControl = cbFormMaterialControl;
    this.cbFormProvisioning = cbFormProvisioning;
    this.cbFormSignature = cbFormSignature;
    this.cbTypeDismantle = cbTypeDismantle;
    this.cbTypeInstallasi = cbTypeInstallasi;
    this.cbTypeMaintenance = cbTypeMaintenance;
    this.cbTypeMigrasi = cbTypeMigrasi;
    this.etFormProjectName = etFormProjectName;
    this.etTplDismantle = etTplDismantle;
    this.etTplInstallasi = etTplInstallasi;
    this.etTplMaintenance = etTplMaintenance;
    this.etTplMigrasi = etTplMigrasi;
    this.layoutMatDismG1 = layoutMatDismG1;
    this.layoutMatDismG2 = layoutMatDismG2;
    this.layoutMatInstallG1 = layoutMatInstallG1;
    this.layoutMatInstallG2 = layoutMatInstallG2;
    this.layoutMatMaintG1 = layoutMatMaintG1;
    this.layoutMatMaintG2 = layoutMatMaintG2;
    this.layoutMatMigrasiG1 = layoutMatMigrasiG1;
    this.layoutMatMigrasiG2 = layoutMatMigrasiG2;
    this.scrollGeneral = scrollGeneral;
    this.scrollMaterial = scrollMaterial;
    this.scrollTemplates = scrollTemplates;
    this.scrollTypes = scrollTypes;
    this.tabProjectForm = tabProjectForm;
  }

  /**
   * Returns the very LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach; with a null parent the inflater gives
   * the root no layout params.
   */
  @NonNull
  public static DialogProjectFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProjectFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true: parent is still
    // passed so the root gets layout params suited to it, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.dialog_project_form, parent, false);
    // Requires a non-null parent when attachToParent is true; with a null parent the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is missing, the exception comes after the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Fails fast on the first absent id rather than collecting all of them, so fixing one missing
   * view may reveal the next one on the following run.
   */
  @NonNull
  public static DialogProjectFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block lets every failed lookup jump straight to the error code after it with
    // break; the only normal exit from the block is the return.
    missingId: {
      id = R.id.cbFormDismantle;
      // findChildViewById searches the views under rootView, so rootView's own id never counts as
      // a match.
      CheckBox cbFormDismantle = ViewBindings.findChildViewById(rootView, id);
      if (cbFormDismantle == null) {
        // A break here leaves id set to this view's id and skips every remaining lookup.
        break missingId;
      }

      id = R.id.cbFormMaterialControl;
      CheckBox cbFormMaterialControl = ViewBindings.findChildViewById(rootView, id);
      if (cbFormMaterialControl == null) {
        break missingId;
      }

      id = R.id.cbFormProvisioning;
      CheckBox cbFormProvisioning = ViewBindings.findChildViewById(rootView, id);
      if (cbFormProvisioning == null) {
        break missingId;
      }

      id = R.id.cbFormSignature;
      CheckBox cbFormSignature = ViewBindings.findChildViewById(rootView, id);
      if (cbFormSignature == null) {
        break missingId;
      }

      id = R.id.cbTypeDismantle;
      CheckBox cbTypeDismantle = ViewBindings.findChildViewById(rootView, id);
      if (cbTypeDismantle == null) {
        break missingId;
      }

      id = R.id.cbTypeInstallasi;
      CheckBox cbTypeInstallasi = ViewBindings.findChildViewById(rootView, id);
      if (cbTypeInstallasi == null) {
        break missingId;
      }

      id = R.id.cbTypeMaintenance;
      CheckBox cbTypeMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (cbTypeMaintenance == null) {
        break missingId;
      }

      id = R.id.cbTypeMigrasi;
      CheckBox cbTypeMigrasi = ViewBindings.findChildViewById(rootView, id);
      if (cbTypeMigrasi == null) {
        break missingId;
      }

      id = R.id.etFormProjectName;
      EditText etFormProjectName = ViewBindings.findChildViewById(rootView, id);
      if (etFormProjectName == null) {
        break missingId;
      }

      id = R.id.etTplDismantle;
      EditText etTplDismantle = ViewBindings.findChildViewById(rootView, id);
      if (etTplDismantle == null) {
        break missingId;
      }

      id = R.id.etTplInstallasi;
      EditText etTplInstallasi = ViewBindings.findChildViewById(rootView, id);
      if (etTplInstallasi == null) {
        break missingId;
      }

      id = R.id.etTplMaintenance;
      EditText etTplMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (etTplMaintenance == null) {
        break missingId;
      }

      id = R.id.etTplMigrasi;
      EditText etTplMigrasi = ViewBindings.findChildViewById(rootView, id);
      if (etTplMigrasi == null) {
        break missingId;
      }

      id = R.id.layoutMatDismG1;
      LinearLayout layoutMatDismG1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatDismG1 == null) {
        break missingId;
      }

      id = R.id.layoutMatDismG2;
      LinearLayout layoutMatDismG2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatDismG2 == null) {
        break missingId;
      }

      id = R.id.layoutMatInstallG1;
      LinearLayout layoutMatInstallG1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatInstallG1 == null) {
        break missingId;
      }

      id = R.id.layoutMatInstallG2;
      LinearLayout layoutMatInstallG2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatInstallG2 == null) {
        break missingId;
      }

      id = R.id.layoutMatMaintG1;
      LinearLayout layoutMatMaintG1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatMaintG1 == null) {
        break missingId;
      }

      id = R.id.layoutMatMaintG2;
      LinearLayout layoutMatMaintG2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatMaintG2 == null) {
        break missingId;
      }

      id = R.id.layoutMatMigrasiG1;
      LinearLayout layoutMatMigrasiG1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatMigrasiG1 == null) {
        break missingId;
      }

      id = R.id.layoutMatMigrasiG2;
      LinearLayout layoutMatMigrasiG2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatMigrasiG2 == null) {
        break missingId;
      }

      id = R.id.scrollGeneral;
      ScrollView scrollGeneral = ViewBindings.findChildViewById(rootView, id);
      if (scrollGeneral == null) {
        break missingId;
      }

      id = R.id.scrollMaterial;
      ScrollView scrollMaterial = ViewBindings.findChildViewById(rootView, id);
      if (scrollMaterial == null) {
        break missingId;
      }

      id = R.id.scrollTemplates;
      ScrollView scrollTemplates = ViewBindings.findChildViewById(rootView, id);
      if (scrollTemplates == null) {
        break missingId;
      }

      id = R.id.scrollTypes;
      ScrollView scrollTypes = ViewBindings.findChildViewById(rootView, id);
      if (scrollTypes == null) {
        break missingId;
      }

      id = R.id.tabProjectForm;
      TabLayout tabProjectForm = ViewBindings.findChildViewById(rootView, id);
      if (tabProjectForm == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the cast to LinearLayout is the first point
      // where the root's type is checked.
      return new DialogProjectFormBinding((LinearLayout) rootView, cbFormDismantle,
          cbFormMaterialControl, cbFormProvisioning, cbFormSignature, cbTypeDismantle,
          cbTypeInstallasi, cbTypeMaintenance, cbTypeMigrasi, etFormProjectName, etTplDismantle,
          etTplInstallasi, etTplMaintenance, etTplMigrasi, layoutMatDismG1, layoutMatDismG2,
          layoutMatInstallG1, layoutMatInstallG2, layoutMatMaintG1, layoutMatMaintG2,
          layoutMatMigrasiG1, layoutMatMigrasiG2, scrollGeneral, scrollMaterial, scrollTemplates,
          scrollTypes, tabProjectForm);
    }
    // getResourceName gives the full package:type/entry form, for example
    // com.obdatix.joblist:id/tabProjectForm.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the resource name resolved on the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
