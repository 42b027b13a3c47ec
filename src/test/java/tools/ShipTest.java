/*
 * Gets the inventory adjustment code, return reason, calculation rule, tax, item lookup, shipping
 * mode, deleted and vendor contact pages over HTTP. Each test checks page bodies for exact escaped
 * markup and script. Most tests use the shared client and build paths by hand. The first test
 * follows the store menu with its own browser, so that menu's session carries to the list and to
 * the new code dialog. Entity escapes in the expected strings, such as &#39;, &quot; and &amp;,
 * must match what the pages write. Several pairs of stores and languages check that rows of
 * another store or language are left out.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.find;
import static tools.Pages.frame;

import java.net.http.HttpClient;

import org.junit.jupiter.api.Test;

/** Part ship: shipping, tax and inventory. */
class ShipTest {

    private static final String SERVLET = "/webapp/wcs/tools/servlet/";

    /**
     * Follows the menu to the adjustment code list, then gets a code's change dialog and the new
     * code dialog.
     */
    @Test
    void theStoreMenusAdjustmentCodeListAndItsDialogShowTheStoresCodes() throws Exception {
        HttpClient browser = Pages.browser();
        String menu = Pages.menu(browser, "storeId=10001&userId=-1000");
        // The menu item opens a frameset whose buttons call functions of its basefrm.
        String frame = Pages.get(browser, Pages.item(menu, "Inventory adjustment codes"));
        assertTrue(frame.contains("label: \"Delete\", action: \"basefrm.deleteInventoryAdjustmentCode()\""), frame);
        String list = Pages.get(browser, frame(frame, "basefrm"));
        // Each code links to changeInventoryAdjustmentCode with its id quoted as &#39;.
        assertTrue(list.contains("changeInventoryAdjustmentCode(&#39;9401&#39;);\">DAMG</a></td>"), list);
        assertTrue(list.contains("<td class=\"list_info1\">Damaged in the warehouse</td>"), list);
        assertTrue(list.contains("parent.set_t_item(3);"), list);
        // SMPL, a code that store 10002 shows in another test, is not in store 10001's list.
        assertFalse(list.contains("SMPL"), list);
        // The dialog is asked for without storeId and langId, so both come out empty in the src it
        // writes.
        String dialog = Pages.get(SERVLET + "DialogView?XMLFile=inventory.InventoryAdjustmentCodeDetailChange&status=change&invAdjCodeId=9401");
        assertTrue(dialog.contains("<title>Change inventory adjustment code</title>"), dialog);
        assertTrue(dialog.contains("src=\"InventoryAdjustmentCodeDetailView?storeId=&amp;langId=&amp;status=change&amp;invAdjCodeId=9401\""), dialog);
        // New opens the new code's dialog, which asks for both fields.
        String fresh = Pages.get(browser, Pages.opener(list, "DialogView?XMLFile=inventory.InventoryAdjustmentCodeDetail") + "&status=new&invAdjCodeId=");
        // The new code's form is in the CONTENTS frame of the dialog.
        String panel = Pages.get(browser, frame(fresh, "CONTENTS"));
        assertTrue(panel.contains("alertDialog('Type both the name and the description before you go on.');"), panel);
    }

    /**
     * Checks that the list takes its language, paging and delete message from the request.
     */
    @Test
    void theListTakesTheLanguageAndThePageOfTheRequest() throws Exception {
        // One row from index 1 is shown, so CNTF is not on this page; actionPerformed=delete adds
        // the deletion alert.
        String french = Pages.get("/tools/InventoryAdjustmentCodeList?storeId=10001&langId=-2&startindex=1&listsize=1&actionPerformed=delete");
        // The French description's apostrophe is written as &#39;.
        assertTrue(french.contains("<td class=\"list_info1\">Endommagé à l&#39;entrepôt</td>"), french);
        assertFalse(french.contains(">CNTF</a>"), french);
        assertTrue(french.contains("alertDialog(\"The selected inventory adjustment codes were deleted.\");"), french);
        String harbor = Pages.get("/tools/InventoryAdjustmentCodeList?storeId=10002&startindex=0&listsize=10");
        // In HTML, the quotes of store 10002's code are written as &quot;.
        assertTrue(harbor.contains("<td class=\"list_info1\">Samples for &quot;trade shows&quot;</td>"), harbor);
        assertTrue(harbor.contains("parent.set_t_item(2);"), harbor);
    }

