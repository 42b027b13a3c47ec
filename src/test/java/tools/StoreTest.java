/*
 * Checks the store tools over HTTP by fetching their pages and asserting on the HTML and script
 * text that comes back. Most tests request single panels with fixed store, language and archive
 * ids and look for the seeded values. Some follow a chain instead: the home page leads to the
 * archive list and then the publish wizard, and a tools menu or the admin console leads to its
 * items, their frames and their panels. Those chained tests keep one client per test, so every
 * page reached from a menu is fetched through the client that opened it. withCookies sends cookies
 * by hand for pages that read the wizard's state from cookies.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.find;
import static tools.Pages.frame;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** Part store: store creation, publishing, store style and store administration. */
class StoreTest {

    /**
     * Path prefix of the view servlets; tests append a view name and its query string.
     */
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";
    /**
     * The script redirect that a panel writes when it cannot show its data; tests assert on it
     * rather than on a status code.
     */
    private static final String ERROR_VIEW = "document.URL=\"/webapp/wcs/tools/servlet/SCWErrorView\"";

    /** A page fetched with the cookies that the wizard keeps in the browser. */
    private static String withCookies(String path, String cookies) throws Exception {
        // Fetched only for its URI, so that resolving an absolute path against it keeps the
        // scheme, host and port and replaces the path.
        URI base = Pages.fetch("/tools/SCWCommon").uri();
        // A client from newHttpClient has no cookie handler, so only the cookies passed in are
        // sent.
        HttpRequest request = HttpRequest.newBuilder(base.resolve(path)).header("Cookie", cookies).build();
        // Returns the body whatever the status; tests that need the status use Pages.fetch
        // instead.
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    void storeStylePagesShowTheirBundleTexts() throws Exception {
        // Language -1 gives the base texts; the template label keeps its {0} placeholder
        // unformatted for the page's script to fill.
        String color = Pages.get("/webapp/wcs/tools/StoreStyle/Color.jsp?storeId=10002&langId=-1");
        assertTrue(color.contains("<H1>Colors</H1>"), color);
        assertTrue(color.contains("var templateLabel = 'Color scheme {0}';"), color);
    }

    @Test
    void storeStyleNotebooksModelHoldsTheStoresColorsAndTheirBanners() throws Exception {
        // For store 10001 the model selects Classic and Green; each style lists the colors it
        // enables and each color lists its banners.
        String notebook = Pages.get(VIEWS + "NotebookView?XMLFile=devtools.StoreStyleNotebook&storeId=10001");
        assertTrue(notebook.contains("\"selections\": {\"StylePanelOptions\": \"Classic\", \"ColorPanelOptions\": \"Green\""), notebook);
        assertTrue(notebook.contains("\"Classic\": {\"enablesOptions\": new Array(\"Blue\", \"Green\", \"Sand\"), \"id\": \"Classic\", \"src\": \"$storeDir$/images/styles/classic.gif\"}"), notebook);
        assertTrue(notebook.contains("\"Sand\": {\"enablesOptions\": new Array(\"SandDunes\", \"SandShore\"), \"id\": \"Sand\", \"src\": \"$storeDir$/images/colors/sand.gif\"}"), notebook);
    }

    @Test
    void theHomePagesStoreArchivesOpenThePublishWizardOnTheArchiveChosen() throws Exception {
        // The home page opens the archive list in the content frame, and the list page holds the
        // publish button and the list frame.
        String home = Pages.get("/tools/Home?storeId=10001");
        String list = "/webapp/wcs/tools/servlet/NewDynamicListView?ActionXMLFile=devtools.sarList&cmd=SarListView";
        assertTrue(home.contains("top.setContent(\"Store Archives\", \"" + list + "\", false);"), home);
        String frame = Pages.get(list);
        // Publish acts on exactly one selected archive, and the list frame starts at index 0 with
        // 15 to a page.
        assertTrue(frame.contains("{name: \"sarPublishButton\", label: \"Publish\", action: \"basefrm.publishSar()\", selection: \"single\"}"), frame);
        assertTrue(frame.contains("src=\"/webapp/wcs/tools/servlet/SarListView?ActionXMLFile=devtools.sarList&amp;startindex=0&amp;listsize=15"), frame);
        // With start index 1 and two to a page, the page holds the second and third archives,
        // HomeGoodsStore and StorefrontAssets, and leaves out HarborHubExtension.
        String archives = Pages.get(VIEWS + "SarListView?startindex=1&listsize=2");
        assertTrue(archives.contains("<a href=\"javascript:publishSar(&#39;HomeGoodsStore.sar&#39;);\">HomeGoodsStore.sar</a>")
                && archives.contains(">StorefrontAssets.sar</a>") && !archives.contains(">HarborHubExtension.sar</a>"), archives);
        assertTrue(archives.contains("parent.setResultssize(3);"), archives);
        // three archives, two a page: two pages
        assertTrue(archives.contains("parent.set_t_page(2);"), archives);
        // publishSar builds the wizard URL from the archive name, encoded for the query string.
        assertTrue(archives.contains("WizardView?XMLFile=devtools.StorePublishWizard&sar=\" + encodeURIComponent(sar)"), archives);
        // The wizard opens on the options page, records the archive's file name in its model and
        // passes the archive to the parameters frame.
        String wizard = Pages.get(VIEWS + "WizardView?XMLFile=devtools.StorePublishWizard&sar=HomeGoodsStore.sar&storeArchiveFilename=HomeGoodsStore.sar");
        assertTrue(wizard.contains("<title>Publish a store archive</title>"), wizard);
        assertTrue(wizard.contains("page['url'] = 'StorePublishWizardOptionsView';\npage['name'] = 'StorePublishWizardOptions';"), wizard);
        assertTrue(wizard.contains("put(\"storeArchiveFilename\", \"HomeGoodsStore.sar\");"), wizard);
        assertTrue(wizard.contains("src=\"StorePublishWizardParametersView?sar=HomeGoodsStore.sar\""), wizard);
    }

    @Test
    void theStoreCreationWizardsFulfillmentPanelShowsItsTextsInTheRequestsLanguage() throws Exception {
        // Language -2 takes the stylesheet from the fr_FR directory; the Add and Remove buttons
        // act only while their class is enabled.
        String panel = Pages.get(VIEWS + "SCWFulfillmentView?langId=-2");
        assertTrue(panel.contains("<link rel=stylesheet href=\"/wcs/tools/common/fr_FR/centre.css\""), panel);
        assertTrue(panel.contains("<h1>Fulfillment</h1>"), panel);
        assertTrue(panel.contains("onClick=\"if(this.className=='enabled') addButtonAction();\">Add</button>"), panel);
        assertTrue(panel.contains("onClick=\"if(this.className=='enabled') removeButtonAction();\">Remove</button>"), panel);
        assertTrue(panel.contains("parent.changeSpecialText(\"Type a name and click %1Add%2;"), panel);
    }

    @Test
    void storeCreationWizardOffersTheSeededProfilesCatalogsPaymentsAndLanguages() throws Exception {
        // The wizard console is opened the way the accelerator opens it, for store type RPS.
        String wizard = Pages.get(VIEWS + "WizardView?XMLFile=contract.StoreCreationWizardConsole&fromAccelerator=true&storetype=RPS");
        assertTrue(wizard.contains("<title>Store Creation Wizard</title>") && wizard.contains("page.nlsName      = \"Shared Catalog\";"), wizard);
        // Type RPS offers store profiles 10011 and 10012, each with a description for the page's
        // script.
        String type = Pages.get(VIEWS + "SCWStoreTypeView?fromAccelerator=true&storetype=RPS");
        assertTrue(type.contains("<option value=\"10011\">Consumer store</option>")
                && type.contains("<option value=\"10012\">Business store</option>"), type);
        assertTrue(type.contains("descriptionArray[\"10011\"] = \"A store that sells to shoppers"), type);
        // By default the shared catalog panel offers None, already selected, as well as the seeded
        // catalog 10022.
        String catalog = Pages.get(VIEWS + "SCWSharedCatView");
        assertTrue(catalog.contains("<option value=\"none\" selected>None</option>")
                && catalog.contains("<option value=\"10022\">Industrial Supplies Catalog</option>"), catalog);
        // The payment panel lists card brands and currencies, and its COD hint keeps a %1
        // placeholder for the code.
        String payment = Pages.get(VIEWS + "SCWPaymentView");
        assertTrue(payment.contains("<option value=\"AMEX\">American Express</option>")
                && payment.contains("<option value=\"JPY\">Japanese Yen</option>"), payment);
        assertTrue(payment.contains("parent.changeSpecialText(\"Cash on delivery (%1)\", \"COD\")"), payment);
        // With the cookie, language -2 is selected and the other languages are named in French.
        String languages = withCookies("/tools/SCWLanguageSelection?langId=-2&mcurl=WizardView", "fromAcceleratorCookie=false");
        assertTrue(languages.contains("<OPTION value=-2 SELECTED>Français (France)</option>")
                && languages.contains("<OPTION value=-3>Allemand (Allemagne)</option>"), languages);
        // a browser's first request, which carries no cookies yet
        String firstVisit = Pages.get("/tools/SCWLanguageSelection?langId=-2&mcurl=WizardView");
        assertTrue(firstVisit.contains("<OPTION value=-2 SELECTED>Français (France)</option>"), firstVisit);
        // The summary shows the default store language by its name in that language.
        String summary = Pages.get(VIEWS + "SCWSummaryView?langId=-2");
        assertTrue(summary.contains("summaryArray[\"summaryDefaultStoreLang\"] = \"Français (France)\";"), summary);
        // The address frame fills the summary's city from organization 2002.
        String address = Pages.get(VIEWS + "SCWSummaryIframeView?orgID=2002");
        assertTrue(address.contains("parent.summaryArray[\"summaryOrgCity\"] = \"Baltimore\";"), address);
    }

    @Test
    void storeTypesComeFromTheRequestOrCookiesAndMustBeDescribedInTheLanguage() throws Exception {
        // Only profile 10011 has a French description, so in French it is the sole option and is
        // selected.
        String french = Pages.get("/tools/SCWStoreType?langId=-2&fromAccelerator=true&storetype=RPS");
        assertTrue(french.contains("<option value=\"10011\" selected>Magasin grand public</option>"), french);
        assertFalse(french.contains("10012"), french);
        // German has no described profile, while type XYZ has no configured profile; the two cases
        // give different messages.
        String german = Pages.get("/tools/SCWStoreType?langId=-3&fromAccelerator=true&storetype=RPS");
        assertTrue(german.contains("No store profile is described in this language."), german);
        String unknown = Pages.get("/tools/SCWStoreType?fromAccelerator=true&storetype=XYZ");
        assertTrue(unknown.contains("No store profile is configured for the store creation wizard."), unknown);
        // With no store type in the request, the types come from the storetype0..storetypeSize-1
        // cookies; B2B yields store 10002 and XYZ adds nothing.
        String cookies = withCookies("/tools/SCWStoreType", "storetypeSize=2; storetype0=B2B; storetype1=XYZ");
        assertTrue(cookies.contains("<option value=\"10002\" selected>Harbor Supply</option>"), cookies);
        // A store type in neither the request nor the cookies leads to the error view.
        assertTrue(Pages.get("/tools/SCWStoreType").contains(ERROR_VIEW));
    }

    @Test
    void wizardPanelsFollowTheirChoicesAndReportWhatIsMissing() throws Exception {
        // Without the empty choice, the French panel keeps its instructions but offers neither
        // None nor catalog 10022.
        String noNone = Pages.get("/tools/SCWSharedCat?langId=-2&fromAccelerator=true&includeEmptyCatalog=false");
        assertTrue(noNone.contains("var instructions = 'Select the catalog that the new store shares.';"), noNone);
        assertFalse(noNone.contains("value=\"none\"") || noNone.contains("10022"), noNone);
        // The same choice made by cookie, in German, leaves nothing to share, so the panel
        // redirects to the error view.
        String nothingToShare = withCookies("/tools/SCWSharedCat?langId=-3", "includeEmptyCatalogCookie=false");
        assertTrue(nothingToShare.contains(ERROR_VIEW), nothingToShare);
        // With the override cookie set, the panel shows the message and no brand selection.
        String override = withCookies("/tools/SCWPayment", "paymentOverrideCookie=true");
        assertTrue(override.contains("The payment server is not used for this store."), override);
        assertFalse(override.contains("selectPaymentBrand"), override);
        // An organization id given as the text "null", or a German summary, leads to the error
        // view.
        assertTrue(Pages.get("/tools/SCWSummaryIframe?orgID=null").contains(ERROR_VIEW));
        assertTrue(Pages.get("/tools/SCWSummary?langId=-3").contains(ERROR_VIEW));
    }

    @Test
    void publishWizardShowsTheArchiveParametersByTheirInputType() throws Exception {
        // Each archive parameter is drawn by its input type: a text field, an organization list, a
        // currency list, or a hidden store group shown as plain text.
        String home = Pages.get("/tools/StorePublishWizardParameters?sar=HomeGoodsStore.sar");
        assertTrue(home.contains("<INPUT NAME=\"storeId\" VALUE=\"HomeGoods\" SIZE=\"35\" id=\"storeParam0\" TITLE=\"Store identifier\">"), home);
        assertTrue(home.contains("<OPTION value=\"2001\" selected>Riverside Retail Co.</OPTION>"), home);
        assertFalse(home.contains("Acme Purchasing"), home);
        assertTrue(home.contains("<OPTION value=\"USD\" selected=\"selected\">US dollar</OPTION>"), home);
        assertTrue(home.contains("<nobr>&nbsp;B2C&nbsp;</nobr>") && home.contains("NAME=\"storeGroup\" VALUE=\"10000\" DISPLAY=\"no\""), home);
        // The extension archive describes its related stores by id, with organization,
        // distinguished name and directory, and offers organization 3011 rather than 2001.
        String hub = Pages.get("/tools/StorePublishWizardParameters?sar=HarborHubExtension.sar");
        assertTrue(hub.contains("storeValues[\"10002\"] = new storeVal(\"2002\", \"o=Harbor Supply Co.,o=Root Organization\", \"HarborSupply\""), hub);
        assertTrue(hub.contains("<OPTION value=\"10002\" selected>Harbor Supply</OPTION>"), hub);
        assertTrue(hub.contains("{entity:\"relatedStoreDir\", property:\"directory\"}"), hub);
        assertTrue(hub.contains("<OPTION value=\"3011\" selected>Acme Purchasing</OPTION>") && !hub.contains("Riverside Retail Co.</OPTION>"), hub);
        // Labels with a French text show it; the others keep the base text.
        String french = Pages.get("/tools/StorePublishWizardParameters?sar=HomeGoodsStore.sar&langId=-2");
        assertTrue(french.contains(">Identificateur du magasin</label>") && french.contains(">Store directory</label>"), french);
        // An archive with no parameters gives a message, and a missing archive gives status 500.
        assertTrue(Pages.get("/tools/StorePublishWizardParameters?sar=StorefrontAssets.sar").contains("This store archive has no parameters"));
        assertEquals(500, Pages.fetch("/tools/StorePublishWizardParameters?sar=Missing.sar").statusCode());
        // paramLength 2 writes parameterInfos 0 and 1 only, and the page shows the target store
        // directory.
        String options = Pages.get("/tools/StorePublishWizardOptions?paramLength=2");
        assertTrue(options.contains("document.writeln(parameterInfos[1].value);") && !options.contains("parameterInfos[2]"), options);
        assertTrue(options.contains("<I>target/stores/webapp/wcs/stores</I>"), options);
    }

    @Test
    void storeProfileAndBannerPanelsReadTheRequestStore() throws Exception {
        // The store name comes from the store's description in the request's language; in French
        // store 10002 has none, so the name is empty.
        String general = Pages.get("/tools/General?storeId=10002");
        assertTrue(general.contains("storeData.name = \"Harbor Supply\";"), general);
        String noDescription = Pages.get("/tools/General?storeId=10002&langId=-2");
        assertTrue(noDescription.contains("storeData.name = \"\";") && noDescription.contains("<h1>General</h1>"), noDescription);
        // The failure key selects the alert text, and the size limit, 720 by 90 here, depends on
        // the store.
        String banner = Pages.get(VIEWS + "StoreStyleWizardSchemePanelView?storeId=10002&success=n&key=_ERR_UPLOAD_FILESIZE_TOOBIG");
        assertTrue(banner.contains("The banner should be at most 720 pixels wide and 90 pixels high."), banner);
        assertTrue(banner.contains("alertDialog('The banner file is too large.');"), banner);
        // After an upload the panel records the temporary banner name with a lower-case extension,
        // from Top.JPG to .jpg, and store 10001's limit is 640 wide.
        String uploaded = Pages.get("/tools/Scheme?storeId=10001&success=y&uploadFileName=Top.JPG");
        assertTrue(uploaded.contains("parent.put(\"uploadedBannerName\",\"images/tmp.banner.jpg\");") && uploaded.contains("640 pixels wide"), uploaded);
        // Store 10011 gives status 500 on this panel.
        assertEquals(500, Pages.fetch("/tools/Scheme?storeId=10011").statusCode());
    }

    @Test
    void broadcastFormKeepsTheRequestValuesAndTargetsTheCheckedStoreStates() throws Exception {
        // With no store states in the request, both open and suspended stores are checked and the
        // target state passed on is -1.
        String all = Pages.get("/tools/BroadcastAdmin");
        assertTrue(all.contains("id=\"WCBroadcastAdmin_openStores\" value=\"1\"") && all.contains("id=\"WCBroadcastAdmin_suspendedStores\" value=\"1\""), all);
        assertTrue(all.contains("URLParam[\"targetStoreState\" + \"_\" + counter] = \"-1\";"), all);
        // Asking for closed stores alone unchecks open stores, and the subject comes back
        // HTML-escaped in its field.
        String closed = Pages.get("/tools/BroadcastAdmin?closedStores=1&subject=Closing%20%3Csoon%3E");
        assertTrue(closed.contains("id=\"WCBroadcastAdmin_openStores\" value=\"0\"") && closed.contains("id=\"WCBroadcastAdmin_closedStores\" value=\"1\""), closed);
        assertTrue(closed.contains("value=\"Closing &lt;soon&gt;\""), closed);
    }

    @Test
    void theStoreMenuAndTheConsoleOpenTheStoresProfileStyleArchivesAndBroadcast() throws Exception {
        // The same client fetches the menu and every page reached from it.
        HttpClient browser = Pages.browser();
        String menu = Pages.menu(browser, "storeId=10001&userId=-1000");
        String profile = Pages.get(browser, Pages.item(menu, "Store profile"));
        assertTrue(Pages.get(browser, frame(profile, "CONTENTS")).contains("storeData.name = \"Riverside Goods\";"), profile);
        String style = Pages.get(browser, Pages.item(menu, "Store style"));
        assertTrue(Pages.get(browser, frame(style, "CONTENTS")).contains("<H1>Colors</H1>"), style);
        // Store 10001's banner limit, 640 by 80, also shows in the style notebook's banner panel.
        assertTrue(Pages.get(browser, Pages.panel(style, "banner.title", "")).contains("at most 640 pixels wide and 80 pixels high"), style);
        String publish = Pages.get(browser, Pages.item(menu, "Publish a store archive"));
        assertTrue(publish.contains("NewDynamicListView?ActionXMLFile=devtools.sarList&cmd=SarListView"), publish);
        // a seller's representative has no Store menu
        String rep = Pages.get(frame(Pages.get("/tools/ToolsUI?storeId=10002&userId=1004"), "mccmenu"));
        assertFalse(rep.contains(">Store profile<"), rep);
        // The admin console menu is opened through the same client as the store menu.
        String console = Pages.menu(browser, "XMLFile=adminconsole.AdminConsole");
        String broadcast = Pages.get(browser, Pages.item(console, "Broadcast a message"));
        // The broadcast page's Send button calls send in its CONTENTS frame.
        assertTrue(broadcast.contains("onclick=\"with (parent) { CONTENTS.send() }\">Send</button>"), broadcast);
        assertTrue(Pages.get(browser, frame(broadcast, "CONTENTS")).contains("Administrators of suspended stores"), broadcast);
    }

    @Test
    void theStoreCreationWizardAsksForTheGeneralDataThatItsLaterPanelsShow() throws Exception {
        HttpClient browser = Pages.browser();
        String console = Pages.menu(browser, "XMLFile=adminconsole.AdminConsole");
        // Create a store is reached from the console, not from a fixed view URL.
        String wizard = Pages.get(browser, Pages.item(console, "Create a store"));
        // the general panel comes before the fulfillment panel, which reads its store name
        assertTrue(wizard.indexOf("'SCWGeneralView'") > 0 && wizard.indexOf("'SCWGeneralView'") < wizard.indexOf("'SCWFulfillmentView'"), wizard);
        // The general panel offers the organizations and currencies and puts its form data in the
        // wizard model under SWCGeneral.
        String general = Pages.get(browser, Pages.panel(wizard, "SCWGeneral", ""));
        assertTrue(general.contains("<option value=\"2002\">Harbor Supply Co.</option>") && general.contains("<option value=\"EUR\">Euro</option>"), general);
        assertTrue(general.contains("parent.put(\"SWCGeneral\", general);"), general);
        // the shared catalog's owner, for the summary, and the address of the organization chosen
        assertTrue(general.contains("sharedOwners[\"10022\"] = \"Harbor Supply Co.\";"), general);
        // The organization id is read from the panel's own option, so that the address check
        // follows what the panel offers; here it resolves to 2002 and Baltimore.
        String address = Pages.get(browser, VIEWS + "SCWSummaryIframeView?orgID=" + find(general, "<option value=\"(\\d+)\">Harbor Supply Co.<"));
        assertTrue(address.contains("parent.summaryArray[\"summaryOrgCity\"] = \"Baltimore\";"), address);
    }
}
