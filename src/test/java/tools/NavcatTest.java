/*
 * Drives the sales catalog tool pages over HTTP against seeded stores, catalogs, categories,
 * display templates and users, and checks literal fragments of the HTML and script they render.
 * Some tests follow the pages' own links: they pull a URL out of one response with a regex, fetch
 * it next, and reuse one client for the whole chain. Other tests fetch view URLs directly with
 * query parameters. The assertions match exact spacing, quoting and attribute order, so any change
 * in how a page is rendered breaks them.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.find;

import java.net.http.HttpClient;

import org.junit.jupiter.api.Test;

/** Part navcat: the sales catalog tools (catalogs, their category tree, searches and display pages). */
class NavcatTest {

    /**
     * Prefix of the tool servlet paths; every view name in this class is appended to it, so it has
     * to keep its trailing slash.
     */
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    /**
     * Follows the create button from store 10002's button frame to the dialog and then to its
     * content frame, so it checks the links the pages write as well as the content. It then
     * fetches store 10001's content directly to show that the language list depends on the store.
     */
    @Test
    void newSalesCatalogOffersEachLanguageOfTheStore() throws Exception {
        HttpClient browser = Pages.browser();
        String buttons = Pages.get(browser, VIEWS + "NavCatCatalogListButtons?storeId=10002");
        // The captured group is the bare servlet path, so the create action has to be appended
        // here.
        String dialog = Pages.get(browser, find(buttons, "\"(/webapp/wcs/tools/servlet/NavCatCatalogCreateDialog)\"") + "?actionCmd=create");
        String content = Pages.get(browser, find(dialog, "SRC=\"(/webapp/wcs/tools/servlet/NavCatCatalogCreateContent)\""));
        // The script array entry and the option share language value -3, which the option labels
        // German (Germany); store 10002 offers that language.
        assertTrue(content.contains("vLanguages[2] = new descriptionObject(\"-3\");"), content);
        assertTrue(content.contains("<OPTION VALUE=\"-3\">German (Germany)"), content);
        // Fetched without the browser client and for store 10001. It has to list French (France)
        // as -2 and contain no "-3" at all, so the other store's language showing up here fails
        // the test.
        String riverside = Pages.get(VIEWS + "NavCatCatalogCreateContent?storeId=10001");
        assertTrue(riverside.contains("<OPTION VALUE=\"-2\">French (France)") && !riverside.contains("\"-3\""), riverside);
    }

