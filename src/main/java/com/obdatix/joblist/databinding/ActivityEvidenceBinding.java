/*
 * Connects the activity_evidence layout's views to typed, public fields, so other code can reach
 * each view without its own findViewById calls or casts. The two inflate methods build the view
 * tree from the layout resource and pass its root to bind. bind looks up every required view by ID
 * in a fixed order and stops at the first one that is absent. It then throws, naming that view's
 * resource; if all are found, it passes them to the private constructor. An instance keeps no
 * state beyond these references, and its fields point at the same view objects held in the tree
 * that getRoot returns.
 */
package com.obdatix.joblist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obdatix.joblist.R;
import com.obdatix.joblist.SignaturePadView;

/**
 * Implements ViewBinding so that generic code can ask any binding for its root view. The class is
 * final and its constructor is private, so every instance comes from bind. The non-null promise on
 * each field depends entirely on the checks made there.
 */
public final class ActivityEvidenceBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the view it
   * receives to LinearLayout only after all lookups succeed, so a layout whose top element is
   * another type still passes every ID check and then fails with a ClassCastException at
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The button fields are split between MaterialButton and plain Button. Each declared type must
   * match, or be a supertype of, the element in the layout. bind assigns the result of the generic
   * lookup straight into a local of this type, and a mismatch throws ClassCastException at that
   * assignment rather than returning null.
   */
  @NonNull
  public final MaterialButton btnAddReturnMaterial;

  /**
   * Shares the tree with signaturePad and imgSignature, but the binding links these views in no
   * way. Any behaviour between them has to be wired by the caller through listeners.
   */
  @NonNull
  public final MaterialButton btnClearSignature;

  /**
   * btnEvidenceCopy and the four MaterialButton fields after it get no listeners from the binding.
   * Clicking them does nothing until a caller calls setOnClickListener on each one.
   */
  @NonNull
  public final MaterialButton btnEvidenceCopy;

  @NonNull
  public final MaterialButton btnEvidenceMapsAddress;

  @NonNull
  public final MaterialButton btnEvidenceMapsCoordinate;

  @NonNull
  public final MaterialButton btnEvidenceShare;

  @NonNull
  public final MaterialButton btnEvidenceWa;

  /**
   * Typed as plain Button, so MaterialButton-only methods such as setIcon are not reachable
   * through this field without a cast. This holds even if the layout element is a MaterialButton.
   */
  @NonNull
  public final Button btnOpenMaterial;

  @NonNull
  public final MaterialButton btnProcessDismantle;

  @NonNull
  public final MaterialButton btnProvisioningSubmit;

  /**
   * Like btnOpenMaterial, btnRefreshDynamicEvidence, btnRollbackDone and btnSaveEvidence are
   * declared as Button. Swapping their layout elements for any Button subclass keeps binding
   * working, but a non-Button element would fail the cast in bind.
   */
  @NonNull
  public final Button btnRefreshDynamicEvidence;

  @NonNull
  public final Button btnRollbackDone;

  @NonNull
  public final Button btnSaveEvidence;

  /**
   * The TextInputEditText fields return their content through getText() as an Editable. Any
   * number, date or other structured value has to be parsed from that text by the caller. Because
   * each bound view has an ID, the platform's view-state saving can restore typed text when the
   * activity is recreated.
   */
  @NonNull
  public final TextInputEditText etEvidenceData;

  @NonNull
  public final TextInputEditText etEvidenceKeterangan;

  @NonNull
  public final TextInputEditText etEvidenceNowa;

  @NonNull
  public final TextInputEditText etEvidenceReport;

  /**
   * Despite the et prefix, this field is an AutoCompleteTextView, not a TextInputEditText.
   * Suggestions appear only after a caller attaches an adapter with setAdapter. Without an adapter
   * it behaves as a plain editable field.
   */
  @NonNull
  public final AutoCompleteTextView etEvidenceTeam;

  /**
   * The etProvision…Inline fields mix TextInputEditText and AutoCompleteTextView. Code that reads
   * or clears them as a group must treat both types as TextView, their common supertype.
   */
  @NonNull
  public final TextInputEditText etProvisionAddressInline;

  @NonNull
  public final TextInputEditText etProvisionAreaInline;

  @NonNull
  public final TextInputEditText etProvisionAuthModeInline;

  @NonNull
  public final TextInputEditText etProvisionBrandInline;

  @NonNull
  public final TextInputEditText etProvisionCoordinateInline;

  @NonNull
  public final TextInputEditText etProvisionEmailInline;

  /**
   * etProvisionKabupatenInline, etProvisionKecamatanInline and etProvisionKelurahanInline are
   * separate AutoCompleteTextView fields. The binding sets no adapters and ties none of them to
   * etProvisionProvinsiInline, so any dependency between their choices, such as narrowing one list
   * when another changes, must be built by the caller.
   */
  @NonNull
  public final AutoCompleteTextView etProvisionKabupatenInline;

  @NonNull
  public final AutoCompleteTextView etProvisionKecamatanInline;

  @NonNull
  public final AutoCompleteTextView etProvisionKelurahanInline;

  @NonNull
  public final TextInputEditText etProvisionNameInline;

  /**
   * etProvisionOdpInline and etProvisionPackageInline are AutoCompleteTextView fields. By default,
   * suggestions start filtering once the user has typed the view's threshold number of characters,
   * which setThreshold can change.
   */
  @NonNull
  public final AutoCompleteTextView etProvisionOdpInline;

  @NonNull
  public final AutoCompleteTextView etProvisionPackageInline;

  @NonNull
  public final AutoCompleteTextView etProvisionProvinsiInline;

  @NonNull
  public final TextInputEditText etProvisionRtInline;

  @NonNull
  public final TextInputEditText etProvisionRwInline;

  @NonNull
  public final TextInputEditText etProvisionSalesInline;

  /**
   * etProvisionServerInline, etProvisionTipeBayarInline and etProvisionTipeTempoInline are also
   * AutoCompleteTextView fields. A value picked from the dropdown lands in the text, so reading
   * getText gives the picked item's string form, not the item object or its position.
   */
  @NonNull
  public final AutoCompleteTextView etProvisionServerInline;

  @NonNull
  public final TextInputEditText etProvisionTanggalPasangInline;

  @NonNull
  public final AutoCompleteTextView etProvisionTipeBayarInline;

  @NonNull
  public final AutoCompleteTextView etProvisionTipeTempoInline;

  @NonNull
  public final TextInputEditText etProvisionWaInline;

  /**
   * In the return-material group, etReturnCategory and etReturnUnit are AutoCompleteTextView
   * fields, and the other four are TextInputEditText.
   */
  @NonNull
  public final AutoCompleteTextView etReturnCategory;

  @NonNull
  public final TextInputEditText etReturnMaterialName;

  /**
   * etReturnQty holds text, not a number. An empty field gives an empty string, and
   * Integer.parseInt("") throws NumberFormatException, so a caller converting it must handle that
   * case. Input like "3" parses to 3.
   */
  @NonNull
  public final TextInputEditText etReturnQty;

  @NonNull
  public final TextInputEditText etReturnRemark;

  @NonNull
  public final TextInputEditText etReturnSerial;

  @NonNull
  public final AutoCompleteTextView etReturnUnit;

  /**
   * The binding attaches no TextWatcher here. Filtering as the user types needs a listener added
   * with addTextChangedListener by the caller.
   */
  @NonNull
  public final TextInputEditText etStockMaterialFilter;

  /**
   * A HorizontalScrollView accepts only one direct child, so rows for a table inside it must be
   * added to that child, not to this field.
   */
  @NonNull
  public final HorizontalScrollView hsvReturnMaterialTable;

  /**
   * An ImageView shows nothing until a caller gives it a bitmap or drawable, unless the layout
   * sets a source.
   */
  @NonNull
  public final ImageView imgSignature;

  /**
   * The LinearLayout fields from here on are bound only as containers. The binding neither adds
   * nor removes their children, and their visibility stays as the layout declares it until a
   * caller changes it.
   */
  @NonNull
  public final LinearLayout layoutBtnDismantle;

  @NonNull
  public final LinearLayout layoutBtnProvisioning;

  @NonNull
  public final LinearLayout layoutBtnSimpanLaporan;

  @NonNull
  public final LinearLayout layoutDoneDetails;

  @NonNull
  public final LinearLayout layoutEvidenceDynamic;

  /**
   * The only GridLayout in the binding, and it is android.widget.GridLayout, not an AndroidX
   * variant. Children added to it are placed by that class's row and column rules, using the
   * column count set in the layout or through setColumnCount.
   */
  @NonNull
  public final GridLayout layoutEvidenceGallery;

  @NonNull
  public final LinearLayout layoutEvidenceHeaderTop;

  @NonNull
  public final LinearLayout layoutInlineMaterialList;

  @NonNull
  public final LinearLayout layoutInlineMaterialSection;

  @NonNull
  public final LinearLayout layoutLocationLoading;

  @NonNull
  public final LinearLayout layoutMaterialInputSection;

  @NonNull
  public final LinearLayout layoutMaterialList;

  @NonNull
  public final LinearLayout layoutProvisioningButtons;

  @NonNull
  public final LinearLayout layoutProvisioningInline;

  @NonNull
  public final LinearLayout layoutReturnMaterialList;

  @NonNull
  public final LinearLayout layoutSignatureSection;

  @NonNull
  public final LinearLayout layoutStockTableHeader;

  /**
   * Visibility and progress stay as the layout declares them. Whether the bar spins or fills
   * depends on its indeterminate setting.
   */
  @NonNull
  public final ProgressBar progressBarEvidence;

  /**
   * Typed as the app's own SignaturePadView, so the layout element must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SignaturePadView signaturePad;

  /**
   * getSelectedItemPosition returns AdapterView.INVALID_POSITION, which is -1, while the Spinner
   * has no items. Callers reading the selection must allow for that before indexing into their own
   * list.
   */
  @NonNull
  public final Spinner spinnerStatusEvidence;

  /**
   * The three TextInputLayout fields wrap an input. setError on one shows a message under its
   * field, and passing null clears it again.
   */
  @NonNull
  public final TextInputLayout tilEvidenceKeterangan;

  @NonNull
  public final TextInputLayout tilEvidenceReport;

  @NonNull
  public final TextInputLayout tilStockMaterialFilter;

  /**
   * An androidx.appcompat Toolbar, which is the type AppCompatActivity.setSupportActionBar
   * accepts. The platform android.widget.Toolbar would not fit that method.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The TextView fields from here on show whatever text the layout sets until a caller calls
   * setText. The binding fills none of them with data.
   */
  @NonNull
  public final TextView tvBtnProvisioningLabel;

  @NonNull
  public final TextView tvDataStatusLabel;

  @NonNull
  public final TextView tvDoneEvidenceLabel;

  @NonNull
  public final TextView tvDoneMaterialLabel;

  @NonNull
  public final TextView tvDoneProvisioningInfo;

  @NonNull
  public final TextView tvDoneProvisioningLabel;

  @NonNull
  public final TextView tvDoneStatusInfo;

  @NonNull
  public final TextView tvDoneTechnicalReport;

  /**
   * tvEvidenceDynamicHint sits alongside layoutEvidenceDynamic and btnRefreshDynamicEvidence, but
   * the binding sets no visibility or text on any of them.
   */
  @NonNull
  public final TextView tvEvidenceDynamicHint;

  @NonNull
  public final TextView tvEvidenceProject;

  @NonNull
  public final TextView tvEvidenceStatusLabel;

  @NonNull
  public final TextView tvEvidenceTicketId;

  @NonNull
  public final TextView tvEvidenceTim;

  @NonNull
  public final TextView tvEvidenceTipe;

  @NonNull
  public final TextView tvInlineMaterialTitle;

  @NonNull
  public final TextView tvLocationLoadingMessage;

  /**
   * The tvNo… fields are ordinary TextViews. Showing or hiding them against their matching lists
   * is left to the caller through setVisibility.
   */
  @NonNull
  public final TextView tvNoEvidenceGallery;

  @NonNull
  public final TextView tvNoInlineMaterial;

  @NonNull
  public final TextView tvNoMaterial;

  @NonNull
  public final TextView tvNoReturnMaterial;

  @NonNull
  public final TextView tvProvisioningHint;

  /**
   * The two tvProvisioningStatus… fields are plain TextViews with no styling applied by the
   * binding. Any colour or text used to mark a status has to be set by the caller.
   */
  @NonNull
  public final TextView tvProvisioningStatusMikrotik;

  @NonNull
  public final TextView tvProvisioningStatusRadius;

  @NonNull
  public final TextView tvReturnMaterialTitle;

  /**
   * tvSignatureError is an ordinary TextView, separate from the TextInputLayout error mechanism,
   * so setError on a TextInputLayout does not affect it.
   */
  @NonNull
  public final TextView tvSignatureError;

  @NonNull
  public final TextView tvSignatureLabel;

  @NonNull
  public final TextView tvStockTableHint;

  /**
   * Takes every view as a positional argument in a long list in which many parameters share a
   * type. Swapping two TextView or LinearLayout arguments would still compile but would wire the
   * wrong views to fields, so this order must match the call in bind exactly. No null checks are
   * done here, because bind has already done them.
   */
  private ActivityEvidenceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddReturnMaterial, @NonNull MaterialButton btnClearSignature,
      @NonNull MaterialButton btnEvidenceCopy, @NonNull MaterialButton btnEvidenceMapsAddress,
      @NonNull MaterialButton btnEvidenceMapsCoordinate, @NonNull MaterialButton btnEvidenceShare,
      @NonNull MaterialButton btnEvidenceWa, @NonNull Button btnOpenMaterial,
      @NonNull MaterialButton btnProcessDismantle, @NonNull MaterialButton btnProvisioningSubmit,
      @NonNull Button btnRefreshDynamicEvidence, @NonNull Button btnRollbackDone,
      @NonNull Button btnSaveEvidence, @NonNull TextInputEditText etEvidenceData,
      @NonNull TextInputEditText etEvidenceKeterangan, @NonNull TextInputEditText etEvidenceNowa,
      @NonNull TextInputEditText etEvidenceReport, @NonNull AutoCompleteTextView etEvidenceTeam,
      @NonNull TextInputEditText etProvisionAddressInline,
      @NonNull TextInputEditText etProvisionAreaInline,
      @NonNull TextInputEditText etProvisionAuthModeInline,
      @NonNull TextInputEditText etProvisionBrandInline,
      @NonNull TextInputEditText etProvisionCoordinateInline,
      @NonNull TextInputEditText etProvisionEmailInline,
      @NonNull AutoCompleteTextView etProvisionKabupatenInline,
      @NonNull AutoCompleteTextView etProvisionKecamatanInline,
      @NonNull AutoCompleteTextView etProvisionKelurahanInline,
      @NonNull TextInputEditText etProvisionNameInline,
      @NonNull AutoCompleteTextView etProvisionOdpInline,
      @NonNull AutoCompleteTextView etProvisionPackageInline,
      @NonNull AutoCompleteTextView etProvisionProvinsiInline,
      @NonNull TextInputEditText etProvisionRtInline, @NonNull TextInputEditText etProvisionRwInline,
      @NonNull TextInputEditText etProvisionSalesInline,
      @NonNull AutoCompleteTextView etProvisionServerInline,
      @NonNull TextInputEditText etProvisionTanggalPasangInline,
      @NonNull AutoCompleteTextView etProvisionTipeBayarInline,
      @NonNull AutoCompleteTextView etProvisionTipeTempoInline,
      @NonNull TextInputEditText etProvisionWaInline,
      @NonNull AutoCompleteTextView etReturnCategory,
      @NonNull TextInputEditText etReturnMaterialName, @NonNull TextInputEditText etReturnQty,
      @NonNull TextInputEditText etReturnRemark, @NonNull TextInputEditText etReturnSerial,
      @NonNull AutoCompleteTextView etReturnUnit, @NonNull TextInputEditText etStockMaterialFilter,
      @NonNull HorizontalScrollView hsvReturnMaterialTable, @NonNull ImageView imgSignature,
      @NonNull LinearLayout layoutBtnDismantle, @NonNull LinearLayout layoutBtnProvisioning,
      @NonNull LinearLayout layoutBtnSimpanLaporan, @NonNull LinearLayout layoutDoneDetails,
      @NonNull LinearLayout layoutEvidenceDynamic, @NonNull GridLayout layoutEvidenceGallery,
      @NonNull LinearLayout layoutEvidenceHeaderTop, @NonNull LinearLayout layoutInlineMaterialList,
      @NonNull LinearLayout layoutInlineMaterialSection,
      @NonNull LinearLayout layoutLocationLoading,
      @NonNull LinearLayout layoutMaterialInputSection, @NonNull LinearLayout layoutMaterialList,
      @NonNull LinearLayout layoutProvisioningButtons,
      @NonNull LinearLayout layoutProvisioningInline,
      @NonNull LinearLayout layoutReturnMaterialList,
      @NonNull LinearLayout layoutSignatureSection, @NonNull LinearLayout layoutStockTableHeader,
      @NonNull ProgressBar progressBarEvidence, @NonNull SignaturePadView signaturePad,
      @NonNull Spinner spinnerStatusEvidence, @NonNull TextInputLayout tilEvidenceKeterangan,
      @NonNull TextInputLayout tilEvidenceReport, @NonNull TextInputLayout tilStockMaterialFilter,
      @NonNull Toolbar toolbar, @NonNull TextView tvBtnProvisioningLabel,
      @NonNull TextView tvDataStatusLabel, @NonNull TextView tvDoneEvidenceLabel,
      @NonNull TextView tvDoneMaterialLabel, @NonNull TextView tvDoneProvisioningInfo,
      @NonNull TextView tvDoneProvisioningLabel, @NonNull TextView tvDoneStatusInfo,
      @NonNull TextView tvDoneTechnicalReport, @NonNull TextView tvEvidenceDynamicHint,
      @NonNull TextView tvEvidenceProject, @NonNull TextView tvEvidenceStatusLabel,
      @NonNull TextView tvEvidenceTicketId, @NonNull TextView tvEvidenceTim,
      @NonNull TextView tvEvidenceTipe, @NonNull TextView tvInlineMaterialTitle,
      @NonNull TextView tvLocationLoadingMessage, @NonNull TextView tvNoEvidenceGallery,
      @NonNull TextView tvNoInlineMaterial, @NonNull TextView tvNoMaterial,
      @NonNull TextView tvNoReturnMaterial, @NonNull TextView tvProvisioningHint,
      @NonNull TextView tvProvisioningStatusMikrotik,
      @NonNull TextView tvProvisioningStatusRadius, @NonNull TextView tvReturnMaterialTitle,
      @NonNull TextView tvSignatureError, @NonNull TextView tvSignatureLabel,
      @NonNull TextView tvStockTableHint) {
    // Each line copies one parameter into its like-named final field. This constructor is the only
    // place any field is ever set, so the references never change for the life of the binding.
    this.rootView = rootView;
    this.btnAddReturnMaterial = btnAddReturnMaterial;
    this.btnClearSignature = btnClearSignature;
    this.btnEvidenceCopy = btnEvidenceCopy;
    this.btnEvidenceMapsAddress = btnEvidenceMapsAddress;
    this.btnEvidenceMapsCoordinate = btnEvidenceMapsCoordinate;
    this.btnEvidenceShare = btnEvidenceShare;
    this.btnEvidenceWa = btnEvidenceWa;
    this.btnOpenMaterial = btnOpenMaterial;
    this.btnProcessDismantle = btnProcessDismantle;
    this.btnProvisioningSubmit = btnProvisioningSubmit;
    this.btnRefreshDynamicEvidence = btnRefreshDynamicEvidence;
    this.btnRollbackDone = btnRollbackDone;
    this.btnSaveEvidence = btnSaveEvidence;
    this.etEvidenceData = etEvidenceData;
    this.etEvidenceKeterangan = etEvidenceKeterangan;
    this.etEvidenceNowa = etEvidenceNowa;
    this.etEvidenceReport = etEvidenceReport;
    this.etEvidenceTeam = etEvidenceTeam;
    this.etProvisionAddressInline = etProvisionAddressInline;
    this.etProvisionAreaInline = etProvisionAreaInline;
    this.etProvisionAuthModeInline = etProvisionAuthModeInline;
    this.etProvisionBrandInline = etProvisionBrandInline;
    this.etProvisionCoordinateInline = etProvisionCoordinateInline;
    this.etProvisionEmailInline = etProvisionEmailInline;
    this.etProvisionKabupatenInline = etProvisionKabupatenInline;
    this.etProvisionKecamatanInline = etProvisionKecamatanInline;
    this.etProvisionKelurahanInline = etProvisionKelurahanInline;
    this.etProvisionNameInline = etProvisionNameInline;
    this.etProvisionOdpInline = etProvisionOdpInline;
    this.etProvisionPackageInline = etProvisionPackageInline;
    this.etProvisionProvinsiInline = etProvisionProvinsiInline;
    this.etProvisionRtInline = etProvisionRtInline;
    this.etProvisionRwInline = etProvisionRwInline;
    this.etProvisionSalesInline = etProvisionSalesInline;
    this.etProvisionServerInline = etProvisionServerInline;
    this.etProvisionTanggalPasangInline = etProvisionTanggalPasangInline;
    this.etProvisionTipeBayarInline = etProvisionTipeBayarInline;
    this.etProvisionTipeTempoInline = etProvisionTipeTempoInline;
    this.etProvisionWaInline = etProvisionWaInline;
    this.etReturnCategory = etReturnCategory;
    this.etReturnMaterialName = etReturnMaterialName;
    this.etReturnQty = etReturnQty;
    this.etReturnRemark = etReturnRemark;
    this.etReturnSerial = etReturnSerial;
    this.etReturnUnit = etReturnUnit;
    this.etStockMaterialFilter = etStockMaterialFilter;
    this.hsvReturnMaterialTable = hsvReturnMaterialTable;
    this.imgSignature = imgSignature;
    this.layoutBtnDismantle = layoutBtnDismantle;
    this.layoutBtnProvisioning = layoutBtnProvisioning;
    this.layoutBtnSimpanLaporan = layoutBtnSimpanLaporan;
    this.layoutDoneDetails = layoutDoneDetails;
    this.layoutEvidenceDynamic = layoutEvidenceDynamic;
    this.layoutEvidenceGallery = layoutEvidenceGallery;
    this.layoutEvidenceHeaderTop = layoutEvidenceHeaderTop;
    this.layoutInlineMaterialList = layoutInlineMaterialList;
    this.layoutInlineMaterialSection = layoutInlineMaterialSection;
    this.layoutLocationLoading = layoutLocationLoading;
    this.layoutMaterialInputSection = layoutMaterialInputSection;
    this.layoutMaterialList = layoutMaterialList;
    this.layoutProvisioningButtons = layoutProvisioningButtons;
    this.layoutProvisioningInline = layoutProvisioningInline;
    this.layoutReturnMaterialList = layoutReturnMaterialList;
    this.layoutSignatureSection = layoutSignatureSection;
    this.layoutStockTableHeader = layoutStockTableHeader;
    this.progressBarEvidence = progressBarEvidence;
    this.signaturePad = signaturePad;
    this.spinnerStatusEvidence = spinnerStatusEvidence;
    this.tilEvidenceKeterangan = tilEvidenceKeterangan;
    this.tilEvidenceReport = tilEvidenceReport;
    this.tilStockMaterialFilter = tilStockMaterialFilter;
    this.toolbar = toolbar;
    this.tvBtnProvisioningLabel = tvBtnProvisioningLabel;
    this.tvDataStatusLabel = tvDataStatusLabel;
    this.tvDoneEvidenceLabel = tvDoneEvidenceLabel;
    this.tvDoneMaterialLabel = tvDoneMaterialLabel;
    this.tvDoneProvisioningInfo = tvDoneProvisioningInfo;
    this.tvDoneProvisioningLabel = tvDoneProvisioningLabel;
    this.tvDoneStatusInfo = tvDoneStatusInfo;
    this.tvDoneTechnicalReport = tvDoneTechnicalReport;
    this.tvEvidenceDynamicHint = tvEvidenceDynamicHint;
    this.tvEvidenceProject = tvEvidenceProject;
    this.tvEvidenceStatusLabel = tvEvidenceStatusLabel;
    this.tvEvidenceTicketId = tvEvidenceTicketId;
    this.tvEvidenceTim = tvEvidenceTim;
    this.tvEvidenceTipe = tvEvidenceTipe;
    this.tvInlineMaterialTitle = tvInlineMaterialTitle;
    this.tvLocationLoadingMessage = tvLocationLoadingMessage;
    this.tvNoEvidenceGallery = tvNoEvidenceGallery;
    this.tvNoInlineMaterial = tvNoInlineMaterial;
    this.tvNoMaterial = tvNoMaterial;
    this.tvNoReturnMaterial = tvNoReturnMaterial;
    this.tvProvisioningHint = tvProvisioningHint;
    this.tvProvisioningStatusMikrotik = tvProvisioningStatusMikrotik;
    this.tvProvisioningStatusRadius = tvProvisioningStatusRadius;
    this.tvReturnMaterialTitle = tvReturnMaterialTitle;
    this.tvSignatureError = tvSignatureError;
    this.tvSignatureLabel = tvSignatureLabel;
    this.tvStockTableHint = tvStockTableHint;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that was passed to bind. Passing it to setContentView, or adding
    // it to a parent, puts the very views held by the public fields on screen.
    return rootView;
  }

  /**
   * The single-argument form, for when there is no parent to inflate against.
   */
  @NonNull
  public static ActivityEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater builds no LayoutParams from a parent, so layout_
    // attributes on the layout's root element are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against an optional parent and can attach the result. A null parent is only valid
   * when attachToParent is false.
   */
  @NonNull
  public static ActivityEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot fixed to false, so LayoutInflater returns the layout's own root
    // and not the parent. That root is the view bind needs, and a non-null parent still supplies
    // LayoutParams for it.
    View root = inflater.inflate(R.layout.activity_evidence, parent, false);
    // Attaching is done by hand after inflation so the inflated root can be kept. If
    // attachToParent is true and parent is null, the call below throws NullPointerException.
    if (attachToParent) {
      // addView with no index appends the root as the parent's last child.
      parent.addView(root);
    }
    // Binds against the new root. If the layout lacks any required ID, this throws even though the
    // view may already have been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding from an existing root. It suits a view inflated elsewhere, as long as the
   * root is a LinearLayout that contains every required ID.
   */
  @NonNull
  public static ActivityEvidenceBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first one missing is reported by its resource name.
    int id;
    // Everything up to the return sits inside this labeled block. Any failed lookup breaks out of
    // it, so reaching the code after the block always means a view is missing.
    missingId: {
      // id is declared outside the block and overwritten just before each lookup. When a break
      // fires, it still holds the ID of the view that was not found.
      id = R.id.btnAddReturnMaterial;
      // ViewBindings.findChildViewById returns null when no matching view is found. Its generic
      // return type is cast to the local's declared type, so a wrong view type surfaces here as
      // ClassCastException, not as a missing ID.
      MaterialButton btnAddReturnMaterial = ViewBindings.findChildViewById(rootView, id);
      if (btnAddReturnMaterial == null) {
        break missingId;
      }

      id = R.id.btnClearSignature;
      MaterialButton btnClearSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSignature == null) {
        break missingId;
      }

      id = R.id.btnEvidenceCopy;
      MaterialButton btnEvidenceCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnEvidenceCopy == null) {
        break missingId;
      }

      id = R.id.btnEvidenceMapsAddress;
      MaterialButton btnEvidenceMapsAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnEvidenceMapsAddress == null) {
        break missingId;
      }

      id = R.id.btnEvidenceMapsCoordinate;
      MaterialButton btnEvidenceMapsCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (btnEvidenceMapsCoordinate == null) {
        break missingId;
      }

      id = R.id.btnEvidenceShare;
      MaterialButton btnEvidenceShare = ViewBindings.findChildViewById(rootView, id);
      if (btnEvidenceShare == null) {
        break missingId;
      }

      id = R.id.btnEvidenceWa;
      MaterialButton btnEvidenceWa = ViewBindings.findChildViewById(rootView, id);
      if (btnEvidenceWa == null) {
        break missingId;
      }

      id = R.id.btnOpenMaterial;
      Button btnOpenMaterial = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMaterial == null) {
        break missingId;
      }

      id = R.id.btnProcessDismantle;
      MaterialButton btnProcessDismantle = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessDismantle == null) {
        break missingId;
      }

      id = R.id.btnProvisioningSubmit;
      MaterialButton btnProvisioningSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnProvisioningSubmit == null) {
        break missingId;
      }

      id = R.id.btnRefreshDynamicEvidence;
      Button btnRefreshDynamicEvidence = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshDynamicEvidence == null) {
        break missingId;
      }

      id = R.id.btnRollbackDone;
      Button btnRollbackDone = ViewBindings.findChildViewById(rootView, id);
      if (btnRollbackDone == null) {
        break missingId;
      }

      id = R.id.btnSaveEvidence;
      Button btnSaveEvidence = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveEvidence == null) {
        break missingId;
      }

      // From here, the text inputs are looked up. The order of the checks decides which name
      // appears in the error: if both etEvidenceData and tvStockTableHint are absent, only
      // etEvidenceData is reported.
      id = R.id.etEvidenceData;
      TextInputEditText etEvidenceData = ViewBindings.findChildViewById(rootView, id);
      if (etEvidenceData == null) {
        break missingId;
      }

      id = R.id.etEvidenceKeterangan;
      TextInputEditText etEvidenceKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (etEvidenceKeterangan == null) {
        break missingId;
      }

      id = R.id.etEvidenceNowa;
      TextInputEditText etEvidenceNowa = ViewBindings.findChildViewById(rootView, id);
      if (etEvidenceNowa == null) {
        break missingId;
      }

      id = R.id.etEvidenceReport;
      TextInputEditText etEvidenceReport = ViewBindings.findChildViewById(rootView, id);
      if (etEvidenceReport == null) {
        break missingId;
      }

      id = R.id.etEvidenceTeam;
      AutoCompleteTextView etEvidenceTeam = ViewBindings.findChildViewById(rootView, id);
      if (etEvidenceTeam == null) {
        break missingId;
      }

      id = R.id.etProvisionAddressInline;
      TextInputEditText etProvisionAddressInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionAddressInline == null) {
        break missingId;
      }

      id = R.id.etProvisionAreaInline;
      TextInputEditText etProvisionAreaInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionAreaInline == null) {
        break missingId;
      }

      id = R.id.etProvisionAuthModeInline;
      TextInputEditText etProvisionAuthModeInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionAuthModeInline == null) {
        break missingId;
      }

      id = R.id.etProvisionBrandInline;
      TextInputEditText etProvisionBrandInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionBrandInline == null) {
        break missingId;
      }

      id = R.id.etProvisionCoordinateInline;
      TextInputEditText etProvisionCoordinateInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionCoordinateInline == null) {
        break missingId;
      }

      id = R.id.etProvisionEmailInline;
      TextInputEditText etProvisionEmailInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionEmailInline == null) {
        break missingId;
      }

      // These three lookups bind AutoCompleteTextView fields. A layout element of another EditText
      // type with the same ID passes the null check but fails the cast.
      id = R.id.etProvisionKabupatenInline;
      AutoCompleteTextView etProvisionKabupatenInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionKabupatenInline == null) {
        break missingId;
      }

      id = R.id.etProvisionKecamatanInline;
      AutoCompleteTextView etProvisionKecamatanInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionKecamatanInline == null) {
        break missingId;
      }

      id = R.id.etProvisionKelurahanInline;
      AutoCompleteTextView etProvisionKelurahanInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionKelurahanInline == null) {
        break missingId;
      }

      id = R.id.etProvisionNameInline;
      TextInputEditText etProvisionNameInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionNameInline == null) {
        break missingId;
      }

      id = R.id.etProvisionOdpInline;
      AutoCompleteTextView etProvisionOdpInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionOdpInline == null) {
        break missingId;
      }

      id = R.id.etProvisionPackageInline;
      AutoCompleteTextView etProvisionPackageInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionPackageInline == null) {
        break missingId;
      }

      id = R.id.etProvisionProvinsiInline;
      AutoCompleteTextView etProvisionProvinsiInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionProvinsiInline == null) {
        break missingId;
      }

      id = R.id.etProvisionRtInline;
      TextInputEditText etProvisionRtInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionRtInline == null) {
        break missingId;
      }

      id = R.id.etProvisionRwInline;
      TextInputEditText etProvisionRwInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionRwInline == null) {
        break missingId;
      }

      id = R.id.etProvisionSalesInline;
      TextInputEditText etProvisionSalesInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionSalesInline == null) {
        break missingId;
      }

      id = R.id.etProvisionServerInline;
      AutoCompleteTextView etProvisionServerInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionServerInline == null) {
        break missingId;
      }

      id = R.id.etProvisionTanggalPasangInline;
      TextInputEditText etProvisionTanggalPasangInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionTanggalPasangInline == null) {
        break missingId;
      }

      id = R.id.etProvisionTipeBayarInline;
      AutoCompleteTextView etProvisionTipeBayarInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionTipeBayarInline == null) {
        break missingId;
      }

      id = R.id.etProvisionTipeTempoInline;
      AutoCompleteTextView etProvisionTipeTempoInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionTipeTempoInline == null) {
        break missingId;
      }

      id = R.id.etProvisionWaInline;
      TextInputEditText etProvisionWaInline = ViewBindings.findChildViewById(rootView, id);
      if (etProvisionWaInline == null) {
        break missingId;
      }

      // The return-material inputs are looked up in alphabetical order by ID name, like the rest.
      // Inserting a new view anywhere in the sequence changes nothing else, as long as the
      // constructor call and parameter list gain it in the same position.
      id = R.id.etReturnCategory;
      AutoCompleteTextView etReturnCategory = ViewBindings.findChildViewById(rootView, id);
      if (etReturnCategory == null) {
        break missingId;
      }

      id = R.id.etReturnMaterialName;
      TextInputEditText etReturnMaterialName = ViewBindings.findChildViewById(rootView, id);
      if (etReturnMaterialName == null) {
        break missingId;
      }

      id = R.id.etReturnQty;
      TextInputEditText etReturnQty = ViewBindings.findChildViewById(rootView, id);
      if (etReturnQty == null) {
        break missingId;
      }

      id = R.id.etReturnRemark;
      TextInputEditText etReturnRemark = ViewBindings.findChildViewById(rootView, id);
      if (etReturnRemark == null) {
        break missingId;
      }

      id = R.id.etReturnSerial;
      TextInputEditText etReturnSerial = ViewBindings.findChildViewById(rootView, id);
      if (etReturnSerial == null) {
        break missingId;
      }

      id = R.id.etReturnUnit;
      AutoCompleteTextView etReturnUnit = ViewBindings.findChildViewById(rootView, id);
      if (etReturnUnit == null) {
        break missingId;
      }

      id = R.id.etStockMaterialFilter;
      TextInputEditText etStockMaterialFilter = ViewBindings.findChildViewById(rootView, id);
      if (etStockMaterialFilter == null) {
        break missingId;
      }

      // Only the HorizontalScrollView itself is bound here. Views inside it that have their own
      // IDs are looked up separately.
      id = R.id.hsvReturnMaterialTable;
      HorizontalScrollView hsvReturnMaterialTable = ViewBindings.findChildViewById(rootView, id);
      if (hsvReturnMaterialTable == null) {
        break missingId;
      }

      id = R.id.imgSignature;
      ImageView imgSignature = ViewBindings.findChildViewById(rootView, id);
      if (imgSignature == null) {
        break missingId;
      }

      id = R.id.layoutBtnDismantle;
      LinearLayout layoutBtnDismantle = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnDismantle == null) {
        break missingId;
      }

      id = R.id.layoutBtnProvisioning;
      LinearLayout layoutBtnProvisioning = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnProvisioning == null) {
        break missingId;
      }

      id = R.id.layoutBtnSimpanLaporan;
      LinearLayout layoutBtnSimpanLaporan = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnSimpanLaporan == null) {
        break missingId;
      }

      id = R.id.layoutDoneDetails;
      LinearLayout layoutDoneDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoneDetails == null) {
        break missingId;
      }

      id = R.id.layoutEvidenceDynamic;
      LinearLayout layoutEvidenceDynamic = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvidenceDynamic == null) {
        break missingId;
      }

      // The cast here targets android.widget.GridLayout, so an AndroidX GridLayout in the layout
      // would be found by ID but fail the cast.
      id = R.id.layoutEvidenceGallery;
      GridLayout layoutEvidenceGallery = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvidenceGallery == null) {
        break missingId;
      }

      id = R.id.layoutEvidenceHeaderTop;
      LinearLayout layoutEvidenceHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvidenceHeaderTop == null) {
        break missingId;
      }

      id = R.id.layoutInlineMaterialList;
      LinearLayout layoutInlineMaterialList = ViewBindings.findChildViewById(rootView, id);
      if (layoutInlineMaterialList == null) {
        break missingId;
      }

      id = R.id.layoutInlineMaterialSection;
      LinearLayout layoutInlineMaterialSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutInlineMaterialSection == null) {
        break missingId;
      }

      id = R.id.layoutLocationLoading;
      LinearLayout layoutLocationLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationLoading == null) {
        break missingId;
      }

      id = R.id.layoutMaterialInputSection;
      LinearLayout layoutMaterialInputSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaterialInputSection == null) {
        break missingId;
      }

      id = R.id.layoutMaterialList;
      LinearLayout layoutMaterialList = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaterialList == null) {
        break missingId;
      }

      id = R.id.layoutProvisioningButtons;
      LinearLayout layoutProvisioningButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutProvisioningButtons == null) {
        break missingId;
      }

      id = R.id.layoutProvisioningInline;
      LinearLayout layoutProvisioningInline = ViewBindings.findChildViewById(rootView, id);
      if (layoutProvisioningInline == null) {
        break missingId;
      }

      id = R.id.layoutReturnMaterialList;
      LinearLayout layoutReturnMaterialList = ViewBindings.findChildViewById(rootView, id);
      if (layoutReturnMaterialList == null) {
        break missingId;
      }

      id = R.id.layoutSignatureSection;
      LinearLayout layoutSignatureSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignatureSection == null) {
        break missingId;
      }

      id = R.id.layoutStockTableHeader;
      LinearLayout layoutStockTableHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutStockTableHeader == null) {
        break missingId;
      }

      id = R.id.progressBarEvidence;
      ProgressBar progressBarEvidence = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEvidence == null) {
        break missingId;
      }

      // The one lookup typed with an app class. Renaming or moving SignaturePadView requires
      // updating both the layout and this type.
      id = R.id.signaturePad;
      SignaturePadView signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.spinnerStatusEvidence;
      Spinner spinnerStatusEvidence = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStatusEvidence == null) {
        break missingId;
      }

      id = R.id.tilEvidenceKeterangan;
      TextInputLayout tilEvidenceKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (tilEvidenceKeterangan == null) {
        break missingId;
      }

      id = R.id.tilEvidenceReport;
      TextInputLayout tilEvidenceReport = ViewBindings.findChildViewById(rootView, id);
      if (tilEvidenceReport == null) {
        break missingId;
      }

      id = R.id.tilStockMaterialFilter;
      TextInputLayout tilStockMaterialFilter = ViewBindings.findChildViewById(rootView, id);
      if (tilStockMaterialFilter == null) {
        break missingId;
      }

      // The layout's toolbar must be the AppCompat class for this cast to succeed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBtnProvisioningLabel;
      TextView tvBtnProvisioningLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnProvisioningLabel == null) {
        break missingId;
      }

      id = R.id.tvDataStatusLabel;
      TextView tvDataStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDataStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvDoneEvidenceLabel;
      TextView tvDoneEvidenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneEvidenceLabel == null) {
        break missingId;
      }

      id = R.id.tvDoneMaterialLabel;
      TextView tvDoneMaterialLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneMaterialLabel == null) {
        break missingId;
      }

      id = R.id.tvDoneProvisioningInfo;
      TextView tvDoneProvisioningInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneProvisioningInfo == null) {
        break missingId;
      }

      id = R.id.tvDoneProvisioningLabel;
      TextView tvDoneProvisioningLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneProvisioningLabel == null) {
        break missingId;
      }

      id = R.id.tvDoneStatusInfo;
      TextView tvDoneStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneStatusInfo == null) {
        break missingId;
      }

      id = R.id.tvDoneTechnicalReport;
      TextView tvDoneTechnicalReport = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneTechnicalReport == null) {
        break missingId;
      }

      id = R.id.tvEvidenceDynamicHint;
      TextView tvEvidenceDynamicHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEvidenceDynamicHint == null) {
        break missingId;
      }

      id = R.id.tvEvidenceProject;
      TextView tvEvidenceProject = ViewBindings.findChildViewById(rootView, id);
      if (tvEvidenceProject == null) {
        break missingId;
      }

      id = R.id.tvEvidenceStatusLabel;
      TextView tvEvidenceStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEvidenceStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvEvidenceTicketId;
      TextView tvEvidenceTicketId = ViewBindings.findChildViewById(rootView, id);
      if (tvEvidenceTicketId == null) {
        break missingId;
      }

      id = R.id.tvEvidenceTim;
      TextView tvEvidenceTim = ViewBindings.findChildViewById(rootView, id);
      if (tvEvidenceTim == null) {
        break missingId;
      }

      id = R.id.tvEvidenceTipe;
      TextView tvEvidenceTipe = ViewBindings.findChildViewById(rootView, id);
      if (tvEvidenceTipe == null) {
        break missingId;
      }

      id = R.id.tvInlineMaterialTitle;
      TextView tvInlineMaterialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInlineMaterialTitle == null) {
        break missingId;
      }

      id = R.id.tvLocationLoadingMessage;
      TextView tvLocationLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationLoadingMessage == null) {
        break missingId;
      }

      id = R.id.tvNoEvidenceGallery;
      TextView tvNoEvidenceGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEvidenceGallery == null) {
        break missingId;
      }

      id = R.id.tvNoInlineMaterial;
      TextView tvNoInlineMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInlineMaterial == null) {
        break missingId;
      }

      id = R.id.tvNoMaterial;
      TextView tvNoMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMaterial == null) {
        break missingId;
      }

      id = R.id.tvNoReturnMaterial;
      TextView tvNoReturnMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReturnMaterial == null) {
        break missingId;
      }

      id = R.id.tvProvisioningHint;
      TextView tvProvisioningHint = ViewBindings.findChildViewById(rootView, id);
      if (tvProvisioningHint == null) {
        break missingId;
      }

      id = R.id.tvProvisioningStatusMikrotik;
      TextView tvProvisioningStatusMikrotik = ViewBindings.findChildViewById(rootView, id);
      if (tvProvisioningStatusMikrotik == null) {
        break missingId;
      }

      id = R.id.tvProvisioningStatusRadius;
      TextView tvProvisioningStatusRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvProvisioningStatusRadius == null) {
        break missingId;
      }

      id = R.id.tvReturnMaterialTitle;
      TextView tvReturnMaterialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnMaterialTitle == null) {
        break missingId;
      }

      id = R.id.tvSignatureError;
      TextView tvSignatureError = ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureError == null) {
        break missingId;
      }

      id = R.id.tvSignatureLabel;
      TextView tvSignatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureLabel == null) {
        break missingId;
      }

      // The last check. Reaching the return below means every lookup found a non-null view of the
      // expected type.
      id = R.id.tvStockTableHint;
      TextView tvStockTableHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStockTableHint == null) {
        break missingId;
      }

      // All views are known to be present, so the only failure left is the LinearLayout cast on
      // rootView. The arguments must keep the constructor's parameter order.
      return new ActivityEvidenceBinding((LinearLayout) rootView, btnAddReturnMaterial,
          btnClearSignature, btnEvidenceCopy, btnEvidenceMapsAddress, btnEvidenceMapsCoordinate,
          btnEvidenceShare, btnEvidenceWa, btnOpenMaterial, btnProcessDismantle,
          btnProvisioningSubmit, btnRefreshDynamicEvidence, btnRollbackDone, btnSaveEvidence,
          etEvidenceData, etEvidenceKeterangan, etEvidenceNowa, etEvidenceReport, etEvidenceTeam,
          etProvisionAddressInline, etProvisionAreaInline, etProvisionAuthModeInline,
          etProvisionBrandInline, etProvisionCoordinateInline, etProvisionEmailInline,
          etProvisionKabupatenInline, etProvisionKecamatanInline, etProvisionKelurahanInline,
          etProvisionNameInline, etProvisionOdpInline, etProvisionPackageInline,
          etProvisionProvinsiInline, etProvisionRtInline, etProvisionRwInline,
          etProvisionSalesInline, etProvisionServerInline, etProvisionTanggalPasangInline,
          etProvisionTipeBayarInline, etProvisionTipeTempoInline, etProvisionWaInline,
          etReturnCategory, etReturnMaterialName, etReturnQty, etReturnRemark, etReturnSerial,
          etReturnUnit, etStockMaterialFilter, hsvReturnMaterialTable, imgSignature,
          layoutBtnDismantle, layoutBtnProvisioning, layoutBtnSimpanLaporan, layoutDoneDetails,
          layoutEvidenceDynamic, layoutEvidenceGallery, layoutEvidenceHeaderTop,
          layoutInlineMaterialList, layoutInlineMaterialSection, layoutLocationLoading,
          layoutMaterialInputSection, layoutMaterialList, layoutProvisioningButtons,
          layoutProvisioningInline, layoutReturnMaterialList, layoutSignatureSection,
          layoutStockTableHeader, progressBarEvidence, signaturePad, spinnerStatusEvidence,
          tilEvidenceKeterangan, tilEvidenceReport, tilStockMaterialFilter, toolbar,
          tvBtnProvisioningLabel, tvDataStatusLabel, tvDoneEvidenceLabel, tvDoneMaterialLabel,
          tvDoneProvisioningInfo, tvDoneProvisioningLabel, tvDoneStatusInfo,
          tvDoneTechnicalReport, tvEvidenceDynamicHint, tvEvidenceProject, tvEvidenceStatusLabel,
          tvEvidenceTicketId, tvEvidenceTim, tvEvidenceTipe, tvInlineMaterialTitle,
          tvLocationLoadingMessage, tvNoEvidenceGallery, tvNoInlineMaterial, tvNoMaterial,
          tvNoReturnMaterial, tvProvisioningHint, tvProvisioningStatusMikrotik,
          tvProvisioningStatusRadius, tvReturnMaterialTitle, tvSignatureError, tvSignatureLabel,
          tvStockTableHint);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form, so a missing tvNoMaterial is reported as
    // com.obdatix.joblist:id/tvNoMaterial, not as an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, not as a checked exception, so callers
    // of inflate and bind get no compile-time prompt to handle it. The message is the fixed prefix
    // followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
