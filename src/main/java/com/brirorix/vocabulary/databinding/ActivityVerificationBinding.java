/*
 * Connects the views of the activity_verification layout to typed fields, so callers need not look
 * up ids themselves. Either inflate method builds the view tree and passes it to bind. bind looks
 * up every required child by id and either builds the binding or throws, naming the first id it
 * could not find. Callers usually pass getRoot() to setContentView and then use the public fields,
 * which are set once and never reassigned.
 */
package com.brirorix.vocabulary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirorix.vocabulary.R;

/**
 * Instances come only from bind, because the constructor is private, so a binding exists only when
 * every one of its views was found.
 */
public final class ActivityVerificationBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout. It is kept private and exposed through
   * getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven Button fields are airtelMoneyBtn, azamPesaBtn, haloPesaBtn, mPesaBtn, mixxBtn,
   * selcomLipa and tPesaBtn. Each is found by the id of the same spelling.
   */
  @NonNull
  public final Button airtelMoneyBtn;

  @NonNull
  public final Button azamPesaBtn;

  /**
   * bottomRow and topRow are LinearLayout containers found under the root. They are not the root
   * itself.
   */
  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final Button haloPesaBtn;

  @NonNull
  public final Button mPesaBtn;

  @NonNull
  public final Button mixxBtn;

  @NonNull
  public final TextView paymentAssistance;

  @NonNull
  public final CardView paymentInstructionCard;

  @NonNull
  public final TextView paymentInstructions;

  @NonNull
  public final TextView paymentNetwork;

  /**
   * From paymentNumberHint through paymentPrice4, field names are camel-case forms of snake-case
   * ids; for example, the field paymentPlan1 is bound to R.id.payment_plan1. Renaming an id in the
   * layout changes which field name the code must look up.
   */
  @NonNull
  public final TextView paymentNumberHint;

  @NonNull
  public final TextView paymentPlan1;

  @NonNull
  public final TextView paymentPlan2;

  @NonNull
  public final TextView paymentPlan3;

  @NonNull
  public final TextView paymentPlan4;

  @NonNull
  public final TextView paymentPlanHeader;

  @NonNull
  public final TextView paymentPlanHint;

  @NonNull
  public final TextView paymentPlanTitle;

  @NonNull
  public final TextView paymentPrice1;

  @NonNull
  public final TextView paymentPrice2;

  @NonNull
  public final TextView paymentPrice3;

  @NonNull
  public final TextView paymentPrice4;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final Button selcomLipa;

  @NonNull
  public final Button tPesaBtn;

  @NonNull
  public final LinearLayout topRow;

  /**
   * Stores the arguments without checking them. The non-null contract depends on bind having
   * rejected every null lookup before calling this.
   */
  private ActivityVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button airtelMoneyBtn, @NonNull Button azamPesaBtn, @NonNull LinearLayout bottomRow,
      @NonNull Button haloPesaBtn, @NonNull Button mPesaBtn, @NonNull Button mixxBtn,
      @NonNull TextView paymentAssistance, @NonNull CardView paymentInstructionCard,
      @NonNull TextView paymentInstructions, @NonNull TextView paymentNetwork,
      @NonNull TextView paymentNumberHint, @NonNull TextView paymentPlan1,
      @NonNull TextView paymentPlan2, @NonNull TextView paymentPlan3, @NonNull TextView paymentPlan4,
      @NonNull TextView paymentPlanHeader, @NonNull TextView paymentPlanHint,
      @NonNull TextView paymentPlanTitle, @NonNull TextView paymentPrice1,
      @NonNull TextView paymentPrice2, @NonNull TextView paymentPrice3, @NonNull TextView paymentPrice4,
      @NonNull TextView paymentTitle, @NonNull Button selcomLipa, @NonNull Button tPesaBtn,
      @NonNull LinearLayout topRow) {
    this.rootView = rootView;
    this.airtelMoneyBtn = airtelMoneyBtn;
    this.azamPesaBtn = azamPesaBtn;
    this.bottomRow = bottomRow;
    this.haloPesaBtn = haloPesaBtn;
    this.mPesaBtn = mPesaBtn;
    this.mixxBtn = mixxBtn;
    this.paymentAssistance = paymentAssistance;
    this.paymentInstructionCard = paymentInstructionCard;
    this.paymentInstructions = paymentInstructions;
    this.paymentNetwork = paymentNetwork;
    this.paymentNumberHint = paymentNumberHint;
    this.paymentPlan1 = paymentPlan1;
    this.paymentPlan2 = paymentPlan2;
    this.paymentPlan3 = paymentPlan3;
    this.paymentPlan4 = paymentPlan4;
    this.paymentPlanHeader = paymentPlanHeader;
    this.paymentPlanHint = paymentPlanHint;
    this.paymentPlanTitle = paymentPlanTitle;
    this.paymentPrice1 = paymentPrice1;
    this.paymentPrice2 = paymentPrice2;
    this.paymentPrice3 = paymentPrice3;
    this.paymentPrice4 = paymentPrice4;
    this.paymentTitle = paymentTitle;
    this.selcomLipa = selcomLipa;
    this.tPesaBtn = tPesaBtn;
    this.topRow = topRow;
  }

  /**
   * Returns the root LinearLayout, which callers hand to setContentView or attach to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout_ attributes therefore have no
   * parent to be resolved against.
   */
  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, then adds the view by hand when asked. A parent
    // passed here still lets the inflater build matching LayoutParams even when attachToParent is
    // false. attachToParent set to true needs a non-null parent, because parent.addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so a failed inflate never returns a partly built binding.
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A labelled block: each break skips the return at the end and falls through to the throw
    // below. When that happens, id still holds the id of the lookup that failed.
    missingId: {
      id = R.id.airtelMoneyBtn;
      // findChildViewById searches under rootView for the given id. A null result means the layout
      // has no such view, or a view of that id sits only at the root.
      Button airtelMoneyBtn = ViewBindings.findChildViewById(rootView, id);
      if (airtelMoneyBtn == null) {
        break missingId;
      }

      id = R.id.azamPesaBtn;
      Button azamPesaBtn = ViewBindings.findChildViewById(rootView, id);
      if (azamPesaBtn == null) {
        break missingId;
      }

      id = R.id.bottomRow;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.haloPesaBtn;
      Button haloPesaBtn = ViewBindings.findChildViewById(rootView, id);
      if (haloPesaBtn == null) {
        break missingId;
      }

      id = R.id.mPesaBtn;
      Button mPesaBtn = ViewBindings.findChildViewById(rootView, id);
      if (mPesaBtn == null) {
        break missingId;
      }

      id = R.id.mixxBtn;
      Button mixxBtn = ViewBindings.findChildViewById(rootView, id);
      if (mixxBtn == null) {
        break missingId;
      }

      id = R.id.paymentAssistance;
      TextView paymentAssistance = ViewBindings.findChildViewById(rootView, id);
      if (paymentAssistance == null) {
        break missingId;
      }

      id = R.id.paymentInstructionCard;
      CardView paymentInstructionCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentInstructionCard == null) {
        break missingId;
      }

      id = R.id.paymentInstructions;
      TextView paymentInstructions = ViewBindings.findChildViewById(rootView, id);
      if (paymentInstructions == null) {
        break missingId;
      }

      id = R.id.paymentNetwork;
      TextView paymentNetwork = ViewBindings.findChildViewById(rootView, id);
      if (paymentNetwork == null) {
        break missingId;
      }

      // From here on, the ids are snake-case, unlike the camel-case ids above.
      id = R.id.payment_number_hint;
      TextView paymentNumberHint = ViewBindings.findChildViewById(rootView, id);
      if (paymentNumberHint == null) {
        break missingId;
      }

      id = R.id.payment_plan1;
      TextView paymentPlan1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentPlan1 == null) {
        break missingId;
      }

      id = R.id.payment_plan2;
      TextView paymentPlan2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentPlan2 == null) {
        break missingId;
      }

      id = R.id.payment_plan3;
      TextView paymentPlan3 = ViewBindings.findChildViewById(rootView, id);
      if (paymentPlan3 == null) {
        break missingId;
      }

      id = R.id.payment_plan4;
      TextView paymentPlan4 = ViewBindings.findChildViewById(rootView, id);
      if (paymentPlan4 == null) {
        break missingId;
      }

      id = R.id.payment_plan_header;
      TextView paymentPlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentPlanHeader == null) {
        break missingId;
      }

      id = R.id.payment_plan_hint;
      TextView paymentPlanHint = ViewBindings.findChildViewById(rootView, id);
      if (paymentPlanHint == null) {
        break missingId;
      }

      id = R.id.payment_plan_title;
      TextView paymentPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentPlanTitle == null) {
        break missingId;
      }

      id = R.id.payment_price1;
      TextView paymentPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentPrice1 == null) {
        break missingId;
      }

      id = R.id.payment_price2;
      TextView paymentPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentPrice2 == null) {
        break missingId;
      }

      id = R.id.payment_price3;
      TextView paymentPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (paymentPrice3 == null) {
        break missingId;
      }

      id = R.id.payment_price4;
      TextView paymentPrice4 = ViewBindings.findChildViewById(rootView, id);
      if (paymentPrice4 == null) {
        break missingId;
      }

      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.selcomLipa;
      Button selcomLipa = ViewBindings.findChildViewById(rootView, id);
      if (selcomLipa == null) {
        break missingId;
      }

      id = R.id.tPesaBtn;
      Button tPesaBtn = ViewBindings.findChildViewById(rootView, id);
      if (tPesaBtn == null) {
        break missingId;
      }

      // topRow is the last lookup. If several views are missing, the error names only the first
      // one in this order; for example, with both mixxBtn and topRow absent, the message names
      // mixxBtn.
      id = R.id.topRow;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // The cast to LinearLayout is made only after all lookups succeed. A root of another type
      // then fails with ClassCastException rather than the message below.
      return new ActivityVerificationBinding((LinearLayout) rootView, airtelMoneyBtn, azamPesaBtn,
          bottomRow, haloPesaBtn, mPesaBtn, mixxBtn, paymentAssistance, paymentInstructionCard,
          paymentInstructions, paymentNetwork, paymentNumberHint, paymentPlan1, paymentPlan2,
          paymentPlan3, paymentPlan4, paymentPlanHeader, paymentPlanHint, paymentPlanTitle,
          paymentPrice1, paymentPrice2, paymentPrice3, paymentPrice4, paymentTitle, selcomLipa,
          tPesaBtn, topRow);
    }
    // Resolves the numeric id to its full resource name for a readable error, in the form
    // "com.brirorix.vocabulary:id/topRow".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to signal that a required view reference would be null.
    // Callers that inflate a layout missing one of these ids fail here rather than later when they
    // use a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
