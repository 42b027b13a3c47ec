/*
 * Exercises the catalog tools pages over HTTP against the seeded stores 10001 and 10002. The pages
 * covered are the category tree, the product update and find lists, the entry notebooks and their
 * panels, attributes, prices, fulfillment flags, kits, merchandising associations and catalog
 * upload. Multi-step tests start from the Merchandise menu through menuItem, or from a servlet URL
 * under VIEWS. They then follow frame and link URLs that find extracts from each page, sharing one
 * HttpClient. Single-page tests call Pages.get or Pages.fetch directly and assert on fragments of
 * the returned markup, script or JSON-like data.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.find;

import java.net.http.HttpClient;

import org.junit.jupiter.api.Test;

/** Part catalog: products, items, kits, categories, attributes, pricing and catalog upload. */
class CatalogTest {

    /**
     * Servlet prefix; many pages hand back URLs relative to it, which the tests prepend.
     */
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    /** The URL of the Merchandise menu's item of that text, as the site administrator's tools frame in store 10001 shows it. */
    static String menuItem(HttpClient browser, String text) throws Exception {
        // The menu is fetched with the caller's client, so whatever session it sets up serves the
        // caller's later fetches.
        return Pages.item(Pages.menu(browser, "storeId=10001&langId=-1&userId=-1000"), text);
    }

    @Test
    void categoryTreeShowsTheStoresMasterCatalogAndLoadsACategorysChildrenWhenExpanded() throws Exception {
        HttpClient browser = Pages.browser();
        String tree = Pages.get(browser, menuItem(browser, "Categories"));
        // The tree page embeds a DynamicTreeView frame, whose own URL is absolute in its src.
        String dynamic = Pages.get(browser, find(tree, "src=\"(/webapp/wcs/tools/servlet/DynamicTreeView[^\"]*)\""));
        // The fetch URL is built in script as webappPath + '...'. The regex skips that
        // concatenation and captures only the relative DynamicTreeFetchDataView part.
        String first = find(dynamic, "src=\"' \\+ webappPath \\+ '(DynamicTreeFetchDataView\\?[^\"]*)\"");
        // The first fetch gives the root catalog and its top-level categories as name/value
        // objects, with each category value written as id:owner=member.
        String nodes = Pages.get(browser, VIEWS + first);
        assertTrue(nodes.contains("{\"name\": \"Riverside Goods Catalog\", \"value\": \"10001\""), nodes);
        assertTrue(nodes.contains("{\"name\": \"Kitchen\", \"value\": \"20003:owner=2001\""), nodes);
        // Categories of other catalogs do not show among this catalog's nodes.
        assertFalse(nodes.contains("Clearance") || nodes.contains("Spring Sale"), nodes);
        // Expanding Garden fetches its children with the node's own parameters, as the tree does.
        String garden = find(nodes, "\"value\": \"20001:owner=2001\", \"childrenUrlParam\": \"([^\"]*)\"");
        String children = Pages.get(browser, VIEWS + "DynamicTreeFetchDataView?" + garden + "&XMLFile=catalog.catalogGroupTree");
        assertTrue(children.contains("{\"name\": \"Garden Tools\", \"value\": \"20002:owner=2001\", \"childrenUrlParam\": null"), children);
        // The answer also carries the path from the root: catalog 10001, then category 20001.
        assertTrue(children.contains("new Array(\"10001\", \"20001:owner=2001\")"), children);
        // The same fetch with storeId=10002 and no shared client gives that store's own catalog
        // and categories.
        String harbor = Pages.get(VIEWS + first + "&storeId=10002");
        assertTrue(harbor.contains("\"Harbor Supply Catalog\"") && harbor.contains("\"value\": \"20021:owner=2002\""), harbor);
    }

