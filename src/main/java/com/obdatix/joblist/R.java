package com.obdatix.joblist;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f050021;
        public static int login_bg_end = 0x7f050060;
        public static int login_bg_start = 0x7f050061;
        public static int login_field_border = 0x7f050062;
        public static int login_subtitle = 0x7f050063;
        public static int login_title = 0x7f050064;
        public static int primary_dark = 0x7f0502f2;
        public static int primary_orange = 0x7f0502f7;
        public static int secondary_orange = 0x7f0502fe;
        public static int status_baru = 0x7f050303;
        public static int status_cancel = 0x7f050304;
        public static int status_done = 0x7f050305;
        public static int status_open = 0x7f050306;
        public static int status_pending = 0x7f050307;
        public static int status_prioritas = 0x7f050308;
        public static int textinput_box_background = 0x7f05030f;
        public static int textinput_box_stroke = 0x7f050310;
        public static int textinput_end_icon_tint = 0x7f050311;
        public static int white = 0x7f050314;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_chip = 0x7f070079;
        public static int bg_gradient_orange = 0x7f07007a;
        public static int bg_login_web = 0x7f07007b;
        public static int bg_signature_pad_border = 0x7f07007c;
        public static int bg_spinner = 0x7f07007d;
        public static int bg_stock_serial_badge = 0x7f07007e;
        public static int bg_stock_table_body_cell = 0x7f07007f;
        public static int bg_stock_table_body_cell_left_accent = 0x7f070080;
        public static int bg_stock_table_header_cell = 0x7f070081;
        public static int btn_rounded_transparent = 0x7f07008a;
        public static int gradient_header = 0x7f070090;
        public static int ic_launcher_foreground_inset = 0x7f07009b;
        public static int rounded_card_bg = 0x7f0700ec;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_dashboard = 0x7f08003c;
        public static int action_filter = 0x7f08003e;
        public static int action_logout = 0x7f080040;
        public static int action_refresh_web = 0x7f080046;
        public static int action_toggle_view_mode = 0x7f080048;
        public static int btnAction = 0x7f080067;
        public static int btnAddProject = 0x7f080068;
        public static int btnAddReturnMaterial = 0x7f080069;
        public static int btnAddTemplate = 0x7f08006a;
        public static int btnAssign = 0x7f08006b;
        public static int btnAssignSubmit = 0x7f08006c;
        public static int btnBack = 0x7f08006d;
        public static int btnClearSignature = 0x7f08006e;
        public static int btnConfirmAllIncoming = 0x7f08006f;
        public static int btnCopy = 0x7f080070;
        public static int btnCopyDuplicateCsv = 0x7f080071;
        public static int btnCopyDuplicateTxt = 0x7f080072;
        public static int btnCustomersBack = 0x7f080073;
        public static int btnDelete = 0x7f080074;
        public static int btnDeleteProject = 0x7f080075;
        public static int btnEdit = 0x7f080076;
        public static int btnEditProject = 0x7f080077;
        public static int btnEditor = 0x7f080078;
        public static int btnEditorAddRow = 0x7f080079;
        public static int btnEditorBatchApply = 0x7f08007a;
        public static int btnEditorReload = 0x7f08007b;
        public static int btnEvidenceCopy = 0x7f08007c;
        public static int btnEvidenceMapsAddress = 0x7f08007d;
        public static int btnEvidenceMapsCoordinate = 0x7f08007e;
        public static int btnEvidenceShare = 0x7f08007f;
        public static int btnEvidenceWa = 0x7f080080;
        public static int btnExport = 0x7f080081;
        public static int btnFilter = 0x7f080082;
        public static int btnImportFilePreview = 0x7f080083;
        public static int btnImportFileSubmit = 0x7f080084;
        public static int btnImportShowFullDuplicates = 0x7f080085;
        public static int btnImportSubmit = 0x7f080086;
        public static int btnInputKmz = 0x7f080087;
        public static int btnInputTiket = 0x7f080088;
        public static int btnKelola = 0x7f080089;
        public static int btnLoadTemplates = 0x7f08008a;
        public static int btnLogin = 0x7f08008b;
        public static int btnLokasi = 0x7f08008c;
        public static int btnMapsAddress = 0x7f08008d;
        public static int btnMapsCoordinate = 0x7f08008e;
        public static int btnMaterial = 0x7f08008f;
        public static int btnOdpBack = 0x7f080090;
        public static int btnOdpNext = 0x7f080091;
        public static int btnOpenMaterial = 0x7f080092;
        public static int btnPickImportFile = 0x7f080093;
        public static int btnPickKmz = 0x7f080094;
        public static int btnProcessDismantle = 0x7f080095;
        public static int btnProject = 0x7f080096;
        public static int btnProvisioningSubmit = 0x7f080097;
        public static int btnQodp = 0x7f080098;
        public static int btnRefresh = 0x7f080099;
        public static int btnRefreshDynamicEvidence = 0x7f08009a;
        public static int btnRefreshMaterial = 0x7f08009b;
        public static int btnRollbackDone = 0x7f08009c;
        public static int btnSave = 0x7f08009d;
        public static int btnSaveEvidence = 0x7f08009e;
        public static int btnSaveProvisioning = 0x7f08009f;
        public static int btnSaveTemplates = 0x7f0800a0;
        public static int btnServerNext = 0x7f0800a1;
        public static int btnShare = 0x7f0800a2;
        public static int btnShareDuplicateCsv = 0x7f0800a3;
        public static int btnShareDuplicateTxt = 0x7f0800a4;
        public static int btnUploadKmz = 0x7f0800a5;
        public static int btnUsePassword = 0x7f0800a6;
        public static int btnWa = 0x7f0800a7;
        public static int cbFormDismantle = 0x7f0800ad;
        public static int cbFormMaterialControl = 0x7f0800ae;
        public static int cbFormProvisioning = 0x7f0800af;
        public static int cbFormSignature = 0x7f0800b0;
        public static int cbImportSkipDbDuplicate = 0x7f0800b1;
        public static int cbImportSkipHeader = 0x7f0800b2;
        public static int cbSelect = 0x7f0800b3;
        public static int cbSelectAll = 0x7f0800b4;
        public static int cbTypeDismantle = 0x7f0800b5;
        public static int cbTypeInstallasi = 0x7f0800b6;
        public static int cbTypeMaintenance = 0x7f0800b7;
        public static int cbTypeMigrasi = 0x7f0800b8;
        public static int containerTemplates = 0x7f0800cf;
        public static int contentLayout = 0x7f0800d1;
        public static int etAssignJobIds = 0x7f080107;
        public static int etCredential = 0x7f080108;
        public static int etData = 0x7f080109;
        public static int etEditorSearch = 0x7f08010a;
        public static int etEvidenceData = 0x7f08010b;
        public static int etEvidenceKeterangan = 0x7f08010c;
        public static int etEvidenceNowa = 0x7f08010d;
        public static int etEvidenceReport = 0x7f08010e;
        public static int etEvidenceTeam = 0x7f08010f;
        public static int etFormProjectName = 0x7f080110;
        public static int etImportColumnIndex = 0x7f080111;
        public static int etImportLines = 0x7f080112;
        public static int etImportProject = 0x7f080113;
        public static int etImportStatus = 0x7f080114;
        public static int etImportTim = 0x7f080115;
        public static int etImportTipe = 0x7f080116;
        public static int etMaterialFilter = 0x7f080117;
        public static int etNowa = 0x7f080118;
        public static int etOperInfo = 0x7f080119;
        public static int etOperNote = 0x7f08011a;
        public static int etOperQty = 0x7f08011b;
        public static int etOperTarget = 0x7f08011c;
        public static int etProvisionAddress = 0x7f08011d;
        public static int etProvisionAddressInline = 0x7f08011e;
        public static int etProvisionArea = 0x7f08011f;
        public static int etProvisionAreaInline = 0x7f080120;
        public static int etProvisionAuthModeInline = 0x7f080121;
        public static int etProvisionBrand = 0x7f080122;
        public static int etProvisionBrandInline = 0x7f080123;
        public static int etProvisionCoordinateInline = 0x7f080124;
        public static int etProvisionCoordinates = 0x7f080125;
        public static int etProvisionCustomerName = 0x7f080126;
        public static int etProvisionEmail = 0x7f080127;
        public static int etProvisionEmailInline = 0x7f080128;
        public static int etProvisionKabupatenInline = 0x7f080129;
        public static int etProvisionKecamatanInline = 0x7f08012a;
        public static int etProvisionKelurahanInline = 0x7f08012b;
        public static int etProvisionNameInline = 0x7f08012c;
        public static int etProvisionOdp = 0x7f08012d;
        public static int etProvisionOdpInline = 0x7f08012e;
        public static int etProvisionPackage = 0x7f08012f;
        public static int etProvisionPackageInline = 0x7f080130;
        public static int etProvisionProject = 0x7f080131;
        public static int etProvisionProvinsiInline = 0x7f080132;
        public static int etProvisionRtInline = 0x7f080133;
        public static int etProvisionRwInline = 0x7f080134;
        public static int etProvisionSalesInline = 0x7f080135;
        public static int etProvisionServer = 0x7f080136;
        public static int etProvisionServerInline = 0x7f080137;
        public static int etProvisionTanggalPasangInline = 0x7f080138;
        public static int etProvisionTeam = 0x7f080139;
        public static int etProvisionTipeBayarInline = 0x7f08013a;
        public static int etProvisionTipeTempoInline = 0x7f08013b;
        public static int etProvisionWaInline = 0x7f08013c;
        public static int etProvisionWhatsapp = 0x7f08013d;
        public static int etReturnCategory = 0x7f08013e;
        public static int etReturnMaterialName = 0x7f08013f;
        public static int etReturnQty = 0x7f080140;
        public static int etReturnRemark = 0x7f080141;
        public static int etReturnSerial = 0x7f080142;
        public static int etReturnUnit = 0x7f080143;
        public static int etSearch = 0x7f080144;
        public static int etStockMaterialFilter = 0x7f080145;
        public static int etTplDismantle = 0x7f080146;
        public static int etTplInstallasi = 0x7f080147;
        public static int etTplMaintenance = 0x7f080148;
        public static int etTplMigrasi = 0x7f080149;
        public static int fabAdd = 0x7f08014d;
        public static int fragmentContainer = 0x7f08015c;
        public static int headerLayout = 0x7f080168;
        public static int headerRow = 0x7f080169;
        public static int hsvReturnMaterialTable = 0x7f080171;
        public static int imgSignature = 0x7f080178;
        public static int layoutBtnDismantle = 0x7f080186;
        public static int layoutBtnProvisioning = 0x7f080187;
        public static int layoutBtnSimpanLaporan = 0x7f080188;
        public static int layoutContent = 0x7f080189;
        public static int layoutCustomersList = 0x7f08018a;
        public static int layoutCustomersStep = 0x7f08018b;
        public static int layoutDoneDetails = 0x7f08018c;
        public static int layoutEditorRows = 0x7f08018d;
        public static int layoutEvidenceDynamic = 0x7f08018e;
        public static int layoutEvidenceGallery = 0x7f08018f;
        public static int layoutEvidenceHeaderTop = 0x7f080190;
        public static int layoutIncomingCards = 0x7f080191;
        public static int layoutInlineMaterialList = 0x7f080192;
        public static int layoutInlineMaterialSection = 0x7f080193;
        public static int layoutLoading = 0x7f080194;
        public static int layoutLocationLoading = 0x7f080195;
        public static int layoutMatDismG1 = 0x7f080196;
        public static int layoutMatDismG2 = 0x7f080197;
        public static int layoutMatInstallG1 = 0x7f080198;
        public static int layoutMatInstallG2 = 0x7f080199;
        public static int layoutMatMaintG1 = 0x7f08019a;
        public static int layoutMatMaintG2 = 0x7f08019b;
        public static int layoutMatMigrasiG1 = 0x7f08019c;
        public static int layoutMatMigrasiG2 = 0x7f08019d;
        public static int layoutMaterialInputSection = 0x7f08019e;
        public static int layoutMaterialList = 0x7f08019f;
        public static int layoutMaterialTable = 0x7f0801a0;
        public static int layoutOdpList = 0x7f0801a1;
        public static int layoutOdpStep = 0x7f0801a2;
        public static int layoutProvisioningButtons = 0x7f0801a3;
        public static int layoutProvisioningInline = 0x7f0801a4;
        public static int layoutRatingTable = 0x7f0801a5;
        public static int layoutRatingTeamTable = 0x7f0801a6;
        public static int layoutReturnMaterialList = 0x7f0801a7;
        public static int layoutServerList = 0x7f0801a8;
        public static int layoutServerStep = 0x7f0801a9;
        public static int layoutSignatureSection = 0x7f0801aa;
        public static int layoutStatusStats = 0x7f0801ab;
        public static int layoutStatusTable = 0x7f0801ac;
        public static int layoutStepIndicator = 0x7f0801ad;
        public static int layoutStockTableHeader = 0x7f0801ae;
        public static int layoutTypeStats = 0x7f0801af;
        public static int layoutTypeTable = 0x7f0801b0;
        public static int pbLoading = 0x7f080224;
        public static int progressAssign = 0x7f08022c;
        public static int progressBar = 0x7f08022d;
        public static int progressBarEvidence = 0x7f08022e;
        public static int progressBarProvisioning = 0x7f08022f;
        public static int progressEditor = 0x7f080230;
        public static int progressImport = 0x7f080231;
        public static int progressKelola = 0x7f080232;
        public static int progressKmz = 0x7f080233;
        public static int progressMaterial = 0x7f080234;
        public static int progressProjects = 0x7f080235;
        public static int progressQodp = 0x7f080236;
        public static int recyclerProjects = 0x7f08023c;
        public static int recyclerView = 0x7f08023d;
        public static int scrollGeneral = 0x7f08024c;
        public static int scrollMaterial = 0x7f08024f;
        public static int scrollTemplates = 0x7f080250;
        public static int scrollTypes = 0x7f080251;
        public static int signaturePad = 0x7f080267;
        public static int spinnerAssignStatus = 0x7f080273;
        public static int spinnerAssignTeam = 0x7f080274;
        public static int spinnerMonth = 0x7f080275;
        public static int spinnerProject = 0x7f080276;
        public static int spinnerStatus = 0x7f080277;
        public static int spinnerStatusEvidence = 0x7f080278;
        public static int spinnerTim = 0x7f080279;
        public static int spinnerTipe = 0x7f08027a;
        public static int spinnerUsername = 0x7f08027b;
        public static int spinnerYear = 0x7f08027c;
        public static int swipeProjects = 0x7f080292;
        public static int swipeRefresh = 0x7f080293;
        public static int tabLayout = 0x7f080294;
        public static int tabProjectForm = 0x7f080296;
        public static int tilCredential = 0x7f0802b4;
        public static int tilData = 0x7f0802b5;
        public static int tilEvidenceKeterangan = 0x7f0802b6;
        public static int tilEvidenceReport = 0x7f0802b7;
        public static int tilNowa = 0x7f0802b8;
        public static int tilStockMaterialFilter = 0x7f0802b9;
        public static int toolbar = 0x7f0802bf;
        public static int tvBtnProvisioningLabel = 0x7f0802cb;
        public static int tvCreated = 0x7f0802cc;
        public static int tvCreatedAt = 0x7f0802cd;
        public static int tvCustomersTitle = 0x7f0802ce;
        public static int tvDashboardTitle = 0x7f0802cf;
        public static int tvData = 0x7f0802d0;
        public static int tvDataStatusLabel = 0x7f0802d1;
        public static int tvDismantle = 0x7f0802d2;
        public static int tvDoneEvidenceLabel = 0x7f0802d3;
        public static int tvDoneMaterialLabel = 0x7f0802d4;
        public static int tvDoneProvisioningInfo = 0x7f0802d5;
        public static int tvDoneProvisioningLabel = 0x7f0802d6;
        public static int tvDoneStatusInfo = 0x7f0802d7;
        public static int tvDoneTechnicalReport = 0x7f0802d8;
        public static int tvEditorBatchResult = 0x7f0802d9;
        public static int tvEmpty = 0x7f0802da;
        public static int tvEmptyIncoming = 0x7f0802db;
        public static int tvEmptyMaterial = 0x7f0802dc;
        public static int tvEvidenceDynamicHint = 0x7f0802dd;
        public static int tvEvidenceProject = 0x7f0802de;
        public static int tvEvidenceStatusLabel = 0x7f0802df;
        public static int tvEvidenceTicketId = 0x7f0802e0;
        public static int tvEvidenceTim = 0x7f0802e1;
        public static int tvEvidenceTipe = 0x7f0802e2;
        public static int tvId = 0x7f0802e3;
        public static int tvImportFileName = 0x7f0802e4;
        public static int tvImportPreview = 0x7f0802e5;
        public static int tvImportResult = 0x7f0802e6;
        public static int tvInlineMaterialTitle = 0x7f0802e7;
        public static int tvKeterangan = 0x7f0802e8;
        public static int tvKmzResult = 0x7f0802e9;
        public static int tvKmzSelected = 0x7f0802ea;
        public static int tvLoadingMessage = 0x7f0802eb;
        public static int tvLocationLoadingMessage = 0x7f0802ec;
        public static int tvLoginHint = 0x7f0802ed;
        public static int tvMaterialControl = 0x7f0802ee;
        public static int tvMonthYear = 0x7f0802ef;
        public static int tvNoEvidenceGallery = 0x7f0802f0;
        public static int tvNoInlineMaterial = 0x7f0802f1;
        public static int tvNoMaterial = 0x7f0802f2;
        public static int tvNoReturnMaterial = 0x7f0802f3;
        public static int tvNowa = 0x7f0802f4;
        public static int tvProject = 0x7f0802f5;
        public static int tvProjectName = 0x7f0802f6;
        public static int tvProvisionTicketId = 0x7f0802f7;
        public static int tvProvisioning = 0x7f0802f8;
        public static int tvProvisioningHint = 0x7f0802f9;
        public static int tvProvisioningStatusMikrotik = 0x7f0802fa;
        public static int tvProvisioningStatusRadius = 0x7f0802fb;
        public static int tvReport = 0x7f0802fc;
        public static int tvReturnMaterialTitle = 0x7f0802fd;
        public static int tvRunning = 0x7f0802fe;
        public static int tvSelectedProject = 0x7f0802ff;
        public static int tvSignature = 0x7f080300;
        public static int tvSignatureError = 0x7f080301;
        public static int tvSignatureLabel = 0x7f080302;
        public static int tvStatus = 0x7f080303;
        public static int tvStep1 = 0x7f080304;
        public static int tvStep2 = 0x7f080305;
        public static int tvStep3 = 0x7f080306;
        public static int tvStockTableHint = 0x7f080307;
        public static int tvStop = 0x7f080308;
        public static int tvStopLabel = 0x7f080309;
        public static int tvTim = 0x7f08030a;
        public static int tvTipe = 0x7f08030b;
        public static int tvTipeAktif = 0x7f08030c;
        public static int tvTotalItem = 0x7f08030d;
        public static int tvTotalJenis = 0x7f08030e;
        public static int tvUserAkses = 0x7f08030f;
        public static int tvUserName = 0x7f080310;
        public static int tvWaktu = 0x7f080311;
        public static int webView = 0x7f080320;
        public static int webviewMaps = 0x7f080321;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_add_edit_job = 0x7f0b001c;
        public static int activity_assign = 0x7f0b001d;
        public static int activity_dashboard = 0x7f0b001e;
        public static int activity_detail_job = 0x7f0b001f;
        public static int activity_editor = 0x7f0b0020;
        public static int activity_evidence = 0x7f0b0021;
        public static int activity_import = 0x7f0b0022;
        public static int activity_kelola = 0x7f0b0023;
        public static int activity_kmz_upload = 0x7f0b0024;
        public static int activity_login = 0x7f0b0025;
        public static int activity_main = 0x7f0b0026;
        public static int activity_material = 0x7f0b0027;
        public static int activity_provisioning = 0x7f0b0028;
        public static int activity_qodp = 0x7f0b0029;
        public static int activity_ticket_maps = 0x7f0b002a;
        public static int activity_web_module = 0x7f0b002b;
        public static int dialog_filter = 0x7f0b003c;
        public static int dialog_oper_material = 0x7f0b003d;
        public static int dialog_project_form = 0x7f0b003e;
        public static int fragment_projects_list = 0x7f0b003f;
        public static int fragment_report_template = 0x7f0b0040;
        public static int item_dropdown_location = 0x7f0b0043;
        public static int item_job = 0x7f0b0044;
        public static int row_project_item = 0x7f0b007e;

        private layout() {
        }
    }

    public static final class menu {
        public static int main_menu = 0x7f0d0000;
        public static int web_module_menu = 0x7f0d0001;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;

        private mipmap() {
        }
    }

    public static final class string {
        public static int add_ticket = 0x7f10001b;
        public static int app_name = 0x7f10001d;
        public static int cancel = 0x7f10002c;
        public static int confirm_delete = 0x7f100031;
        public static int confirm_logout = 0x7f100032;
        public static int delete = 0x7f100033;
        public static int edit = 0x7f100034;
        public static int edit_ticket = 0x7f100035;
        public static int error_connection = 0x7f100037;
        public static int filter = 0x7f10003c;
        public static int loading = 0x7f100040;
        public static int login = 0x7f100041;
        public static int logout = 0x7f100042;
        public static int no_data = 0x7f1000a7;
        public static int password = 0x7f1000a8;
        public static int save = 0x7f1000ae;
        public static int switch_to_desktop = 0x7f1000b6;
        public static int switch_to_mobile = 0x7f1000b7;
        public static int username = 0x7f1000b8;
        public static int web_mode_desktop = 0x7f1000b9;
        public static int web_mode_mobile = 0x7f1000ba;

        private string() {
        }
    }

    public static final class style {
        public static int ThemeOverlay_JoblistApp_ToolbarPopup = 0x7f11027c;
        public static int Theme_JoblistApp = 0x7f110227;
        public static int Widget_JoblistApp_Dropdown_Uniform = 0x7f11033b;
        public static int Widget_JoblistApp_Input_Multiline = 0x7f11033c;
        public static int Widget_JoblistApp_Input_Uniform = 0x7f11033d;
        public static int Widget_JoblistApp_TextInputLayout_Dropdown_Uniform = 0x7f11033e;
        public static int Widget_JoblistApp_TextInputLayout_Uniform = 0x7f11033f;

        private style() {
        }
    }
}
