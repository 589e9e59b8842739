/*
 * Wraps the activity_login layout, whose ScrollView root holds two buttons, a credential input and
 * its TextInputLayout, a progress bar, a username spinner and a hint text view. Inflation passes
 * the root to bind, which looks up the seven ids in order and throws for the first absent one.
 * Otherwise bind returns a binding whose final fields are all non-null.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obdatix.joblist.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnUsePassword;

  @NonNull
  public final TextInputEditText etCredential;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spinnerUsername;

  @NonNull
  public final TextInputLayout tilCredential;

  @NonNull
  public final TextView tvLoginHint;

  /**
   * Private, so every instance comes from bind with all seven views already found; arguments are
   * stored without further checks.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull Button btnLogin,
      @NonNull Button btnUsePassword, @NonNull TextInputEditText etCredential,
      @NonNull ProgressBar progressBar, @NonNull Spinner spinnerUsername,
      @NonNull TextInputLayout tilCredential, @NonNull TextView tvLoginHint) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnUsePassword = btnUsePassword;
    this.etCredential = etCredential;
    this.progressBar = progressBar;
    this.spinnerUsername = spinnerUsername;
    this.tilCredential = tilCredential;
    this.tvLoginHint = tvLoginHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the ScrollView root; with true, the inflater would
    // return parent and bind would look in the wrong tree.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Needs a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnUsePassword;
      Button btnUsePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnUsePassword == null) {
        break missingId;
      }

      id = R.id.etCredential;
      TextInputEditText etCredential = ViewBindings.findChildViewById(rootView, id);
      if (etCredential == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerUsername;
      Spinner spinnerUsername = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUsername == null) {
        break missingId;
      }

      id = R.id.tilCredential;
      // tilCredential and etCredential are looked up separately, so both must carry their own ids;
      // finding the TextInputLayout does not supply the edit text inside it.
      TextInputLayout tilCredential = ViewBindings.findChildViewById(rootView, id);
      if (tilCredential == null) {
        break missingId;
      }

      id = R.id.tvLoginHint;
      TextView tvLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHint == null) {
        break missingId;
      }

      // The root must be a ScrollView; a root of any other type makes this cast throw
      // ClassCastException.
      return new ActivityLoginBinding((ScrollView) rootView, btnLogin, btnUsePassword, etCredential,
          progressBar, spinnerUsername, tilCredential, tvLoginHint);
    }
    // Only the first missing id in lookup order is named: if btnLogin is absent, nothing after it
    // is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
