package tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Part campaign: campaigns, initiatives (web activities), collateral, e-marketing spots, statistics, product advisor. */
class CampaignTest {

    private static final String LIST = "startindex=0&listsize=10";
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    @Test
    void campaignAndInitiativeListsShowTheStoresRows() throws Exception {
        String campaigns = Pages.get("/tools/CampaignList?" + LIST);
        assertTrue(campaigns.contains("javascript:campaignProperties(6001)\">Spring Garden Sale</a>"), campaigns);
        assertTrue(campaigns.contains(">Seasonal offers on tools, seeds and planters</td>"), campaigns);
        String initiatives = Pages.get("/tools/InitiativeList?" + LIST);
        assertTrue(initiatives.contains("javascript:initiativeProperties(6101)\">Garden tools on the home page</a>"), initiatives);
        assertTrue(initiatives.contains(">Product recommendation</td>"), initiatives);
        assertTrue(initiatives.contains(">Suspended</td>"), initiatives);
    }

    @Test
    void onlyTheStoresOwnEntriesAreEditableAndAListFollowsItsCampaign() throws Exception {
        // the store group's campaign and spot are listed, checked N and not linked
        String campaigns = Pages.get("/tools/CampaignList?" + LIST);
        assertTrue(campaigns.contains("name=\"6005|N\"") && campaigns.contains(">Site Clearance</td>"), campaigns);
        assertTrue(campaigns.contains("name=\"6001|Y\""), campaigns);
        String spots = Pages.get("/tools/EmsList?" + LIST);
        assertTrue(spots.contains("name=\"7205|N\"") && spots.contains("name=\"7201|Y\""), spots);
        String ofCampaign = Pages.get("/tools/InitiativeList?" + LIST + "&campaignId=6002");
        assertTrue(ofCampaign.contains("Gift wrap reminder") && !ofCampaign.contains("Garden tools on the home page"), ofCampaign);
        // a read-only spot disables its fields
        assertTrue(Pages.get("/tools/EmsPanel?emsEditableFlag=N").contains("maxlength=\"64\" id=\"WC_EmsPanel_FormInput_emsName_In_emsForm_1\"  disabled  />"));
    }

    @Test
    void statisticsAreAddedUpFromTheDailyRows() throws Exception {
        String initiative = Pages.get("/tools/MIstatistics?intv_id=6101&" + LIST);
        // 120 + 80 views and 9 + 7 clicks on the home page banner: 8 percent
        assertTrue(initiative.replaceAll("\\s+", "").contains(">HomePageBanner</td><tdclass=\"list_info1\">200</td>"
                + "<tdclass=\"list_info1\">16</td><tdclass=\"list_info1\">8</td>"), initiative);
        assertTrue(Pages.get("/tools/MIstatistics?" + LIST).contains("No statistics have been recorded for this initiative."));
        String advisor = Pages.get("/tools/PAstatistics");
        assertTrue(advisor.contains("Product advisor use in Riverside Goods") && advisor.replaceAll("\\s+", "").contains("Total</TD><TDclass=\"list_info1\"ALIGN='left'>32"), advisor);
        String explorer = Pages.get("/tools/PEstatistics?storeId=10002");
        assertTrue(explorer.contains("Harbor Supply") && explorer.contains("Thread size"), explorer);
        String assistant = Pages.get("/tools/SAstatistics");
        assertTrue(assistant.contains("What are you planting?") && assistant.replaceAll("\\s+", "").contains(">18</TD>"), assistant);
    }

    @Test
    void theInitiativeDialogCarriesTheInitiativeAndItsSchedules() throws Exception {
        String dialog = Pages.get(VIEWS + "DialogView?XMLFile=campaigns.InitiativeSummaryDialog&initiativeId=6101");
        assertTrue(dialog.contains("\"selectedSegments\": new Array(\"Frequent Gardeners\", \"New Customers\")"), dialog);
        assertTrue(dialog.contains("\"productSkus\": new Array(\"RG-HOSE\", \"RG-GLOVE\")"), dialog);
        assertTrue(dialog.contains("{\"action\": \"ShoppingCartContains\", \"type\": \"Category\""), dialog);
        assertTrue(dialog.contains("src=\"InitiativeSummaryPanelView?initiativeId=6101\""), dialog);
        String summary = Pages.get("/tools/InitiativeSummaryPanel?initiativeId=6101");
        // the spot without an end date shows Never; the other its end
        assertTrue(summary.contains("addDlistColumn('Never'") && summary.contains("addDlistColumn('September 30, 2026, 11:59 PM'"), summary);
        String spot = Pages.get("/tools/EmsSummaryPanel?emsId=7201");
        assertTrue(spot.indexOf("Garden tools on the home page") < spot.indexOf("Seed packets with planters"), spot);
        // an initiative with no row: the dialog's own catch sends the browser to its error view
        assertTrue(Pages.get(VIEWS + "DialogView?XMLFile=campaigns.InitiativeSummaryDialog&initiativeId=9999")
                .contains("document.location = \"LoginTimeoutErrorView\";"));
    }