    /**
     * Opens the design frameset the way the menu does: menu item, then list frame, then a POST
     * whose body is built from values scraped from both pages.
     */
    @Test
    void designFramesShowTheCatalogsTreeAndBrowseAnotherCatalogsCategoriesAndEntries() throws Exception {
        HttpClient browser = Pages.browser();
        String salesCatalogs = Pages.get(browser, CatalogTest.menuItem(browser, "Sales catalogs"));
        // The pattern takes the SRC of the frame named catalogListContents; [^>]* lets other
        // attributes stand between NAME and SRC as long as they are in the same tag.
        String list = Pages.get(browser, find(salesCatalogs, "NAME=catalogListContents [^>]*SRC=\"([^\"]*)\""));
        // The catalog's link (modelCatalog) posts the catalog as rfnbr, with the list frameset's setting, to the design frames.
        String frames = Pages.post(browser, find(list, "var url = \"(/webapp/wcs/tools/servlet/NavCatDialog)\""), "rfnbr="
                + find(list, "\"javascript:modelCatalog\\((10002)\\)\"") + "&displayNumberOfProducts="
                + find(salesCatalogs, "var bDisplayNumberOfProducts = (\\w+);") + "&ExtFunctionSKU=false");
        // Both script variables show that the posted rfnbr reached the frameset and that this
        // session gets an editable tree rather than the view-only one checked at the end.
        assertTrue(frames.contains("var currentTargetDetailCatalog = 10002;") && frames.contains("var bStoreViewOnly = false;"), frames);
        // The sales catalog's own tree, with the number of entries of each category.
        String target = Pages.get(browser, find(frames, "NAME=targetTreeFrame [^>]*SRC=\"([^\"]*)\""));
        // The root node has ID 0 and STOREID 10001, the store that lists catalog 10002 as its own
        // in the list test below.
        assertTrue(target.contains("<DIV CLASS=node ID=\"0\" LOCK=\"false\" STOREID=\"10001\">"), target);
        // The number in parentheses after each category name is its entry count: 2 for SpringSale,
        // 1 for GardenTools.
        assertTrue(target.contains(">SpringSale</A><SPAN>&nbsp;(2)</SPAN>") && target.contains(">GardenTools</A><SPAN>&nbsp;(1)</SPAN>"), target);
        // The source side: the store's catalogs, then the chosen one's tree, then a category's entries.
        String catalogs = Pages.get(browser, find(frames, "NAME=sourceTreeFrame [^>]*SRC=\"([^\"]*)\""));
        // The source frame lists the store's catalogs as displayLink calls; catalog 10001 is one
        // of them.
        assertTrue(catalogs.contains("\"javascript:displayLink(10001)\""), catalogs);
        // Fetched directly with a categoryId, as a click in the catalog list would open it, so the
        // tree opens at category 20004.
        String source = Pages.get(browser, VIEWS + "NavCatTree?catalogId=10001&categoryId=20004");
        assertTrue(source.contains("ID=\"20004\" LOCK=\"false\" STOREID=\"10001\"><SPAN>&#9656;&nbsp;</SPAN><A HREF=\"#\" ONCLICK=\"return choose(this.parentNode);\">Cookware</A>"), source);
        // The script addresses the chosen node 20004, and a category named Clearance is not in
        // this tree.
        assertTrue(source.contains("document.getElementById(\"20004\")") && !source.contains("Clearance"), source);
        String entries = Pages.get(browser, VIEWS + "NavCatSourceProducts?catalogId=10001&categoryId=20001&ExtFunctionSKU=false");
        // With ExtFunctionSKU=false, entry 30007 is listed and the frame is told its type is
        // PackageBean.
        assertTrue(entries.contains("addDlistCheck( \"30007\"") && entries.contains("parent.elementType(\"PackageBean\")"), entries);
        // Another store sees Riverside's categories locked.
        String borrowed = Pages.get(VIEWS + "NavCatTree?catalogId=10001&storeId=10002");
        assertTrue(borrowed.contains("ID=\"20003\" LOCK=\"true\" STOREID=\"10001\""), borrowed);
        // For user 1002, the same design frames for catalog 10002 come back view-only.
        assertTrue(Pages.get(VIEWS + "NavCatDialog?rfnbr=10002&userId=1002").contains("var bStoreViewOnly = true;"));
    }

    /**
     * Checks that the display page dialog, its content and button frames, and the create dialog's
     * frames all answer, and that the create page offers the store's languages and device formats.
     */
    @Test
    void displayPageDialogsOpenOverTheirButtonFramesAndOfferTheStoresLanguagesAndDevices() throws Exception {
        HttpClient browser = Pages.browser();
        String buttons = Pages.get(browser, VIEWS + "NavCatCatalogListButtons?storeId=10002");
        String dialog = Pages.get(browser, find(buttons, "\"(/webapp/wcs/tools/servlet/NavCatCategoryDisplayDialog)\""));
        // The content URL may carry a query string, so this pattern takes any non-quote characters
        // after the servlet name; the bottom frame pattern matches the bare path.
        String content = Pages.get(browser, find(dialog, "SRC=\"(/webapp/wcs/tools/servlet/NavCatCategoryDisplayContent[^\"]*)\""));
        // Both dialogs' button frames answer (get fails on any other status than 200).
        Pages.get(browser, find(dialog, "SRC=\"(/webapp/wcs/tools/servlet/NavCatCategoryDisplayBottom)\""));
        // New: the store's languages and the device formats to choose from.
        String create = Pages.get(browser, find(content, "\"(/webapp/wcs/tools/servlet/NavCatCategoryDisplayCreateDialog)\""));
        String page = Pages.get(browser, find(create, "SRC=\"(/webapp/wcs/tools/servlet/NavCatCategoryDisplayCreateContent)\""));
        // Value -3 appears in both lists, as German (Germany) among the languages and as E-mail
        // among the device formats, so the two lists' ids overlap.
        assertTrue(page.contains("<OPTION VALUE=\"-3\">German (Germany)") && page.contains("<OPTION VALUE=\"-3\">E-mail"), page);
        // The result is dropped; the call only proves that the create dialog's button frame
        // answers.
        Pages.get(browser, find(create, "SRC=\"(/webapp/wcs/tools/servlet/NavCatCategoryDisplayCreateBottom)\""));
    }

