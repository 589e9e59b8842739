/*
 * Wraps the activity_import layout, exposing its twenty-two id'd child views as typed fields: nine
 * buttons, two checkboxes, five auto-complete fields, a TextInputEditText, a progress bar, the
 * toolbar and three text views. Either inflate overload inflates the layout and hands the root to
 * bind. bind resolves every id in a fixed order and throws on the first one that is absent.
 * Otherwise it passes all of them, with the root LinearLayout, to the private constructor, so a
 * returned binding always holds every view and its fields never change afterwards.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Each public field refers to a view inside the tree rooted at rootView, so they share its
 * lifetime; holding the binding keeps the whole tree reachable.
 */
public final class ActivityImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopyDuplicateCsv;

  @NonNull
  public final Button btnCopyDuplicateTxt;

  @NonNull
  public final Button btnImportFilePreview;

  @NonNull
  public final Button btnImportFileSubmit;

  @NonNull
  public final Button btnImportShowFullDuplicates;

  @NonNull
  public final Button btnImportSubmit;

  @NonNull
  public final Button btnPickImportFile;

  @NonNull
  public final Button btnShareDuplicateCsv;

  @NonNull
  public final Button btnShareDuplicateTxt;

  @NonNull
  public final CheckBox cbImportSkipDbDuplicate;

  @NonNull
  public final CheckBox cbImportSkipHeader;

  @NonNull
  public final AutoCompleteTextView etImportColumnIndex;

  @NonNull
  public final TextInputEditText etImportLines;

  @NonNull
  public final AutoCompleteTextView etImportProject;

  @NonNull
  public final AutoCompleteTextView etImportStatus;

  @NonNull
  public final AutoCompleteTextView etImportTim;

  @NonNull
  public final AutoCompleteTextView etImportTipe;

  @NonNull
  public final ProgressBar progressImport;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvImportFileName;

  @NonNull
  public final TextView tvImportPreview;

  @NonNull
  public final TextView tvImportResult;

  /**
   * Argument order must match the call at the end of bind. Several parameters share a type (nine
   * Buttons, five AutoCompleteTextViews, three TextViews), so a swapped pair would still compile
   * and bind the wrong view to a field.
   */
  private ActivityImportBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCopyDuplicateCsv, @NonNull Button btnCopyDuplicateTxt,
      @NonNull Button btnImportFilePreview, @NonNull Button btnImportFileSubmit,
      @NonNull Button btnImportShowFullDuplicates, @NonNull Button btnImportSubmit,
      @NonNull Button btnPickImportFile, @NonNull Button btnShareDuplicateCsv,
      @NonNull Button btnShareDuplicateTxt, @NonNull CheckBox cbImportSkipDbDuplicate,
      @NonNull CheckBox cbImportSkipHeader, @NonNull AutoCompleteTextView etImportColumnIndex,
      @NonNull TextInputEditText etImportLines, @NonNull AutoCompleteTextView etImportProject,
      @NonNull AutoCompleteTextView etImportStatus, @NonNull AutoCompleteTextView etImportTim,
      @NonNull AutoCompleteTextView etImportTipe, @NonNull ProgressBar progressImport,
      @NonNull Toolbar toolbar, @NonNull TextView tvImportFileName,
      @NonNull TextView tvImportPreview, @NonNull TextView tvImportResult) {
    this.rootView = rootView;
    this.btnCopyDuplicateCsv = btnCopyDuplicateCsv;
    this.btnCopyDuplicateTxt = btnCopyDuplicateTxt;
    this.btnImportFilePreview = btnImportFilePreview;
    this.btnImportFileSubmit = btnImportFileSubmit;
    this.btnImportShowFullDuplicates = btnImportShowFullDuplicates;
    this.btnImportSubmit = btnImportSubmit;
    this.btnPickImportFile = btnPickImportFile;
    this.btnShareDuplicateCsv = btnShareDuplicateCsv;
    this.btnShareDuplicateTxt = btnShareDuplicateTxt;
    this.cbImportSkipDbDuplicate = cbImportSkipDbDuplicate;
    this.cbImportSkipHeader = cbImportSkipHeader;
    this.etImportColumnIndex = etImportColumnIndex;
    this.etImportLines = etImportLines;
    this.etImportProject = etImportProject;
    this.etImportStatus = etImportStatus;
    this.etImportTim = etImportTim;
    this.etImportTipe = etImportTipe;
    this.progressImport = progressImport;
    this.toolbar = toolbar;
    this.tvImportFileName = tvImportFileName;
    this.tvImportPreview = tvImportPreview;
    this.tvImportResult = tvImportResult;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so layout_* attributes on the
    // layout's root are ignored for lack of a parent to interpret them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater's return value the layout root; passing attachToParent
    // through would return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_import, parent, false);
    // Attaching after inflation yields the same tree as inflating attached, but parent must be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Every lookup writes id before searching, so whichever check breaks, id identifies exactly
      // the view that was not found.
      id = R.id.btnCopyDuplicateCsv;
      Button btnCopyDuplicateCsv = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyDuplicateCsv == null) {
        break missingId;
      }

      id = R.id.btnCopyDuplicateTxt;
      Button btnCopyDuplicateTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyDuplicateTxt == null) {
        break missingId;
      }

      id = R.id.btnImportFilePreview;
      Button btnImportFilePreview = ViewBindings.findChildViewById(rootView, id);
      if (btnImportFilePreview == null) {
        break missingId;
      }

      id = R.id.btnImportFileSubmit;
      Button btnImportFileSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnImportFileSubmit == null) {
        break missingId;
      }

      id = R.id.btnImportShowFullDuplicates;
      Button btnImportShowFullDuplicates = ViewBindings.findChildViewById(rootView, id);
      if (btnImportShowFullDuplicates == null) {
        break missingId;
      }

      id = R.id.btnImportSubmit;
      Button btnImportSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnImportSubmit == null) {
        break missingId;
      }

      id = R.id.btnPickImportFile;
      Button btnPickImportFile = ViewBindings.findChildViewById(rootView, id);
      if (btnPickImportFile == null) {
        break missingId;
      }

      id = R.id.btnShareDuplicateCsv;
      Button btnShareDuplicateCsv = ViewBindings.findChildViewById(rootView, id);
      if (btnShareDuplicateCsv == null) {
        break missingId;
      }

      id = R.id.btnShareDuplicateTxt;
      Button btnShareDuplicateTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnShareDuplicateTxt == null) {
        break missingId;
      }

      id = R.id.cbImportSkipDbDuplicate;
      CheckBox cbImportSkipDbDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (cbImportSkipDbDuplicate == null) {
        break missingId;
      }

      id = R.id.cbImportSkipHeader;
      CheckBox cbImportSkipHeader = ViewBindings.findChildViewById(rootView, id);
      if (cbImportSkipHeader == null) {
        break missingId;
      }

      id = R.id.etImportColumnIndex;
      // The declared local type fixes the cast, because findChildViewById is generic. A view with
      // this id that is not an AutoCompleteTextView fails here with ClassCastException rather than
      // returning null.
      AutoCompleteTextView etImportColumnIndex = ViewBindings.findChildViewById(rootView, id);
      if (etImportColumnIndex == null) {
        break missingId;
      }

      id = R.id.etImportLines;
      // Unlike the neighbouring fields, this one is a TextInputEditText; changing the view's class
      // in the layout requires changing this type, the field and the constructor parameter
      // together.
      TextInputEditText etImportLines = ViewBindings.findChildViewById(rootView, id);
      if (etImportLines == null) {
        break missingId;
      }

      id = R.id.etImportProject;
      AutoCompleteTextView etImportProject = ViewBindings.findChildViewById(rootView, id);
      if (etImportProject == null) {
        break missingId;
      }

      id = R.id.etImportStatus;
      AutoCompleteTextView etImportStatus = ViewBindings.findChildViewById(rootView, id);
      if (etImportStatus == null) {
        break missingId;
      }

      id = R.id.etImportTim;
      AutoCompleteTextView etImportTim = ViewBindings.findChildViewById(rootView, id);
      if (etImportTim == null) {
        break missingId;
      }

      id = R.id.etImportTipe;
      AutoCompleteTextView etImportTipe = ViewBindings.findChildViewById(rootView, id);
      if (etImportTipe == null) {
        break missingId;
      }

      id = R.id.progressImport;
      ProgressBar progressImport = ViewBindings.findChildViewById(rootView, id);
      if (progressImport == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar id is looked up the same way as the screen-specific ids; it must exist in this
      // layout even though other layouts use the same id.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvImportFileName;
      TextView tvImportFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvImportFileName == null) {
        break missingId;
      }

      id = R.id.tvImportPreview;
      TextView tvImportPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvImportPreview == null) {
        break missingId;
      }

      id = R.id.tvImportResult;
      TextView tvImportResult = ViewBindings.findChildViewById(rootView, id);
      if (tvImportResult == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast needs the root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new ActivityImportBinding((LinearLayout) rootView, btnCopyDuplicateCsv,
          btnCopyDuplicateTxt, btnImportFilePreview, btnImportFileSubmit,
          btnImportShowFullDuplicates, btnImportSubmit, btnPickImportFile, btnShareDuplicateCsv,
          btnShareDuplicateTxt, cbImportSkipDbDuplicate, cbImportSkipHeader, etImportColumnIndex,
          etImportLines, etImportProject, etImportStatus, etImportTim, etImportTipe, progressImport,
          toolbar, tvImportFileName, tvImportPreview, tvImportResult);
    }
    // When several views are missing, only the first in lookup order is reported. For example, if
    // btnCopyDuplicateTxt and tvImportResult are both absent, the message names
    // btnCopyDuplicateTxt.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, an unchecked exception, so callers of bind and inflate are
    // not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
