package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Part ship: shipping, tax and inventory. */
class ShipTest {

    private static final String SERVLET = "/webapp/wcs/tools/servlet/";

    @Test
    void theAdjustmentCodeListAndItsDialogShowTheStoresCodes() throws Exception {
        String frame = Pages.get(SERVLET + "NewDynamicListView?ActionXMLFile=inventory.InventoryAdjustmentCodeList&cmd=InventoryAdjustmentCodeListView");
        assertTrue(frame.contains("label: \"Delete\", action: \"basefrm.deleteInventoryAdjustmentCode()\""), frame);
        String list = Pages.get(SERVLET + "InventoryAdjustmentCodeListView?storeId=10001&startindex=0&listsize=10");
        assertTrue(list.contains("changeInventoryAdjustmentCode(&#39;9401&#39;);\">DAMG</a></td>"), list);
        assertTrue(list.contains("<td class=\"list_info1\">Damaged in the warehouse</td>"), list);
        assertTrue(list.contains("parent.set_t_item(3);"), list);
        assertFalse(list.contains("SMPL"), list);
        String dialog = Pages.get(SERVLET + "DialogView?XMLFile=inventory.InventoryAdjustmentCodeDetailChange&status=change&invAdjCodeId=9401");
        assertTrue(dialog.contains("<title>Change inventory adjustment code</title>"), dialog);
        assertTrue(dialog.contains("src=\"InventoryAdjustmentCodeDetailView?storeId=&amp;langId=&amp;status=change&amp;invAdjCodeId=9401\""), dialog);
    }

    @Test
    void theListTakesTheLanguageAndThePageOfTheRequest() throws Exception {
        String french = Pages.get("/tools/InventoryAdjustmentCodeList?storeId=10001&langId=-2&startindex=1&listsize=1&actionPerformed=delete");
        assertTrue(french.contains("<td class=\"list_info1\">Endommagé à l&#39;entrepôt</td>"), french);
        assertFalse(french.contains(">CNTF</a>"), french);
        assertTrue(french.contains("alertDialog(\"The selected inventory adjustment codes were deleted.\");"), french);
        String harbor = Pages.get("/tools/InventoryAdjustmentCodeList?storeId=10002&startindex=0&listsize=10");
        assertTrue(harbor.contains("<td class=\"list_info1\">Samples for &quot;trade shows&quot;</td>"), harbor);
        assertTrue(harbor.contains("parent.set_t_item(2);"), harbor);
    }

    @Test
    void detailsOfACodeAndAReasonComeFromTheirRowsAndTheirDescriptionInTheLanguage() throws Exception {
        String code = Pages.get("/tools/InventoryAdjustmentCodeDetail?status=change&invAdjCodeId=9405&storeId=10002");
        assertTrue(code.contains("parent.put(\"invAdjCode\",\"SMPL\");"), code);
        assertTrue(code.contains("parent.put(\"invAdjCodeDesc\",\"Samples for \\\"trade shows\\\"\");"), code);
        String noDescription = Pages.get("/tools/InventoryAdjustmentCodeDetail?status=change&invAdjCodeId=9403");
        assertTrue(noDescription.contains("parent.put(\"invAdjCodeDesc\",\"\");"), noDescription);
        String reason = Pages.get("/tools/ReturnReasonDetail?status=change&rtnRsnId=9451&langId=-2");
        assertTrue(reason.contains("parent.put(\"reasonType\",\"B\");"), reason);
        assertTrue(reason.contains("parent.put(\"rsnCode\",\"DEFECTIVE\");"), reason);
        assertTrue(reason.contains("parent.put(\"rsnDesc\",\"Article arrivé cassé\");"), reason);
        String newReason = Pages.get("/tools/ReturnReasonDetail?status=new");
        assertTrue(newReason.contains("document.dialog1.name.value = '';"), newReason);
        assertEquals(500, Pages.fetch("/tools/ReturnReasonDetail?status=change&rtnRsnId=1").statusCode());
    }

    @Test
    void aCalculationRuleShowsItsScaleAndPeriodOnlyWhenItIsChanged() throws Exception {
        String rule = Pages.get("/tools/CalcRuleGeneralPanel?WCSCalculationRuleId=9702&WCSCalculationCodeId=9601");
        assertTrue(rule.contains("<I>RG-SUMMER-&lt;FREE&gt;</I>"), rule);
        assertTrue(rule.contains("StartYear.value = 2025;"), rule);
        assertTrue(rule.contains("if (\"2025\" != \"1900\")"), rule);
        assertTrue(rule.contains("o.calculationCodeId = 9601;"), rule);
        String newRule = Pages.get("/tools/CalcRuleGeneralPanel?WCSCalculationCodeId=9601");
        assertTrue(newRule.contains("<INPUT name=\"ScaleCode\" type=\"TEXT\""), newRule);
        assertFalse(newRule.contains("!= \"1900\""), newRule);
    }

    @Test
    void theShipModePanelOffersTheProvidersAndServicesOfTheStore() throws Exception {
        String harbor = Pages.get("/tools/ShipModePanel?storeId=10002");
        assertTrue(harbor.contains("<title>New shipping mode</title>"), harbor);
        assertTrue(harbor.contains("values[0] = \"Harbor Freight Lines\";"), harbor);
        assertTrue(harbor.contains("serviceValues[1] = \"Express\";"), harbor);
        assertFalse(harbor.contains("\"UPS\""), harbor);
        String change = Pages.get("/tools/ShipModePanel?storeId=10001&WCSShippingModeId=9501");
        assertTrue(change.contains("<title>Change shipping mode</title>"), change);
        assertTrue(change.contains("if (false) {"), change);
    }

    @Test
    void theDeletedPanelsListTheNamesTheyAreGivenOrSayNothingWasDeleted() throws Exception {
        String modes = Pages.get("/tools/ShipModesDeletedPanel?shipModesNotDeleted=UPS%20%3CGround%3E,,FedEx&shipModeIdInvalid=TRUE");
        assertTrue(modes.contains("could not be deleted, because they are in use:"), modes);
        assertTrue(modes.contains("<li>UPS &lt;Ground&gt;</li>"), modes);
        assertTrue(modes.contains("Some of the shipping modes to delete no longer exist."), modes);
        assertFalse(modes.contains("No shipping modes were deleted."), modes);
        String rules = Pages.get("/tools/CalcRulesDeletedPanel?WCSCalculationCodeId=9601&calcRuleIdInvalid=no");
        assertTrue(rules.contains("No calculation rules were deleted."), rules);
        assertTrue(rules.contains("WCSCalculationCodeId=9601"), rules);
    }

    @Test
    void theVendorContactFieldsFollowTheFormatOfTheLocale() throws Exception {
        String english = Pages.get("/tools/VendorContact?status=new");
        assertTrue(english.contains("<H1>Vendor contact</H1>"), english);
        assertTrue(english.contains("if ( \"middleName\" == \"title\" )"), english);
        String french = Pages.get("/tools/VendorContact?status=new&locale=fr_FR");
        assertFalse(french.contains("\"middleName\" == \"title\""), french);
        assertTrue(french.contains("if ( \"fax\" == \"title\" )"), french);
    }
}