    /**
     * Checks the detail pages of an adjustment code and a return reason, new and existing, and a
     * reason with no row.
     */
    @Test
    void detailsOfACodeAndAReasonComeFromTheirRowsAndTheirDescriptionInTheLanguage() throws Exception {
        String code = Pages.get("/tools/InventoryAdjustmentCodeDetail?status=change&invAdjCodeId=9405&storeId=10002");
        assertTrue(code.contains("parent.put(\"invAdjCode\",\"SMPL\");"), code);
        // In script the same quotes are escaped with backslashes, which the Java literal writes as
        // \\\".
        assertTrue(code.contains("parent.put(\"invAdjCodeDesc\",\"Samples for \\\"trade shows\\\"\");"), code);
        String noDescription = Pages.get("/tools/InventoryAdjustmentCodeDetail?status=change&invAdjCodeId=9403");
        // A code with no description gets the empty string.
        assertTrue(noDescription.contains("parent.put(\"invAdjCodeDesc\",\"\");"), noDescription);
        String reason = Pages.get("/tools/ReturnReasonDetail?status=change&rtnRsnId=9451&langId=-2");
        assertTrue(reason.contains("parent.put(\"reasonType\",\"B\");"), reason);
        assertTrue(reason.contains("parent.put(\"rsnCode\",\"DEFECTIVE\");"), reason);
        // Reason 9451 read with langId -2 gives its description in French.
        assertTrue(reason.contains("parent.put(\"rsnDesc\",\"Article arrivé cassé\");"), reason);
        String newReason = Pages.get("/tools/ReturnReasonDetail?status=new");
        // A new reason blanks the name field and asks for both fields.
        assertTrue(newReason.contains("document.dialog1.name.value = '';"), newReason);
        assertTrue(newReason.contains("alertDialog('Type both the name and the description before you go on.');"), newReason);
        // A reason id with no row answers 500.
        assertEquals(500, Pages.fetch("/tools/ReturnReasonDetail?status=change&rtnRsnId=1").statusCode());
    }

    /**
     * Checks the general panel of existing rules with one, two or no scales, and of a new rule.
     */
    @Test
    void aCalculationRuleShowsEachOfItsScalesAndItsPeriodOnlyWhenItIsChanged() throws Exception {
        String rule = Pages.get("/tools/CalcRuleGeneralPanel?WCSCalculationRuleId=9702&WCSCalculationCodeId=9601");
        // The scale code is HTML-escaped, so <FREE> comes out as &lt;FREE&gt;.
        assertTrue(rule.contains("<I>RG-SUMMER-&lt;FREE&gt;</I>"), rule);
        assertTrue(rule.contains("StartYear.value = 2025;"), rule);
        // An existing rule writes its start year into a comparison with 1900; a new rule has no
        // such comparison.
        assertTrue(rule.contains("if (\"2025\" != \"1900\")"), rule);
        assertTrue(rule.contains("o.calculationCodeId = 9601;"), rule);
        String twoScales = Pages.get(SERVLET + "CalcRuleGeneralPanelView?WCSCalculationRuleId=9703&WCSCalculationCodeId=9602");
        // Two scales are joined by a comma and a space.
        assertTrue(twoScales.contains("<I>HS-PALLETS, HS-PALLETS-EXPRESS</I>"), twoScales);
        String noScale = Pages.get(SERVLET + "CalcRuleGeneralPanelView?WCSCalculationRuleId=9704&WCSCalculationCodeId=9602");
        // A rule with no scale writes an empty italic element.
        assertTrue(noScale.contains("<BR><I></I>"), noScale);
        String newRule = Pages.get("/tools/CalcRuleGeneralPanel?WCSCalculationCodeId=9601");
        // With no rule id, the panel offers a text field for a scale code.
        assertTrue(newRule.contains("<INPUT name=\"ScaleCode\" type=\"TEXT\""), newRule);
        assertFalse(newRule.contains("!= \"1900\""), newRule);
    }