    /**
     * Reads the catalog list of store 10001 with and without the master catalog setting, and the
     * list of store 10002 sorted by description. It then opens the change dialog for catalog 10002
     * and checks its prefilled values.
     */
    @Test
    void salesCatalogListShowsTheStoresCatalogsAndTheChangeDialogTheChosenOnesValues() throws Exception {
        String list = Pages.get(VIEWS + "NavCatCatalogListContent?storeId=10001&ExtFunctionMasterCatalog=false");
        assertTrue(list.contains("<TITLE>Sales catalogs</TITLE>"), list);
        // The third argument "true" marks catalog 10002 as belonging to store 10001; store 10002's
        // list below gives the same catalog "false".
        assertTrue(list.contains("addDlistCheck( \"10002\", \"setChecked()\", \"true\" );"), list);
        assertTrue(list.contains("changeJavaScriptToHTML(\"Spring sale catalog of Riverside Goods\")"), list);
        // With ExtFunctionMasterCatalog=false, the master catalog is left out of the list.
        assertFalse(list.contains("RiversideMaster"), list);
        // With the setting true the master catalog is listed too; the catalogs that a store borrows on
        // its store path are listed as not its own, without a link.
        assertTrue(Pages.get(VIEWS + "NavCatCatalogListContent?storeId=10001&ExtFunctionMasterCatalog=true").contains("javascript:modelCatalog(10001)"));
        String borrowed = Pages.get(VIEWS + "NavCatCatalogListContent?storeId=10002&ExtFunctionMasterCatalog=true&orderby=CATALOG.DESCRIPTION");
        assertTrue(borrowed.contains("addDlistCheck( \"10002\", \"setChecked()\", \"false\" );"), borrowed);
        // The first contains guards the order check. If HarborMaster were missing, its indexOf
        // would be -1, and any index of HarborContract, being 0 or more, is not below -1, so the
        // check still fails.
        assertTrue(borrowed.contains("HarborContract") && borrowed.indexOf("HarborContract") < borrowed.indexOf("HarborMaster"), borrowed);
        String dialog = Pages.get(VIEWS + "NavCatCatalogCreateDialog?actionCmd=update&catalogId=10002");
        // The change dialog points its content frame at the update view and passes catalogId on.
        assertTrue(dialog.contains("SRC=\"/webapp/wcs/tools/servlet/NavCatCatalogUpdateContent?catalogId=10002\""), dialog);
        String update = Pages.get(VIEWS + "NavCatCatalogUpdateContent?storeId=10001&catalogId=10002");
        assertTrue(update.contains("NAME=CatalogCode VALUE=\"RiversideSpring\""), update);
        // The run of spaces before "=" is part of the rendered script and must match exactly.
        assertTrue(update.contains("vLanguages[0].name             = \"Spring Sale\";"), update);
        assertTrue(update.contains("<OPTION VALUE=\"-2\">French (France)"), update);
    }

    /**
     * Lists a catalog's top categories, a category's child categories and its entries, then checks
     * which entries are left out or locked depending on the store and the ExtFunctionSKU setting.
     */
    @Test
    void categoryTreeShowsAChosenCategorysChildrenAndEntriesOfTheStorePath() throws Exception {
        // Without categoryId, the view lists catalog 10001's top categories.
        String top = Pages.get(VIEWS + "NavCatTargetChildren?storeId=10001&catalogId=10001");
        assertTrue(top.contains("addDlistCheck( \"20001\"") && top.contains("addDlistCheck( \"20003\""), top);
        assertFalse(top.contains("Clearance"), top);
        String garden = Pages.get(VIEWS + "NavCatTargetChildren?storeId=10001&catalogId=10001&categoryId=20001");
        assertTrue(garden.contains("changeJavaScriptToHTML(\"GardenTools\")"), garden);
        String none = Pages.get(VIEWS + "NavCatTargetChildren?storeId=10001&catalogId=10001&categoryId=20002");
        // Category 20002 has no child categories: the page gives the empty message, and the
        // "addDlistCheck( \"" prefix would catch any row at all.
        assertTrue(none.contains("There are no categories in this category.") && !none.contains("addDlistCheck( \""), none);
        // Items are left out unless ExtFunctionSKU is true; entries that another store sells are locked.
        String products = Pages.get(VIEWS + "NavCatTargetProducts?storeId=10002&catalogId=10003&categoryId=20023");
        // Without ExtFunctionSKU, entry 30104 is listed and 30105 is not; with the setting true,
        // below, 30105 appears.
        assertTrue(products.contains("addDlistCheck( \"30104\"") && !products.contains("addDlistCheck( \"30105\""), products);
        String items = Pages.get(VIEWS + "NavCatTargetProducts?storeId=10002&catalogId=10003&categoryId=20023&ExtFunctionSKU=true");
        assertTrue(items.contains("addDlistCheck( \"30105\""), items);
        // Store 10002 reads store 10001's entries: RG-KIT-GARDEN is shown in a row styled "_lock",
        // and RG-HOSE-25 is not listed.
        String lent = Pages.get(VIEWS + "NavCatSourceProducts?storeId=10002&catalogId=10001&categoryId=20001");
        assertTrue(lent.contains("changeJavaScriptToHTML(\"RG-KIT-GARDEN\")") && lent.contains("startDlistRow(\"_lock\")"), lent);
        assertFalse(lent.contains("RG-HOSE-25"), lent);
    }