    @Test
    void theTreesProductsButtonListsTheCategorysEntriesToChangeAndSavingAlertsItsText() throws Exception {
        HttpClient browser = Pages.browser();
        // The button frame holds the ProductUpdateDialog URL. The regex captures it up to
        // catgroupID=, and the test appends the category id.
        String buttons = Pages.get(browser, VIEWS + "CategoryTreeButtonView?storeId=10001&langId=-1");
        // The button opens the view with the highlighted category's id (Garden's).
        String dialog = Pages.get(browser, find(buttons, "\"(/webapp/wcs/tools/servlet/ProductUpdateDialog\\?catgroupID=)\"") + "20001");
        // The chain runs from the dialog to the frameset in its first iframe, then to the list in
        // contentFrame; each URL is read from the page before.
        String frameset = Pages.get(browser, find(dialog, "NAME=firstIFRAMENAME [^>]*SRC=\"([^\"]*)\""));
        assertTrue(frameset.contains("var readonlyAccess = false;"), frameset);
        String list = Pages.get(browser, find(frameset, "NAME=contentFrame [^>]*SRC=\"([^\"]*)\""));
        // A kit row shows its type as Package, with its name in an editable textarea.
        assertTrue(list.contains(">RG-KIT-GARDEN</A></TD><TD>Package</TD><TD><TEXTAREA ROWS=1 COLS=25 ONFOCUS=\"focusCell(this)\">Garden Starter Kit</TEXTAREA>"), list);
        // Each entry opens its notebook through openEntry, with the item and product ids, language
        // and store in the URL.
        assertTrue(list.contains("openEntry(notebookTitle, '/webapp/wcs/tools/servlet/NotebookView?XMLFile=catalog.itemNotebook&amp;itemrfnbr=30002"
                + "&amp;productrfnbr=30001&amp;langId=-1&amp;storeId=10001')"), list);
        // Only the entries of the chosen category are listed.
        assertFalse(list.contains("RG-PAN") || list.contains("RG-GLOVE"), list);
        // A user whose organization may not save the entries gets them read only.
        assertTrue(Pages.get(VIEWS + "ProductUpdateDialog?frame=frameset&catgroupID=20001&userId=1002").contains("var readonlyAccess = true;"));
        // The bottom view turns the SubmitFinishMessage key into the alert's text.
        String saved = Pages.get(browser, VIEWS + "ProductUpdateBottomView?SubmitFinishMessage=ProductUpdateSubmit_Success");
        assertTrue(saved.contains("alertDialog('The changes to the catalog entries were saved.');"), saved);
    }

    @Test
    void findAsksForCriteriaThenListsTheMatchingEntriesOfTheStorePath() throws Exception {
        HttpClient browser = Pages.browser();
        String find = Pages.get(browser, menuItem(browser, "Find products"));
        // Find products opens the product criteria view; findType=category swaps in the category
        // criteria view.
        assertTrue(find.contains("SRC=\"/webapp/wcs/tools/servlet/ProductFindCriteriaView\""), find);
        assertTrue(Pages.get(VIEWS + "ProductUpdateDialog?findType=category").contains("CategoryFindCriteriaView"));
        // The fields of the criteria panel, as Find hands them on; the category's entries by its name.
        String byName = Pages.get(VIEWS + "ProductUpdateDialog?frame=list&findType=product&ProductPartNumber=rg-pan&partNumberLike=true"
                + "&ProductName=&nameLike=true&categoryName=cookware&categoryNameLike=false&storeId=10001&langId=-1");
        assertTrue(byName.contains(">RG-PAN-10</A>") && byName.contains(">Frying Pan</TEXTAREA>"), byName);
        // RG-HOSE is outside that category, so the category criterion narrows the result.
        assertFalse(byName.contains("RG-HOSE"), byName);
        // The catalog find's criteria: products only, on store 10002's path (its own and Riverside's).
        String bySku = Pages.get(VIEWS + "ProductUpdateDialog?frame=list&sku=-&skuOp=LIKE&searchProduct=true&searchItem=false&storeId=10002&langId=-1");
        assertTrue(bySku.contains(">HS-HELMET</A>") && bySku.contains(">RG-HOSE</A>"), bySku);
        assertFalse(bySku.contains("HS-HELMET-Y") || bySku.contains("HS-NUT-OLD"), bySku);
    }