    /**
     * Checks that the tax pages take their style sheet from the locale and still show English
     * texts.
     */
    @Test
    void theTaxPagesShowTheirTextsInTheStyleOfTheLocale() throws Exception {
        String categories = Pages.get(SERVLET + "TaxCategoriesMLSTopView?locale=fr_FR");
        // The locale names the folder of the style sheet: fr_FR here and de_DE below.
        assertTrue(categories.contains("HREF=\"/wcs/tools/common/fr_FR/centre.css\""), categories);
        assertTrue(categories.contains("<H1>Tax categories by language</H1>"), categories);
        assertTrue(categories.contains("<SELECT NAME=\"langList\" ID=\"langList\" WIDTH=200 SIZE=1 ONCHANGE=\"parent.languageChanged()\">"), categories);
        String rates = Pages.get(SERVLET + "TaxCategoriesTopView?locale=de_DE");
        assertTrue(rates.contains("HREF=\"/wcs/tools/common/de_DE/centre.css\""), rates);
        assertTrue(rates.contains("Tax rates are set for each tax category and tax jurisdiction."), rates);
    }

    /**
     * Follows the find items dialog to its result list and searches by name and by SKU in two
     * stores.
     */
    @Test
    void findItemsListsTheStoresItemsWhoseNameAndSkuHoldTheTextsTyped() throws Exception {
        String dialog = Pages.get(SERVLET + "DialogView?XMLFile=inventory.ProductLookupDialog&storeId=10001");
        assertTrue(dialog.contains("<title>Find items</title>"), dialog);
        assertTrue(dialog.contains("onclick=\"with (parent) { if (CONTENTS.validate() == &#39;true&#39;) CONTENTS.getResultList(); }\">Find</button>"), dialog);
        assertTrue(dialog.contains("src=\"ProductLookupDialogView\""), dialog);
        String find = Pages.get(SERVLET + "ProductLookupDialogView");
        assertTrue(find.contains("urlParams.ActionXMLFile =   \"inventory.ProductLookupList\";"), find);
        String frame = Pages.get(SERVLET + "NewDynamicListView?searchItemName=hose&searchSKU=&ActionXMLFile=inventory.ProductLookupList&cmd=ProductLookupListView");
        // The list frame writes its content URL with &amp; between parameters.
        String content = "ProductLookupListView?searchItemName=hose&amp;searchSKU=&amp;ActionXMLFile=inventory.ProductLookupList&amp;startindex=0&amp;listsize=15";
        assertTrue(frame.contains(content), frame);
        // The escapes are turned back into & before the fetch, and storeId is added because the
        // frame's URL does not carry it.
        String hoses = Pages.get(SERVLET + content.replace("&amp;", "&") + "&storeId=10001");
        // Cells of a row are separated by \n, the name following the SKU.
        assertTrue(hoses.contains("<td class=\"list_info1\">RG-HOSE-25</td>\n<td class=\"list_info1\">Garden Hose 25 ft</td>"), hoses);
        assertTrue(hoses.contains("<td class=\"list_info1\">RG-HOSE-50</td>"), hoses);
        // The result size written for hose in store 10001 is 2.
        assertTrue(hoses.contains("parent.setResultssize(2);"), hoses);
        assertFalse(hoses.contains("RG-PAN") || hoses.contains(">RG-HOSE<"), hoses);
        String bolts = Pages.get(SERVLET + "ProductLookupListView?searchItemName=&searchSKU=m8-1&storeId=10002&startindex=0&listsize=15");
        // The SKU text m8-1 matches HS-BOLT-M8-100 but not HS-BOLT-M8-50, so the match ignores
        // case and finds the text inside the SKU.
        assertTrue(bolts.contains(">HS-BOLT-M8-100<") && !bolts.contains(">HS-BOLT-M8-50<"), bolts);
        String none = Pages.get(SERVLET + "ProductLookupListView?searchItemName=hose&searchSKU=&storeId=10002&startindex=0&listsize=15");
        // Store 10002 has no hose, so the page shows the no-match text and a size of 0.
        assertTrue(none.contains("No item of the store has this name and SKU.") && none.contains("parent.setResultssize(0);"), none);
    }