    /**
     * Searches categories by name and by identifier, and catalog entries page by page, with no
     * matches, with GO_BACK, and with a non-entry search type.
     */
    @Test
    void searchesListTheMatchesOfTheStorePathAPageAtATime() throws Exception {
        // The query reads nameOp== so the operator is "=": Garden matches exactly and GardenTools,
        // which only starts with it, is not found.
        String byName = Pages.get(VIEWS + "NavCatCategoriesSearchResult?storeId=10001&catalogId=10001&name=Garden&nameOp==&identifier=&identifierOp=LIKE");
        assertTrue(byName.contains("categoryObject(\"20001\", \"10001\", \"Garden\")"), byName);
        assertFalse(byName.contains("GardenTools"), byName);
        // The title text keeps a "?" that the script replaces with the catalog's identifier.
        assertTrue(byName.contains("replaceField(\"Categories found in catalog ?\", changeJavaScriptToHTML(\"RiversideMaster\"))"), byName);
        String other = Pages.get(VIEWS + "NavCatCategoriesSearchResult?storeId=10002&catalogId=10001&identifier=cook&identifierOp=LIKE");
        assertTrue(other.contains("categoryObject(\"20004\", \"10001\", \"Cookware\")"), other);
        // Store 10002 finds Cookware (20004) of catalog 10001 by a LIKE on "cook", but only in
        // locked rows; no row opens with startDlistRow(1).
        assertTrue(other.contains("startDlistRow(\"_lock\")") && !other.contains("startDlistRow(1)"), other);
        String page = Pages.get(VIEWS + "NavCatCatentrySearchResult?storeId=10001&searchType=catentry&name=garden&nameOp=LIKE"
                + "&searchProduct=true&searchItem=true&searchPackage=true&startIndex=2&listsize=2&displayNum=2&orderby=SKU");
        // startIndex=2 with listsize=2 is the third and fourth match, so page 2/2+1 = 2; "of 3"
        // means 5 or 6 matches in all.
        assertTrue(page.contains("Page <b><SPAN id=numofpage>2</SPAN></b> of <SPAN id=totalpage>3</SPAN>"), page);
        assertTrue(page.contains("addDlistCheck( \"30001\"") && page.contains("addDlistCheck( \"30002\""), page);
        // Sorted by SKU, the page holds 30001 and 30002, and 30010 falls on another page.
        assertFalse(page.contains("addDlistCheck( \"30010\""), page);
        String empty = Pages.get(VIEWS + "NavCatCatentrySearchResult?storeId=10001&searchType=catentry&sku=NOSUCH&skuOp=LIKE&startIndex=0&listsize=20&orderby=SKU");
        // A SKU that matches nothing gives the empty message and no rows.
        assertTrue(empty.contains("No catalog entries match the search.") && !empty.contains("addDlistCheck( \""), empty);
        String back = Pages.get(VIEWS + "NavCatCatentrySearchResult?storeId=10001&actionEP=GO_BACK&name=garden&nameOp=LIKE"
                + "&searchProduct=true&startIndex=0&listsize=20&orderby=SKU");
        // actionEP=GO_BACK with the same criteria and startIndex=0 still lists the first match,
        // 30001.
        assertTrue(back.contains("addDlistCheck( \"30001\""), back);
        // A search of another type than the catalog entry types finds no catalog entries: the page says so.
        String category = Pages.get(VIEWS + "NavCatCatentrySearchResult?storeId=10001&searchType=category&name=garden&nameOp=LIKE"
                + "&startIndex=0&listsize=20&orderby=SKU");
        // The result table is still opened under its usual name, with no rows.
        assertTrue(category.contains("startDlistTable(\"NavCatSourceProductList\"") && !category.contains("addDlistCheck( \""), category);
    }