    @Test
    void catalogFindPostsItsCriteriaAndAnEntrysPartNumberOpensItsNotebook() throws Exception {
        HttpClient browser = Pages.browser();
        String dialog = Pages.get(browser, menuItem(browser, "Find catalog entries"));
        // The dialog's CONTENTS frame holds the criteria form, with its post URL in script and the
        // catalogs as options.
        String criteria = Pages.get(browser, Pages.frame(dialog, "CONTENTS"));
        // Find posts the fields as findAction sets them: "hose" in the names and short descriptions of the
        // spring sale catalog (10002, the criteria page's second catalog), every type.
        String found = Pages.post(browser, find(criteria, "url\\s*= \"([^\"]+)\";"), "listsize=22&startindex=0&searchType=catentry&catID="
                + find(criteria, "<OPTION VALUE=\"(\\d+)\"\\s*>\\s*Spring Sale") + "&category=&categoryOp=LIKE&sku=&skuOp=LIKE&name=hose&nameOp=LIKE"
                + "&searchScope=true&manuNum=&manuNumOp=LIKE&manuName=&manuNameOp=LIKE&CEpublished=false&CEnotPublished=false&displayNum=25"
                + "&orderby=SKU&languageId=-1&storeId=10001&searchProduct=true&searchItem=true&searchPackage=true&searchBundle=true&searchDynKit=true");
        // The post answers with the same shape as ProductUpdateDialog: an iframe frameset whose
        // contentFrame is the list.
        String frameset = Pages.get(browser, find(found, "NAME=firstIFRAMENAME [^>]*SRC=\"([^\"]*)\""));
        String list = Pages.get(browser, find(frameset, "NAME=contentFrame [^>]*SRC=\"([^\"]*)\""));
        assertTrue(list.contains(">RG-HOSE</A>") && list.contains(">Hose and gloves</TEXTAREA>"), list);
        // The name search uses LIKE, yet RG-HOSE-25 does not appear among the results.
        assertFalse(list.contains("RG-HOSE-25"), list);
        // The notebook URL is the openEntry argument on RG-HOSE's own link; its General panel is
        // the CONTENTS frame.
        String notebook = Pages.get(browser, find(list, "openEntry\\(notebookTitle, '([^']*)'\\)\">RG-HOSE</A>"));
        String general = Pages.get(browser, Pages.frame(notebook, "CONTENTS"));
        assertTrue(general.contains("this.oldSKU = \"RG-HOSE\";") && general.contains("\"Garden Hose\""), general);
    }

    @Test
    void catalogFindTakesThePublishedEntriesOnlyWhenAskedAndShowsAsManyAsAsked() throws Exception {
        // Base query: names like glove in catalog 10001; the fetches below vary only the publish
        // flags and displayNum.
        String list = VIEWS + "ProductUpdateDialog?frame=list&storeId=10001&langId=-1&name=glove&nameOp=LIKE&catID=10001";
        // With both flags false no publish filter applies, so RG-GLOVE, which the not-published
        // search also finds, shows.
        assertTrue(Pages.get(list + "&CEpublished=false&CEnotPublished=false").contains(">RG-GLOVE</A>"));
        String published = Pages.get(list + "&CEpublished=true&CEnotPublished=false");
        assertTrue(published.contains(">RG-GLOVE-M</A>") && !published.contains(">RG-GLOVE</A>"), published);
        // Not published only, capped at one row; RG-GLOVE-M is published and absent either way.
        String notPublished = Pages.get(list + "&CEpublished=false&CEnotPublished=true&displayNum=1");
        assertTrue(notPublished.contains(">RG-GLOVE</A>") && !notPublished.contains("RG-GLOVE-M"), notPublished);
        // Without a publish filter, displayNum=1 still cuts the list to its first row, RG-GLOVE,
        // ahead of RG-GLOVE-M.
        String first = Pages.get(list + "&displayNum=1");
        assertTrue(first.contains(">RG-GLOVE</A>") && !first.contains("RG-GLOVE-M"), first);
    }