    /**
     * Checks the shipping modes list in two stores and languages, then the mode dialog for an
     * existing, a French, a new and an unknown mode.
     */
    @Test
    void theShippingModesListOpensEachModeInTheShippingModeDialog() throws Exception {
        String frame = Pages.get(SERVLET + "ShipModesView?ActionXMLFile=shipping.ShipModesList&cmd=ShipModesListView");
        assertTrue(frame.contains("{name: \"shipModesChangeButton\", label: \"Change\", action: \"basefrm.changeShipMode()\", selection: \"single\"}"), frame);
        // The frame's list URL is written with &amp; escapes.
        assertTrue(frame.contains("src=\"/webapp/wcs/tools/servlet/ShipModesListView?ActionXMLFile=shipping.ShipModesList&amp;startindex=0"), frame);
        String list = Pages.get(SERVLET + "ShipModesListView?ActionXMLFile=shipping.ShipModesList&startindex=0&listsize=15&storeId=10001");
        assertTrue(list.contains("<a href=\"javascript:changeShipMode(&#39;9501&#39;);\">UPS</a></td>\n<td class=\"list_info1\">Ground</td>\n"
                + "<td class=\"list_info1\">Standard ground (5-7 days)</td>"), list);
        assertTrue(list.contains(">FedEx</a>") && !list.contains("DHL"), list);
        // The change function builds the dialog URL by appending the id.
        assertTrue(list.contains("var url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=shipping.ShipModeDialog&WCSShippingModeId=\" + id;"), list);
        String harbor = Pages.get(SERVLET + "ShipModesListView?startindex=1&listsize=1&storeId=10002&langId=-2");
        // One row from index 1 of store 10002 in language -2 shows DHL with its French description
        // and leaves out Harbor Freight.
        assertTrue(harbor.contains(">DHL</a>") && harbor.contains("Coursier express") && !harbor.contains("Harbor Freight"), harbor);

        String dialog = Pages.get(SERVLET + "DialogView?XMLFile=shipping.ShipModeDialog&WCSShippingModeId=9501&storeId=10001&langId=-1");
        assertTrue(dialog.contains("\"carrier\": \"UPS\", \"code\": \"Ground\", \"description\": \"Standard ground (5-7 days)\", "
                + "\"field1\": \"Standard delivery\", \"field2\": \"Delivered Monday to Friday & signed for\""), dialog);
        // An & inside the script's strings is not escaped, and the databean is stored by put right
        // after it is declared.
        assertTrue(dialog.contains("\"trackURL\": \"http://tracking.example/ups?id=\"};\nput(\"shipModeBean\", databean);"), dialog);
        assertTrue(dialog.contains("src=\"ShipModePanelView?WCSShippingModeId=9501\""), dialog);
        String french = Pages.get(SERVLET + "DialogView?XMLFile=shipping.ShipModeDialog&WCSShippingModeId=9501&langId=-2");
        // In French field1 is translated and field2 is null.
        assertTrue(french.contains("\"field1\": \"Livraison standard\", \"field2\": null"), french);
        String fresh = Pages.get(SERVLET + "DialogView?XMLFile=shipping.ShipModeDialog&WCSShippingModeId=");
        // An empty mode id gives a model of nulls and passes the empty id on to the panel.
        assertTrue(fresh.contains("var databean = {\"carrier\": null, \"code\": null,") && fresh.contains("src=\"ShipModePanelView?WCSShippingModeId=\""), fresh);
        // An unknown mode id answers 200 with a redirect to LoginTimeoutErrorView.
        assertTrue(Pages.get(SERVLET + "DialogView?XMLFile=shipping.ShipModeDialog&WCSShippingModeId=1").contains("document.location = \"LoginTimeoutErrorView\";"));
    }