    /**
     * Checks the display page list of store 10002, the own-pages list of store 10001, and the
     * change dialog's preselected values. It also shows that an unknown template answers with
     * status 500.
     */
    @Test
    void displayPagesAreTheStoresForEveryCategoryAndOpenForChange() throws Exception {
        String list = Pages.get(VIEWS + "NavCatCategoryDisplayContent?storeId=10002");
        // Each list row shows the page name, language and device format as columns;
        // CategoryMail.jsp is one of store 10002's.
        assertTrue(list.contains("addDlistColumn( \"CategoryMail.jsp\"") && list.contains("addDlistColumn( \"German (Germany)\""), list);
        assertTrue(list.contains("addDlistColumn( \"E-mail\""), list);
        // A store's own pages only, not those of the stores that lend it theirs, nor a category's own.
        String own = Pages.get(VIEWS + "NavCatTargetCategoryDisplay2?storeId=10001");
        // Only store 10001's own pages are listed: CategoryDisplay_fr.jsp is, while
        // CategoryMail.jsp from store 10002 and GardenDisplay.jsp are not.
        assertTrue(own.contains("\"CategoryDisplay_fr.jsp\""), own);
        assertFalse(own.contains("CategoryMail.jsp") || own.contains("GardenDisplay.jsp"), own);
        // Template 11003's page name, language, device and Field2 come back prefilled or selected.
        String update = Pages.get(VIEWS + "NavCatCategoryDisplayUpdateContent?storeId=10001&templateId=11003");
        assertTrue(update.contains("NAME=PageName VALUE=\"CategoryDisplayMobile.jsp\""), update);
        assertTrue(update.contains("<OPTION VALUE=\"-1\" SELECTED>English (United States)"), update);
        assertTrue(update.contains("<OPTION VALUE=\"-2\" SELECTED>Mobile phone"), update);
        assertTrue(update.contains("NAME=Field2 VALUE=\"wml\""), update);
        String all = Pages.get(VIEWS + "NavCatCategoryDisplayUpdateContent?storeId=10001&templateId=11001");
        // Template 11001 has no single language, so "All languages" is selected with the literal
        // value "null".
        assertTrue(all.contains("<OPTION VALUE=\"null\" SELECTED>All languages"), all);
        // fetch is used instead of get because it returns the response, so the 500 status can be
        // checked rather than failing the call.
        assertEquals(500, Pages.fetch(VIEWS + "NavCatCategoryDisplayUpdateContent?storeId=10001&templateId=99999").statusCode());
    }

    /**
     * Compares the buttons that users 1004 and 1002 get, checks that missing catalog or category
     * rows answer 500, and checks the text and script of the finish message.
     */
    @Test
    void onlyUsersAllowedTheCatalogCommandMayChangeAndMissingRowsFailAsTheHosts() throws Exception {
        // For user 1004 the buttons script writes if(false); for user 1002, on the next line,
        // if(true).
        assertTrue(Pages.get(VIEWS + "NavCatCatalogListButtons?storeId=10001&userId=1004").contains("if(false)"));
        assertTrue(Pages.get(VIEWS + "NavCatCatalogListButtons?storeId=10001&userId=1002").contains("if(true)"));
        // Catalog 99999 and category 99999 do not exist; both views answer 500 instead of
        // rendering an empty form.
        assertEquals(500, Pages.fetch(VIEWS + "NavCatCatalogUpdateContent?storeId=10001&catalogId=99999").statusCode());
        assertEquals(500, Pages.fetch(VIEWS + "NavCatUpdateCategory?storeId=10001&catalogId=10001&catgroupId=99999").statusCode());
        String closed = Pages.get(VIEWS + "NavCatCatalogCreateBottom?SubmitFinishMessage=msgNavCatCatalogCreateControllerCmdFinished");
        // The message key resolves to its text, and the literal includes the page's CRLFs and
        // tabs, so the alert has to come right before top.goBack().
        assertTrue(closed.contains("alertDialog(\"The sales catalog was created.\");\r\n\r\n\t\t\t\ttop.goBack();"), closed);
    }
}