    @Test
    void kitNotebookOpensOnTheKitWithItsTypeAndConfigurator() throws Exception {
        HttpClient browser = Pages.browser();
        // Product 30007 is the kit RG-KIT-GARDEN, and the notebook titles itself for bundles and
        // kits.
        String notebook = Pages.get(browser, VIEWS + "NotebookView?XMLFile=catalog.kitNotebook&productrfnbr=30007&langId=-1&storeId=10001");
        assertTrue(notebook.contains("<title>Change bundle or kit</title>"), notebook);
        // The General panel's relative src is read from the notebook. Its script passes the kit as
        // a PackageBean property, and the expected string keeps that whitespace verbatim.
        String general = Pages.get(browser, VIEWS + find(notebook, "src=\"(KitPanelDetailView\\?[^\"]*)\""));
        assertTrue(general.contains("prop = new Property(\"PackageBean\",\r\n        \t\t\t\t\t\"RG-KIT-GARDEN\",\r\n                          \t\"Garden Starter Kit\""), general);
        // A dynamic kit of store 10002 shows its configurator URL.
        String dynamicKit = Pages.get(browser, VIEWS + "KitPanelDetailView?productrfnbr=30108&langId=-1&storeId=10002");
        assertTrue(dynamicKit.contains("http://harbor.example/configure/rack"), dynamicKit);
    }

    @Test
    void attributeEditorListsEachItemsValueInEveryLanguageOfTheStore() throws Exception {
        HttpClient browser = Pages.browser();
        String dialog = Pages.get(browser, VIEWS + "DialogView?XMLFile=catalog.productAttributeDialog&catentryID=30001&langId=-1&storeId=10001");
        assertTrue(dialog.contains("<title>Attribute editor</title>"), dialog);
        // This frame writes one script assignment per item, language and attribute value.
        String items = Pages.get(browser, VIEWS + find(dialog, "src=\"(ProductUpdateAttribute3View\\?[^\"]*)\""));
        assertTrue(items.contains("items[0].partNumber = \"RG-HOSE-25\";"), items);
        // Values are indexed by language id (-2) and attribute id (50011); language -2's value
        // uses a comma as the decimal sign.
        assertTrue(items.contains("items[0].lang[-2].values[50011].value = \"7,5 m\";"), items);
        assertTrue(items.contains("items[1].lang[-1].values[50011].value = \"50 ft\";"), items);
        // Attribute 50021, which DescriptiveAttributeContent lists below, is not among these item
        // values.
        assertFalse(items.contains("values[50021]"), items);
    }

    @Test
    void aProductsCategoriesAreListedOutsideTheMasterCatalogUnlessAskedAndSavingAlertsItsText() throws Exception {
        HttpClient browser = Pages.browser();
        String found = Pages.get(browser, VIEWS + "ProductUpdateDialog?frame=list&sku=RG-HOSE&skuOp=EQUAL&storeId=10001&langId=-1");
        // The categories dialog opens from the found entry's openEntry(categoriesTitle, ...) link.
        String dialog = Pages.get(browser, find(found, "openEntry\\(categoriesTitle, '([^']*)'\\)"));
        String list = Pages.get(browser, find(dialog, "SRC=\"(/webapp/wcs/tools/servlet/ProductCatCategoryList[^\"]*)\""));
        // By default the list has columns for the entry's sales catalogs and categories, but not
        // for the master catalog.
        assertTrue(list.contains("addDlistColumn( \"RiversideSpring\"") && list.contains("addDlistColumn( \"SpringSale\""), list);
        assertFalse(list.contains("\"RiversideMaster\""), list);
        // includeMaster=yes adds the master catalog and its Garden category.
        String all = Pages.get(browser, VIEWS + "ProductCatCategoryList?catentryId=30001&includeMaster=yes");
        assertTrue(all.contains("addDlistColumn( \"RiversideMaster\"") && all.contains("addDlistColumn( \"Garden\""), all);
        // ProductCatBottom's URL is read from the dialog, and the finish message key is appended
        // to get the saved alert.
        String saved = Pages.get(browser, find(dialog, "SRC=\"(/webapp/wcs/tools/servlet/ProductCatBottom)\"")
                + "?SubmitFinishMessage=msgProductCatUpdateCatgpenrelCmdFinished");
        assertTrue(saved.contains("alertDialog(\"The categories of the catalog entry were saved.\");"), saved);
    }

