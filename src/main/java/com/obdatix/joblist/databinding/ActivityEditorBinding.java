/*
 * Wraps the activity_editor layout so its buttons, search field, row container, progress bar,
 * toolbar and result text are reached through typed fields instead of repeated id lookups. Both
 * inflate overloads build the view tree and pass its root to bind. bind finds each view by id in a
 * fixed order, and either stops at the first one that is absent or returns an object holding the
 * root LinearLayout and all eight views. Only bind reaches the private constructor, so no returned
 * instance holds a null view.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdatix.joblist.R;

public final class ActivityEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEditorAddRow;

  @NonNull
  public final Button btnEditorBatchApply;

  @NonNull
  public final Button btnEditorReload;

  @NonNull
  public final EditText etEditorSearch;

  @NonNull
  public final LinearLayout layoutEditorRows;

  @NonNull
  public final ProgressBar progressEditor;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEditorBatchResult;

  /**
   * Private so that bind, after its null checks, is the only caller; the fields are final and
   * never reassigned.
   */
  private ActivityEditorBinding(@NonNull LinearLayout rootView, @NonNull Button btnEditorAddRow,
      @NonNull Button btnEditorBatchApply, @NonNull Button btnEditorReload,
      @NonNull EditText etEditorSearch, @NonNull LinearLayout layoutEditorRows,
      @NonNull ProgressBar progressEditor, @NonNull Toolbar toolbar,
      @NonNull TextView tvEditorBatchResult) {
    this.rootView = rootView;
    this.btnEditorAddRow = btnEditorAddRow;
    this.btnEditorBatchApply = btnEditorBatchApply;
    this.btnEditorReload = btnEditorReload;
    this.etEditorSearch = etEditorSearch;
    this.layoutEditorRows = layoutEditorRows;
    this.progressEditor = progressEditor;
    this.toolbar = toolbar;
    this.tvEditorBatchResult = tvEditorBatchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the inflater returns the layout root, which is what bind
    // must receive; a true flag would return the parent instead. parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_editor, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnEditorAddRow;
      Button btnEditorAddRow = ViewBindings.findChildViewById(rootView, id);
      if (btnEditorAddRow == null) {
        break missingId;
      }

      id = R.id.btnEditorBatchApply;
      Button btnEditorBatchApply = ViewBindings.findChildViewById(rootView, id);
      if (btnEditorBatchApply == null) {
        break missingId;
      }

      id = R.id.btnEditorReload;
      Button btnEditorReload = ViewBindings.findChildViewById(rootView, id);
      if (btnEditorReload == null) {
        break missingId;
      }

      id = R.id.etEditorSearch;
      EditText etEditorSearch = ViewBindings.findChildViewById(rootView, id);
      if (etEditorSearch == null) {
        break missingId;
      }

      id = R.id.layoutEditorRows;
      LinearLayout layoutEditorRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditorRows == null) {
        break missingId;
      }

      id = R.id.progressEditor;
      ProgressBar progressEditor = ViewBindings.findChildViewById(rootView, id);
      if (progressEditor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEditorBatchResult;
      TextView tvEditorBatchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorBatchResult == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityEditorBinding((LinearLayout) rootView, btnEditorAddRow,
          btnEditorBatchApply, btnEditorReload, etEditorSearch, layoutEditorRows, progressEditor,
          toolbar, tvEditorBatchResult);
    }
    // Reached only by a break. Lookups run in the order above, so if btnEditorAddRow exists but
    // btnEditorBatchApply does not, id holds R.id.btnEditorBatchApply and its name is resolved in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
