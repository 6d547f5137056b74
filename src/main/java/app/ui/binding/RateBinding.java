/*
 * Wraps a rating card: a rate button, a face image, and five numbered rect frames and star images.
 * There is no inflate, because HomeBinding finds the card under the ID Card_Rate and passes it in.
 * bind checks all twelve children in a fixed order: the button, the face, rects one to five, then
 * stars one to five. It throws NullPointerException with the resource name of the first one it
 * cannot find. The root itself must be a MaterialCardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.card.MaterialCardView;
import support.BindingUtils;

public final class RateBinding {
  /**
   * Set by casting the view passed to bind, which in HomeBinding is the view with ID Card_Rate;
   * that view must therefore be a MaterialCardView.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView btnRate;

  @NonNull
  public final ImageView rateFace;

  /**
   * The five rects and five stars are separate fields rather than arrays, each bound to its own
   * numbered ID; rateRect1 comes from rate_rect_1 and rateStar1 from rate_star_1.
   */
  @NonNull
  public final FrameLayout rateRect1;

  @NonNull
  public final FrameLayout rateRect2;

  @NonNull
  public final FrameLayout rateRect3;

  @NonNull
  public final FrameLayout rateRect4;

  @NonNull
  public final FrameLayout rateRect5;

  @NonNull
  public final ImageView rateStar1;

  @NonNull
  public final ImageView rateStar2;

  @NonNull
  public final ImageView rateStar3;

  @NonNull
  public final ImageView rateStar4;

  @NonNull
  public final ImageView rateStar5;

  public RateBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView btnRate,
      @NonNull ImageView rateFace, @NonNull FrameLayout rateRect1,
      @NonNull FrameLayout rateRect2, @NonNull FrameLayout rateRect3,
      @NonNull FrameLayout rateRect4, @NonNull FrameLayout rateRect5,
      @NonNull ImageView rateStar1, @NonNull ImageView rateStar2, @NonNull ImageView rateStar3,
      @NonNull ImageView rateStar4, @NonNull ImageView rateStar5) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.rateFace = rateFace;
    this.rateRect1 = rateRect1;
    this.rateRect2 = rateRect2;
    this.rateRect3 = rateRect3;
    this.rateRect4 = rateRect4;
    this.rateRect5 = rateRect5;
    this.rateStar1 = rateStar1;
    this.rateStar2 = rateStar2;
    this.rateStar3 = rateStar3;
    this.rateStar4 = rateStar4;
    this.rateStar5 = rateStar5;
  }

  /**
   * Returns only when all twelve children exist; the labeled block is left early at the first
   * null, and id then still holds the ID that failed.
   */
  @NonNull
  public static RateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Btn_Rate;
      MaterialCardView btnRate = BindingUtils.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.rate_face;
      ImageView rateFace = BindingUtils.findChildViewById(rootView, id);
      if (rateFace == null) {
        break missingId;
      }

      // Rects are all checked before any star, so with rate_rect_3 and rate_star_1 both absent the
      // error names rate_rect_3.
      id = R.id.rate_rect_1;
      FrameLayout rateRect1 = BindingUtils.findChildViewById(rootView, id);
      if (rateRect1 == null) {
        break missingId;
      }

      id = R.id.rate_rect_2;
      FrameLayout rateRect2 = BindingUtils.findChildViewById(rootView, id);
      if (rateRect2 == null) {
        break missingId;
      }

      id = R.id.rate_rect_3;
      FrameLayout rateRect3 = BindingUtils.findChildViewById(rootView, id);
      if (rateRect3 == null) {
        break missingId;
      }

      id = R.id.rate_rect_4;
      FrameLayout rateRect4 = BindingUtils.findChildViewById(rootView, id);
      if (rateRect4 == null) {
        break missingId;
      }

      id = R.id.rate_rect_5;
      FrameLayout rateRect5 = BindingUtils.findChildViewById(rootView, id);
      if (rateRect5 == null) {
        break missingId;
      }

      id = R.id.rate_star_1;
      ImageView rateStar1 = BindingUtils.findChildViewById(rootView, id);
      if (rateStar1 == null) {
        break missingId;
      }

      id = R.id.rate_star_2;
      ImageView rateStar2 = BindingUtils.findChildViewById(rootView, id);
      if (rateStar2 == null) {
        break missingId;
      }

      id = R.id.rate_star_3;
      ImageView rateStar3 = BindingUtils.findChildViewById(rootView, id);
      if (rateStar3 == null) {
        break missingId;
      }

      id = R.id.rate_star_4;
      ImageView rateStar4 = BindingUtils.findChildViewById(rootView, id);
      if (rateStar4 == null) {
        break missingId;
      }

      id = R.id.rate_star_5;
      ImageView rateStar5 = BindingUtils.findChildViewById(rootView, id);
      if (rateStar5 == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a wrong root type is reported as
      // ClassCastException rather than a missing view.
      return new RateBinding((MaterialCardView) rootView, btnRate, rateFace, rateRect1, rateRect2,
          rateRect3, rateRect4, rateRect5, rateStar1, rateStar2, rateStar3, rateStar4, rateStar5);
    }
    // Missing IDs are reported by resource name, with the same message format used by every
    // binding here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
