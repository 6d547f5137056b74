/*
 * Holds direct references to the cards of a scrolling home screen, resolved once from a view tree
 * the caller has already inflated. The static bind method looks up each required child by resource
 * ID in a fixed order. It stops at the first child that is absent and throws with that ID's
 * resource name; otherwise it builds the instance through the constructor. The rate card is handed
 * to RateBinding, which checks its nested layout before the ad card is looked up. There is no
 * inflate or getRoot, so callers inflate the layout themselves and pass its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.card.MaterialCardView;
import support.BindingUtils;

public final class HomeBinding {
  /**
   * bind casts the passed view to ScrollView after all children are found, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialCardView btnAppScan;

  @NonNull
  public final MaterialCardView btnBigFile;

  @NonNull
  public final MaterialCardView btnFileScan;

  @NonNull
  public final MaterialCardView btnJunkCleaner;

  /**
   * Filled from the view with ID Btn_Notif_Clean rather than an ID matching this name; cardBellaVo
   * likewise comes from Card_Notif_Clean.
   */
  @NonNull
  public final MaterialCardView btnBellaVo;

  @NonNull
  public final MaterialCardView cardAppScan;

  @NonNull
  public final MaterialCardView cardBigFile;

  @NonNull
  public final MaterialCardView cardFileScan;

  @NonNull
  public final MaterialCardView cardJunkCleaner;

  @NonNull
  public final MaterialCardView cardBellaVo;

  /**
   * Nested binding for the view with ID Card_Rate; its button, face, five rects and five stars are
   * resolved by RateBinding.bind.
   */
  @NonNull
  public final RateBinding rateCard;

  @NonNull
  public final MaterialCardView ad;

  public HomeBinding(@NonNull ScrollView rootView, @NonNull MaterialCardView btnAppScan,
      @NonNull MaterialCardView btnBigFile, @NonNull MaterialCardView btnFileScan,
      @NonNull MaterialCardView btnJunkCleaner, @NonNull MaterialCardView btnBellaVo,
      @NonNull MaterialCardView cardAppScan, @NonNull MaterialCardView cardBigFile,
      @NonNull MaterialCardView cardFileScan, @NonNull MaterialCardView cardJunkCleaner,
      @NonNull MaterialCardView cardBellaVo, @NonNull RateBinding rateCard,
      @NonNull MaterialCardView ad) {
    this.rootView = rootView;
    this.btnAppScan = btnAppScan;
    this.btnBigFile = btnBigFile;
    this.btnFileScan = btnFileScan;
    this.btnJunkCleaner = btnJunkCleaner;
    this.btnBellaVo = btnBellaVo;
    this.cardAppScan = cardAppScan;
    this.cardBigFile = cardBigFile;
    this.cardFileScan = cardFileScan;
    this.cardJunkCleaner = cardJunkCleaner;
    this.cardBellaVo = cardBellaVo;
    this.rateCard = rateCard;
    this.ad = ad;
  }

  /**
   * Returns a fully populated binding or throws NullPointerException naming the first missing ID;
   * a partially filled binding is never returned.
   */
  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, so reaching the
    // return means all twelve lookups succeeded.
    missingId: {
      id = R.id.Btn_App_Scan;
      MaterialCardView btnAppScan = BindingUtils.findChildViewById(rootView, id);
      if (btnAppScan == null) {
        break missingId;
      }

      id = R.id.Btn_Big_File;
      MaterialCardView btnBigFile = BindingUtils.findChildViewById(rootView, id);
      if (btnBigFile == null) {
        break missingId;
      }

      id = R.id.Btn_File_Scan;
      MaterialCardView btnFileScan = BindingUtils.findChildViewById(rootView, id);
      if (btnFileScan == null) {
        break missingId;
      }

      id = R.id.Btn_Junk_Cleaner;
      MaterialCardView btnJunkCleaner = BindingUtils.findChildViewById(rootView, id);
      if (btnJunkCleaner == null) {
        break missingId;
      }

      id = R.id.Btn_Notif_Clean;
      MaterialCardView btnBellaVo = BindingUtils.findChildViewById(rootView, id);
      if (btnBellaVo == null) {
        break missingId;
      }

      id = R.id.Card_App_Scan;
      MaterialCardView cardAppScan = BindingUtils.findChildViewById(rootView, id);
      if (cardAppScan == null) {
        break missingId;
      }

      id = R.id.Card_Big_File;
      MaterialCardView cardBigFile = BindingUtils.findChildViewById(rootView, id);
      if (cardBigFile == null) {
        break missingId;
      }

      id = R.id.Card_File_Scan;
      MaterialCardView cardFileScan = BindingUtils.findChildViewById(rootView, id);
      if (cardFileScan == null) {
        break missingId;
      }

      id = R.id.Card_Junk_Cleaner;
      MaterialCardView cardJunkCleaner = BindingUtils.findChildViewById(rootView, id);
      if (cardJunkCleaner == null) {
        break missingId;
      }

      id = R.id.Card_Notif_Clean;
      MaterialCardView cardBellaVo = BindingUtils.findChildViewById(rootView, id);
      if (cardBellaVo == null) {
        break missingId;
      }

      id = R.id.Card_Rate;
      // Looked up as a plain View because only RateBinding needs its concrete type; a missing
      // child inside it makes RateBinding.bind throw before the ad card is checked.
      View cardRate = BindingUtils.findChildViewById(rootView, id);
      if (cardRate == null) {
        break missingId;
      }
      RateBinding binding_cardRate = RateBinding.bind(cardRate);

      id = R.id.ad;
      MaterialCardView ad = BindingUtils.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      return new HomeBinding((ScrollView) rootView, btnAppScan, btnBigFile, btnFileScan,
          btnJunkCleaner, btnBellaVo, cardAppScan, cardBigFile, cardFileScan, cardJunkCleaner,
          cardBellaVo, binding_cardRate, ad);
    }
    // Converts the integer left in id into its resource name for the message, so a missing ad card
    // is reported by the name of R.id.ad rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