    /**
     * Checks that the mode panel lists only the store's providers and services, and the title for
     * a new or changed mode.
     */
    @Test
    void theShipModePanelOffersTheProvidersAndServicesOfTheStore() throws Exception {
        String harbor = Pages.get("/tools/ShipModePanel?storeId=10002");
        assertTrue(harbor.contains("<title>New shipping mode</title>"), harbor);
        assertTrue(harbor.contains("values[0] = \"Harbor Freight Lines\";"), harbor);
        // Services are written into their own array, apart from the providers.
        assertTrue(harbor.contains("serviceValues[1] = \"Express\";"), harbor);
        assertFalse(harbor.contains("\"UPS\""), harbor);
        String change = Pages.get("/tools/ShipModePanel?storeId=10001&WCSShippingModeId=9501");
        assertTrue(change.contains("<title>Change shipping mode</title>"), change);
        // The change page writes the condition of this branch as the literal false.
        assertTrue(change.contains("if (false) {"), change);
    }

    /**
     * Checks the panels shown after deleting shipping modes and calculation rules.
     */
    @Test
    void theDeletedPanelsListTheNamesTheyAreGivenOrSayNothingWasDeleted() throws Exception {
        // %3C and %3E decode to < and >, and the names come out HTML-escaped;
        // shipModeIdInvalid=TRUE adds the sentence about modes that no longer exist.
        String modes = Pages.get("/tools/ShipModesDeletedPanel?shipModesNotDeleted=UPS%20%3CGround%3E,,FedEx&shipModeIdInvalid=TRUE");
        assertTrue(modes.contains("could not be deleted, because they are in use:"), modes);
        assertTrue(modes.contains("<li>UPS &lt;Ground&gt;</li>"), modes);
        assertTrue(modes.contains("Some of the shipping modes to delete no longer exist."), modes);
        assertFalse(modes.contains("No shipping modes were deleted."), modes);
        // With no names and calcRuleIdInvalid=no, the page says nothing was deleted and keeps the
        // code id in its markup.
        String rules = Pages.get("/tools/CalcRulesDeletedPanel?WCSCalculationCodeId=9601&calcRuleIdInvalid=no");
        assertTrue(rules.contains("No calculation rules were deleted."), rules);
        assertTrue(rules.contains("WCSCalculationCodeId=9601"), rules);
    }

    /**
     * Checks that the vendor contact's field checks follow the order of fields for the locale.
     */
    @Test
    void theVendorContactFieldsFollowTheFormatOfTheLocale() throws Exception {
        String english = Pages.get("/tools/VendorContact?status=new");
        assertTrue(english.contains("<H1>Vendor contact</H1>"), english);
        // With the default locale, middleName is among the fields the script compares.
        assertTrue(english.contains("if ( \"middleName\" == \"title\" )"), english);
        String french = Pages.get("/tools/VendorContact?status=new&locale=fr_FR");
        assertFalse(french.contains("\"middleName\" == \"title\""), french);
        // fr_FR leaves middleName out and compares fax instead.
        assertTrue(french.contains("if ( \"fax\" == \"title\" )"), french);
    }
}
