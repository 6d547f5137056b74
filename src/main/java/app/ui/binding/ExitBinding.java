/*
 * Binds the activity_exit layout: a LinearLayout root holding thirteen looked-up views, eleven
 * MaterialCardView cards and two TextView labels. The inflate overloads funnel into bind, which
 * resolves every id in the constructor's order. It throws NullPointerException with the resource
 * name of the first id whose lookup returned null. The root is cast and the binding built only
 * when all thirteen are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;
import com.google.android.material.card.MaterialCardView;

public final class ExitBinding {
  public final LinearLayout root;

  /**
   * The btn and card fields come in pairs with matching suffixes, and each pair is bound from a
   * separate Btn_ id and Card_ id.
   */
  public final MaterialCardView btnAppScan;

  public final MaterialCardView btnBigFile;

  public final MaterialCardView btnFileScan;

  public final MaterialCardView btnJunkCleaner;

  /**
   * btnBellaVo is bound from the Btn_Notif_Clean id and cardBellaVo from Card_Notif_Clean, so
   * these field names do not match their ids.
   */
  public final MaterialCardView btnBellaVo;

  public final MaterialCardView cardAppScan;

  public final MaterialCardView cardBigFile;

  public final MaterialCardView cardFileScan;

  public final MaterialCardView cardJunkCleaner;

  public final MaterialCardView cardBellaVo;

  public final MaterialCardView adCard;

  /**
   * cancelText and okText come from the cancel and ok ids and are typed as TextView, not Button.
   */
  public final TextView cancelText;

  public final TextView okText;

  /**
   * Stores all fourteen references, the root and thirteen children, as given without checks.
   */
  public ExitBinding(LinearLayout rootView, MaterialCardView btnAppScan,
      MaterialCardView btnBigFile, MaterialCardView btnFileScan, MaterialCardView btnJunkCleaner,
      MaterialCardView btnBellaVo, MaterialCardView cardAppScan, MaterialCardView cardBigFile,
      MaterialCardView cardFileScan, MaterialCardView cardJunkCleaner,
      MaterialCardView cardBellaVo, MaterialCardView adCard, TextView cancelText,
      TextView okText) {
    this.root = rootView;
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
    this.adCard = adCard;
    this.cancelText = cancelText;
    this.okText = okText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and leaves the view unattached.
   */
  public static ExitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExitBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the inflated root; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExitBinding bind(View rootView) {
    int id;
    // Each lookup first assigns id, so the shared error path names the exact view that failed. For
    // example, if every Btn_ view exists but Card_App_Scan does not, id equals R.id.Card_App_Scan
    // when the block is left.
    missingId: {
      id = R.id.Btn_App_Scan;
      MaterialCardView btnAppScan = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
      if (btnAppScan == null) {
        break missingId;
      }

      id = R.id.Btn_Big_File;
      MaterialCardView btnBigFile = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
      if (btnBigFile == null) {
        break missingId;
      }

      id = R.id.Btn_File_Scan;
      MaterialCardView btnFileScan = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
      if (btnFileScan == null) {
        break missingId;
      }

      id = R.id.Btn_Junk_Cleaner;
      MaterialCardView btnJunkCleaner = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
      if (btnJunkCleaner == null) {
        break missingId;
      }

      id = R.id.Btn_Notif_Clean;
      MaterialCardView btnBellaVo = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
      if (btnBellaVo == null) {
        break missingId;
      }

      id = R.id.Card_App_Scan;
      MaterialCardView cardAppScan = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
      if (cardAppScan == null) {
        break missingId;
      }

      id = R.id.Card_Big_File;
      MaterialCardView cardBigFile = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
      if (cardBigFile == null) {
        break missingId;
      }

      id = R.id.Card_File_Scan;
      MaterialCardView cardFileScan = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
      if (cardFileScan == null) {
        break missingId;
      }

      id = R.id.Card_Junk_Cleaner;
      MaterialCardView cardJunkCleaner = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
      if (cardJunkCleaner == null) {
        break missingId;
      }

      id = R.id.Card_Notif_Clean;
      MaterialCardView cardBellaVo = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
      if (cardBellaVo == null) {
        break missingId;
      }

      // The ad card is required as well: a layout without it makes bind throw even when every Btn_
      // and Card_ view was found.
      id = R.id.ad;
      MaterialCardView adCard = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
      if (adCard == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancelText = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okText = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // Casting to LinearLayout happens last, so a wrong root type shows up as ClassCastException
      // only after every id was found.
      return new ExitBinding((LinearLayout) rootView, btnAppScan, btnBigFile, btnFileScan,
          btnJunkCleaner, btnBellaVo, cardAppScan, cardBigFile, cardFileScan, cardJunkCleaner,
          cardBellaVo, adCard, cancelText, okText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