    @Test
    void aProductsCategoryTreeOffersTheStoresCatalogsCategoriesToTheListTheMasterOnlyWhenAsked() throws Exception {
        HttpClient browser = Pages.browser();
        String dialog = Pages.get(browser, VIEWS + "ProductCatDialog?catentryId=30001&storeId=10001&langId=-1");
        // The form is posted to the URL that submitForm names; catalogId=-1, startCategory=0 and
        // includeMaster=null ask for the default tree.
        String tree = Pages.post(browser, find(dialog, "submitForm\\(\"([^\"]*)\""), "catalogId=-1&startCategory=0&includeMaster=null");
        // choose takes the catalog id, category id, catalog identifier and category identifier,
        // HTML-escaped inside the onclick attribute.
        assertTrue(tree.contains("ONCLICK=\"return choose(this, 10002, 20002, &quot;RiversideSpring&quot;, &quot;GardenTools&quot;);\">Garden Tools</A>"), tree);
        assertFalse(tree.contains("RiversideMaster"), tree);
        String all = Pages.post(browser, VIEWS + "ProductCatTree", "catalogId=10001&startCategory=20003&includeMaster=yes");
        // With includeMaster=yes, the master catalog's categories are offered, and
        // startCategory=20003 is highlighted.
        assertTrue(all.contains("choose(this, 10001, 20004, &quot;RiversideMaster&quot;, &quot;Cookware&quot;)") && all.contains("hiliteCategory('20003')"), all);
    }

    @Test
    void merchandisingAssociationsOfferTheTypesAndTakeOnlyTheStoresSkus() throws Exception {
        String target = Pages.get(VIEWS + "MAssocTarget?storeId=10001&langId=-1");
        // Association types are emitted as OPTIONS entries keyed by their own code.
        assertTrue(target.contains("MASelection.OPTIONS['CROSS-SELL'] = \"CROSS-SELL\";"), target);
        assertTrue(target.contains("MASemanticSelection.OPTIONS['TEMPORAL'] = \"TEMPORAL\";"), target);
        // Of the three SKUs, only RG-PAN becomes an SKUObj. The other two are joined with ', '
        // into the ? of the message.
        String skus = Pages.get(VIEWS + "MAssocHidden?inputSku=RG-PAN,HS-BOLT-M8,NOPE&storeId=10001&langId=-1");
        assertTrue(skus.contains("jsSkuArray[0] = new SKUObj('30004', 'RG-PAN', 'Frying Pan', \"\", \"1\", 0, 'ProductBean');"), skus);
        assertTrue(skus.contains("replaceField(\"No catalog entry of the store has these SKUs: ?\", \"?\", \"HS-BOLT-M8, NOPE\")"), skus);
    }

    @Test
    void catalogUploadAlertsTheUploadsOutcome() throws Exception {
        HttpClient browser = Pages.browser();
        // The chain runs from the menu item to the dialog, then to its CONTENTS frame, which holds
        // the upload form with URL and errorURL fields.
        String upload = Pages.get(browser, Pages.frame(Pages.get(browser, menuItem(browser, "Upload catalog")), "CONTENTS"));
        // The upload command answers with the form's URL, or its errorURL with the message.
        String uploaded = Pages.get(browser, VIEWS + find(upload, "name=\"URL\" value=\"([^\"]*)\""));
        assertTrue(uploaded.contains("alertDialog(\"The catalog file was uploaded.\");\r\n\t\t\ttop.goBack();"), uploaded);
        // On failure, errorURL gets _ERR_GENERIC and the message text as its parameter. The alert
        // shows the text verbatim and does not go back.
        String failed = Pages.get(browser, VIEWS + find(upload, "name=\"errorURL\" value=\"([^\"]*)\"")
                + "&messageKey=_ERR_GENERIC&messageParam=Line%203%20has%20no%20part%20number");
        assertTrue(failed.contains("alertDialog(\"Line 3 has no part number\");"), failed);
        assertFalse(failed.contains("top.goBack()"), failed);
    }