    @Test
    void theCatalogValidatorAnswersWithTheEntryOrThePagesMessage() throws Exception {
        String valid = Pages.get("/tools/InitiativeCatalogValidator?searchType=product&locationType=whatAction&productSku=RG-HOSE");
        assertTrue(valid.contains("new Option(trim(\"Garden Hose\") + \" (\" + trim(\"RG-HOSE\") + \")\", \"RG-HOSE\""), valid);
        String unknown = Pages.get("/tools/InitiativeCatalogValidator?searchType=category&locationType=whichCondition&categoryIdentifier=Nothing");
        assertTrue(unknown.contains("alertDialog(\"There is no category of that identifier.\")"), unknown);
        String deleted = Pages.get("/tools/InitiativeCatalogValidator?searchType=product&locationType=whatAction&productSku=HS-NUT-OLD");
        assertTrue(deleted.contains("There is no product of that SKU."), deleted);
    }

    @Test
    void findersListTheStoresCatalog() throws Exception {
        String products = Pages.get("/tools/ProductSearch?" + LIST + "&srName=hose");
        assertTrue(products.contains(">RG-HOSE-50</td>") && !products.contains(">RG-PAN</td>"), products);
        assertTrue(Pages.get("/tools/ProductSearch?" + LIST + "&srPartNumber=none").contains("No products match the search."));
        String categories = Pages.get("/tools/CategoryList?" + LIST);
        assertTrue(categories.contains("categoryIdentifier = \"GardenTools\";"), categories);
        assertTrue(categories.contains(">(top-level category)</td>") && !categories.contains(">Clearance</td>"), categories);
        // Kitchen has a search space already and Clearance is deleted
        String space = Pages.get("/tools/CreateSearchSpace");
        assertTrue(space.contains("new Option('Garden','20001'") && !space.contains("'Kitchen'") && !space.contains("'Clearance'"), space);
        String coupons = Pages.get("/tools/InitiativeCouponList?" + LIST);
        assertTrue(coupons.contains(">Free Gloves Coupon</td>") && coupons.contains(">Three Hoses for Two</td>"), coupons);
    }

    @Test
    void theCollateralDialogFillsItsFormFromTheCollateral() throws Exception {
        String dialog = Pages.get(VIEWS + "UniversalDialogView?XMLFile=campaigns.CollateralUniversalDialog&collateralId=7301");
        assertTrue(dialog.contains("value=\"Spring hose banner\""), dialog);
        assertTrue(dialog.contains("var thisUrlCommandType = getData(\"urlCommandType\", \"ProductDisplay\");"), dialog);
        assertTrue(dialog.contains("<option value=\"AcceptCouponFromBA\">Add a coupon to the coupon wallet</option>"), dialog);
        String created = Pages.get(VIEWS + "UniversalDialogView?XMLFile=campaigns.CollateralUniversalDialog");
        assertTrue(created.contains("var thisCollateralType = getData(\"collateralType\", \"\");"), created);
        String preview = Pages.get(VIEWS + "DialogView?XMLFile=campaigns.CampaignsCollateralPreviewDialog&collateralId=7302");
        assertTrue(preview.contains("\"marketingText\": \"Free gift wrap on every order \\x3Cb\\x3Ethis week\\x3C/b\\x3E.\""), preview);
        // another store's collateral is found under that store's directory
        assertTrue(Pages.get("/tools/CollateralPreviewPanel?collateralStoreId=10002").contains("/webapp/wcs/stores/HarborSupply/\""));
    }
}
