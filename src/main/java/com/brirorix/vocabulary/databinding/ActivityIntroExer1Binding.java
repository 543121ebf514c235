/*
 * Binds nine views of the activity_intro_exer1 layout, under a LinearLayout root, to final fields
 * so callers skip per-view lookups. inflate inflates R.layout.activity_intro_exer1 and passes its
 * root to bind. bind checks each required ID in alphabetical field order, stops at the first
 * absent one and throws with its resource name; otherwise it builds the binding through the
 * private constructor. The binding keeps no state beyond these references.
 */
package com.brirorix.vocabulary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirorix.vocabulary.R;

public final class ActivityIntroExer1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Two ProgressBar fields are held, this one and progressBar, each found by its own ID, so both
   * must exist in the layout for bind to succeed.
   */
  @NonNull
  public final ProgressBar correctAnswersProgressBar;

  @NonNull
  public final TextView correctAnswersProgressTextView;

  /**
   * homeButton and skipButton are typed Button; a view under either ID that is not a Button fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final Button homeButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final TextView sentenceTextView;

  @NonNull
  public final Button skipButton;

  /**
   * Private; reachable only from bind, which passes non-null views in the same order as the
   * fields.
   */
  private ActivityIntroExer1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull ProgressBar correctAnswersProgressBar,
      @NonNull TextView correctAnswersProgressTextView, @NonNull Button homeButton,
      @NonNull ProgressBar progressBar, @NonNull TextView progressTextView,
      @NonNull TextView questionTextView, @NonNull TextView sentenceTextView,
      @NonNull Button skipButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.correctAnswersProgressBar = correctAnswersProgressBar;
    this.correctAnswersProgressTextView = correctAnswersProgressTextView;
    this.homeButton = homeButton;
    this.progressBar = progressBar;
    this.progressTextView = progressTextView;
    this.questionTextView = questionTextView;
    this.sentenceTextView = sentenceTextView;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, typed as LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityIntroExer1Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which gives a detached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroExer1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching is done below by hand, so the
    // return value is always the inflated root.
    View root = inflater.inflate(R.layout.activity_intro_exer1, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroExer1Binding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // id is set before each lookup, so after a break it still holds the first absent ID; for
    // example, with progressBar absent it is R.id.progressBar, and progressTextView,
    // questionTextView, sentenceTextView and skipButton are never looked up.
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.correctAnswersProgressBar;
      // The ProgressBar local fixes the expected type; a view of another class under this ID
      // throws ClassCastException here rather than the missing-view exception.
      ProgressBar correctAnswersProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswersProgressBar == null) {
        break missingId;
      }

      id = R.id.correctAnswersProgressTextView;
      TextView correctAnswersProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswersProgressTextView == null) {
        break missingId;
      }

      id = R.id.homeButton;
      Button homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.sentenceTextView;
      TextView sentenceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sentenceTextView == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // All nine views are non-null here; the root cast requires a LinearLayout and throws
      // ClassCastException otherwise.
      return new ActivityIntroExer1Binding((LinearLayout) rootView, buttonsLayout,
          correctAnswersProgressBar, correctAnswersProgressTextView, homeButton, progressBar,
          progressTextView, questionTextView, sentenceTextView, skipButton);
    }
    // The resource name comes in package:type/entry form, for example
    // com.brirorix.vocabulary:id/skipButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