    @Test
    void productNotebookOpensOnTheProductAndItsPanelsShowItsData() throws Exception {
        // The notebook and each panel are fetched directly by product 30001, without a shared
        // client.
        String notebook = Pages.get(VIEWS + "NotebookView?XMLFile=catalog.productNotebook&productrfnbr=30001&langId=-1");
        assertTrue(notebook.contains("<title>Change product</title>"), notebook);
        assertTrue(notebook.contains("src=\"ProductDetailView?"), notebook);
        String general = Pages.get(VIEWS + "ProductDetailView?productrfnbr=30001&langId=-1");
        assertTrue(general.contains("\"RG-HOSE\"") && general.contains("\"Garden Hose\""), general);
        String pricing = Pages.get(VIEWS + "pricingDialogView?productrfnbr=30001&langId=-1&storeId=10001");
        // The range price and the list price are given for the store's first currency.
        assertTrue(pricing.contains("rangePrices[storeCurrencies[0]]=24.99;"), pricing);
        assertTrue(pricing.contains("listPrices.data[storeCurrencies[0]]=29.99;"), pricing);
        String fulfillment = Pages.get(VIEWS + "ProductFulfillmentView?productrfnbr=30001&langId=-1");
        // The unit select preselects C62, shown as each.
        assertTrue(fulfillment.contains("<OPTION value= C62  selected> each </OPTION>"), fulfillment);
    }

    @Test
    void pricesAreTheOwnerStoresOrAResellersWithTheOwnersAsSummary() throws Exception {
        // Store 10001 owns product 30001, so doIOwn is true and the model is not hosted.
        String owner = Pages.get("/tools/pricingDialog?refNum=30001&storeId=10001&langId=-1");
        assertTrue(owner.contains("var doIOwn = true;") && owner.contains("var isHostedModel = false;"), owner);
        // From store 10002 the product is a reseller's: doIOwn is false, the model is hosted, EUR
        // is preferred, and owner store 10001 appears as data[1] with its own range price.
        String reseller = Pages.get("/tools/pricingDialog?refNum=30001&storeId=10002&langId=-1");
        assertTrue(reseller.contains("var doIOwn = false;") && reseller.contains("var isHostedModel = true;"), reseller);
        assertTrue(reseller.contains("var preferredCurrency = 'EUR';"), reseller);
        assertTrue(reseller.contains("data[1].storeId                   = '10001';"), reseller);
        assertTrue(reseller.contains("rangePrices[storeCurrencies[0]]=26.00;"), reseller);
    }

    @Test
    void itemAttributesOfferTheProductsValuesWithTheItemsSelected() throws Exception {
        // Item 30003's value, 50 ft, is selected among the product's values.
        String item = Pages.get("/tools/ItemAttribute?productrfnbr=30001&itemrfnbr=30003&langId=-1");
        assertTrue(item.contains("<OPTION value=\"50 ft\"  selected>"), item);
        assertTrue(item.contains("<OPTION value=\"25 ft\" >"), item);
        // An item given as its own product is read under its parent product.
        String asProduct = Pages.get("/tools/ItemAttribute?productrfnbr=30002&itemrfnbr=30002&langId=-1");
        assertTrue(asProduct.contains("new AttributeStruct(\"Hose length\""), asProduct);
        // Product 30010 has no defining attributes, so the page shows its message instead of a
        // select.
        String none = Pages.get("/tools/ItemAttribute?productrfnbr=30010&langId=-1");
        assertTrue(none.contains("The product has no defining attributes."), none);
        // Descriptive attributes are indexed by attribute and language; defining attribute 50011
        // is left out.
        String descriptive = Pages.get("/tools/DescriptiveAttributeContent?catentryID=30001&storeId=10001&langId=-1");
        assertTrue(descriptive.contains("attributes[\"50021\"][\"-2\"].name      = \"Matière\";"), descriptive);
        assertFalse(descriptive.contains("attributes[\"50011\"]"), descriptive);
    }

