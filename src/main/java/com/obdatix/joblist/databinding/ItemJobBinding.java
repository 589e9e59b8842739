/*
 * Wraps the item_job layout, a CardView root holding six MaterialButtons, one CheckBox and eleven
 * TextViews, as one object whose public final fields point straight at those views. An instance
 * comes either from inflate, which builds the tree from R.layout.item_job and then hands its root
 * to bind, or from bind called on a view already inflated from that layout. bind resolves every
 * child by id before it calls the private constructor, so a returned binding never holds a null
 * field. If any child is absent, bind throws instead of returning. The binding keeps no state
 * beyond these references.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obdatix.joblist.R;

/**
 * getRoot narrows its return type to CardView, so callers can use the root without a cast.
 */
public final class ItemJobBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same View that was passed to bind, cast to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final MaterialButton btnCopy;

  @NonNull
  public final MaterialButton btnMapsAddress;

  @NonNull
  public final MaterialButton btnMapsCoordinate;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final MaterialButton btnWa;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView tvCreated;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvRunning;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvStopLabel;

  @NonNull
  public final TextView tvTim;

  @NonNull
  public final TextView tvTipe;

  @NonNull
  public final TextView tvWaktu;

  private ItemJobBinding(@NonNull CardView rootView, @NonNull MaterialButton btnAction,
      @NonNull MaterialButton btnCopy, @NonNull MaterialButton btnMapsAddress,
      @NonNull MaterialButton btnMapsCoordinate, @NonNull MaterialButton btnShare,
      @NonNull MaterialButton btnWa, @NonNull CheckBox cbSelect, @NonNull TextView tvCreated,
      @NonNull TextView tvData, @NonNull TextView tvId, @NonNull TextView tvProject,
      @NonNull TextView tvRunning, @NonNull TextView tvStatus, @NonNull TextView tvStop,
      @NonNull TextView tvStopLabel, @NonNull TextView tvTim, @NonNull TextView tvTipe,
      @NonNull TextView tvWaktu) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnCopy = btnCopy;
    this.btnMapsAddress = btnMapsAddress;
    this.btnMapsCoordinate = btnMapsCoordinate;
    this.btnShare = btnShare;
    this.btnWa = btnWa;
    this.cbSelect = cbSelect;
    this.tvCreated = tvCreated;
    this.tvData = tvData;
    this.tvId = tvId;
    this.tvProject = tvProject;
    this.tvRunning = tvRunning;
    this.tvStatus = tvStatus;
    this.tvStop = tvStop;
    this.tvStopLabel = tvStopLabel;
    this.tvTim = tvTim;
    this.tvTipe = tvTipe;
    this.tvWaktu = tvWaktu;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML have no container to
   * resolve against; use the three-argument form when the parent is known.
   */
  @NonNull
  public static ItemJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams from parent
    // while leaving the attaching to the step below.
    View root = inflater.inflate(R.layout.item_job, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so both paths perform the same
    // lookups.
    return bind(root);
  }

  /**
   * rootView must be the item_job root: its descendants must carry all eighteen ids below, and it
   * must itself be a CardView or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ItemJobBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing id; for
      // example, if only btnCopy is absent, btnAction is found first and the block breaks with id
      // equal to R.id.btnCopy.
      id = R.id.btnAction;
      // findChildViewById searches rootView's descendants and returns null when none has this id.
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      MaterialButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnMapsAddress;
      MaterialButton btnMapsAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnMapsAddress == null) {
        break missingId;
      }

      id = R.id.btnMapsCoordinate;
      MaterialButton btnMapsCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (btnMapsCoordinate == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnWa;
      MaterialButton btnWa = ViewBindings.findChildViewById(rootView, id);
      if (btnWa == null) {
        break missingId;
      }

      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.tvCreated;
      TextView tvCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvCreated == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvProject;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tvRunning;
      TextView tvRunning = ViewBindings.findChildViewById(rootView, id);
      if (tvRunning == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tvStopLabel;
      TextView tvStopLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLabel == null) {
        break missingId;
      }

      id = R.id.tvTim;
      TextView tvTim = ViewBindings.findChildViewById(rootView, id);
      if (tvTim == null) {
        break missingId;
      }

      id = R.id.tvTipe;
      TextView tvTipe = ViewBindings.findChildViewById(rootView, id);
      if (tvTipe == null) {
        break missingId;
      }

      id = R.id.tvWaktu;
      TextView tvWaktu = ViewBindings.findChildViewById(rootView, id);
      if (tvWaktu == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new ItemJobBinding((CardView) rootView, btnAction, btnCopy, btnMapsAddress,
          btnMapsCoordinate, btnShare, btnWa, cbSelect, tvCreated, tvData, tvId, tvProject,
          tvRunning, tvStatus, tvStop, tvStopLabel, tvTim, tvTipe, tvWaktu);
    }
    // getResourceName gives the full form, such as "com.obdatix.joblist:id/btnAction". It names the
    // first id in lookup order that was missing, not all of them.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an exception carrying the resource name rather than as a null return, so
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
