/*
 * Binds R.layout.dialog_oper_material, a LinearLayout holding three TextInputEditText fields and
 * one MaterialAutoCompleteTextView, to final typed fields. inflate inflates the layout, adds it to
 * a parent only when asked, and passes it to bind. bind resolves etOperInfo, etOperNote, etOperQty
 * and etOperTarget in that order. It throws a NullPointerException naming the first id absent from
 * the tree, so a returned binding has all four views set.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.obdatix.joblist.R;

public final class DialogOperMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etOperInfo;

  @NonNull
  public final TextInputEditText etOperNote;

  @NonNull
  public final TextInputEditText etOperQty;

  @NonNull
  public final MaterialAutoCompleteTextView etOperTarget;

  private DialogOperMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etOperInfo, @NonNull TextInputEditText etOperNote,
      @NonNull TextInputEditText etOperQty, @NonNull MaterialAutoCompleteTextView etOperTarget) {
    this.rootView = rootView;
    this.etOperInfo = etOperInfo;
    this.etOperNote = etOperNote;
    this.etOperQty = etOperQty;
    this.etOperTarget = etOperTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOperMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOperMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only informs the inflater's layout parameters here; attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.dialog_oper_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOperMaterialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.etOperInfo;
      TextInputEditText etOperInfo = ViewBindings.findChildViewById(rootView, id);
      if (etOperInfo == null) {
        break missingId;
      }

      id = R.id.etOperNote;
      TextInputEditText etOperNote = ViewBindings.findChildViewById(rootView, id);
      if (etOperNote == null) {
        break missingId;
      }

      id = R.id.etOperQty;
      TextInputEditText etOperQty = ViewBindings.findChildViewById(rootView, id);
      if (etOperQty == null) {
        break missingId;
      }

      // The lookup's view type is taken from the variable, so a view of another class under this
      // id throws ClassCastException instead of the missing-view error.
      id = R.id.etOperTarget;
      MaterialAutoCompleteTextView etOperTarget = ViewBindings.findChildViewById(rootView, id);
      if (etOperTarget == null) {
        break missingId;
      }

      return new DialogOperMaterialBinding((LinearLayout) rootView, etOperInfo, etOperNote,
          etOperQty, etOperTarget);
    }
    // id here is the last one assigned before the break, which is the first lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