    @Test
    void fulfillmentFlagsAreTheStoresOrTheDefaults() throws Exception {
        // Store 10001 has its own flags for product 30004.
        String own = Pages.get("/tools/ProductFulfillment?productrfnbr=30004&langId=-1&storeId=10001");
        assertTrue(own.contains("this.backorderable = \"N\";") && own.contains("this.releaseseparately = \"Y\";"), own);
        // Store 10002 gets the other values, Y and N.
        String other = Pages.get("/tools/ProductFulfillment?productrfnbr=30004&langId=-1&storeId=10002");
        assertTrue(other.contains("this.backorderable = \"Y\";") && other.contains("this.releaseseparately = \"N\";"), other);
    }

    @Test
    void aCategoryIsForContractsWhenItsProductSetHasAPolicyOfTheStore() throws Exception {
        // Category 20023's product set has a policy of store 10002, so contracts is true and the
        // set id 7501 is passed along.
        String safety = Pages.get("/tools/CategoryGeneral?categoryId=20023&storeId=10002&langId=-1");
        assertTrue(safety.contains("this.contracts = \"true\";") && safety.contains("this.ps_id = \"7501\";"), safety);
        // Category 20022 also renders the box, but with the value false.
        String bolts = Pages.get("/tools/CategoryGeneral?categoryId=20022&storeId=10002&langId=-1");
        assertTrue(bolts.contains("this.contracts = \"false\";") && bolts.contains("id=\"contracts\""), bolts);
        // A consumer store shows no contracts box.
        String garden = Pages.get("/tools/CategoryGeneral?categoryId=20001&storeId=10001&langId=-1");
        assertTrue(garden.contains("this.name = \"Garden\";") && !garden.contains("id=\"contracts\""), garden);
    }

    @Test
    void kitSkusMustBeItemsOfTheStore() throws Exception {
        // The space in %20RG-PAN is trimmed. RG-PAN is a product, not an item, so it is rejected
        // along with HS-BOLT-M8-50.
        String hidden = Pages.get("/tools/KitAddSkuHidden?inputSku=RG-HOSE-25,%20RG-PAN,HS-BOLT-M8-50&storeId=10001&langId=-1");
        assertTrue(hidden.contains("new SKUObj('30002', 'RG-HOSE-25', 'Garden Hose 25 ft'"), hidden);
        assertTrue(hidden.contains("replaceField(\"No item of the store has these SKUs: ?\", \"?\", \"RG-PAN, HS-BOLT-M8-50\")"), hidden);
    }

    @Test
    void missingRowsShowThePagesOwnMessageOrAreCreated() throws Exception {
        // A missing product shows the exception in the page's error class rather than failing the
        // request.
        String missing = Pages.get("/tools/ProductDetail?productrfnbr=99999&langId=-1");
        assertTrue(missing.contains("class=\"error\">javax.ejb.ObjectNotFoundException"), missing);
        // The General panel creates an empty description in a language that has none.
        String before = Pages.get("/tools/ProductDescription?productrfnbr=30011&langId=-3");
        assertTrue(before.contains("ObjectNotFoundException"), before);
        // Fetching ProductDetail in language -3 creates the missing description row, so the before
        // and after fetches must stay in this order.
        Pages.get("/tools/ProductDetail?productrfnbr=30011&langId=-3");
        String after = Pages.get("/tools/ProductDescription?productrfnbr=30011&langId=-3");
        assertFalse(after.contains("ObjectNotFoundException"), after);
        // The pricing dialog for an unknown product fails with HTTP 500 instead of an in-page
        // message.
        assertEquals(500, Pages.fetch("/tools/pricingDialog?refNum=99999").statusCode());
    }
}
