/*
 * Checks the marketing pages for campaigns, web activities, e-marketing spots, collateral and
 * product advisor statistics by requesting each page and matching fragments of its text. Lists are
 * requested with the LIST paging query. Dialogs are reached by a direct path, or by appending an
 * id to the path that Pages.opener reads from a list page, and their CONTENTS or basefrm frames
 * are then fetched. The expectations rest on rows such as campaign 6001, initiative 6101 and spot
 * 7201, and on other owners' or deleted entries being left out.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.frame;
import static tools.Pages.opener;

import java.net.http.HttpClient;

import org.junit.jupiter.api.Test;

/** Part campaign: campaigns, initiatives (web activities), collateral, e-marketing spots, statistics, product advisor. */
class CampaignTest {

    /**
     * Paging query for the first ten rows, shared by every list request here.
     */
    private static final String LIST = "startindex=0&listsize=10";
    /**
     * Prefix of the servlet views, used for dialogs, validators and panels.
     */
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    @Test
    void campaignAndInitiativeListsShowTheStoresRows() throws Exception {
        String campaigns = Pages.get("/tools/CampaignList?" + LIST);
        // A campaign's name links to campaignProperties with its id, and its description sits in a
        // later cell.
        assertTrue(campaigns.contains("javascript:campaignProperties(6001)\">Spring Garden Sale</a>"), campaigns);
        assertTrue(campaigns.contains(">Seasonal offers on tools, seeds and planters</td>"), campaigns);
        String initiatives = Pages.get("/tools/InitiativeList?" + LIST);
        assertTrue(initiatives.contains("javascript:initiativeProperties(6101)\">Garden tools on the home page</a>"), initiatives);
        assertTrue(initiatives.contains(">Product recommendation</td>"), initiatives);
        // The initiative list writes each state as text, here Suspended.
        assertTrue(initiatives.contains(">Suspended</td>"), initiatives);
    }

    @Test
    void onlyTheStoresOwnEntriesAreEditableAndAListFollowsItsCampaign() throws Exception {
        // the store group's campaign and spot are listed, checked N and not linked
        String campaigns = Pages.get("/tools/CampaignList?" + LIST);
        // A checkbox name joins the row id and the editable flag with |, so 6005|N is the group's
        // campaign and 6001|Y the store's own.
        assertTrue(campaigns.contains("name=\"6005|N\"") && campaigns.contains(">Site Clearance</td>"), campaigns);
        assertTrue(campaigns.contains("name=\"6001|Y\""), campaigns);
        String spots = Pages.get("/tools/EmsList?" + LIST);
        assertTrue(spots.contains("name=\"7205|N\"") && spots.contains("name=\"7201|Y\""), spots);
        // campaignId=6002 narrows the list to that campaign's initiatives.
        String ofCampaign = Pages.get("/tools/InitiativeList?" + LIST + "&campaignId=6002");
        assertTrue(ofCampaign.contains("Gift wrap reminder") && !ofCampaign.contains("Garden tools on the home page"), ofCampaign);
        // a read-only spot disables its fields
        assertTrue(Pages.get("/tools/EmsPanel?emsEditableFlag=N").contains("maxlength=\"64\" id=\"WC_EmsPanel_FormInput_emsName_In_emsForm_1\"  disabled  />"));
    }

    @Test
    void statisticsAreAddedUpFromTheDailyRows() throws Exception {
        // The page sums the daily rows for each spot. Removing all whitespace lets the name cell
        // and the three number cells be matched as one run.
        String initiative = Pages.get("/tools/MIstatistics?intv_id=6101&" + LIST);
        // 120 + 80 views and 9 + 7 clicks on the home page banner: 8 percent
        assertTrue(initiative.replaceAll("\\s+", "").contains(">HomePageBanner</td><tdclass=\"list_info1\">200</td>"
                + "<tdclass=\"list_info1\">16</td><tdclass=\"list_info1\">8</td>"), initiative);
        // Without intv_id no initiative is chosen, so the page shows its empty message.
        assertTrue(Pages.get("/tools/MIstatistics?" + LIST).contains("No statistics have been recorded for this initiative."));
    }

    @Test
    void theMarketingMenuOpensTheSpotsTheProductAdvisorsStatisticsAndANewSearchSpace() throws Exception {
        HttpClient browser = Pages.browser();
        // Menu for store 10001 and user -1000; every item is followed with the same client.
        String menu = Pages.menu(browser, "storeId=10001&userId=-1000");
        String spots = Pages.content(browser, Pages.item(menu, "E-marketing spots"));
        assertTrue(spots.contains("javascript:emsProperties(7201, &#39;Y&#39;)\">HomePageBanner</a>"), spots);
        String advisor = Pages.get(browser, Pages.item(menu, "Product advisor statistics"));
        // The advisor page must name the store and show a total of 32; whitespace is removed first
        // so that the cell matches.
        assertTrue(advisor.contains("Product advisor use in Riverside Goods") && advisor.replaceAll("\\s+", "").contains("Total</TD><TDclass=\"list_info1\"ALIGN='left'>32"), advisor);
        String explorer = Pages.get(browser, Pages.item(menu, "Product explorer statistics"));
        // Hose length must appear and Thread size must not.
        assertTrue(explorer.contains("Product explorer searches in Riverside Goods") && explorer.contains("Hose length") && !explorer.contains("Thread size"), explorer);
        String assistant = Pages.get(browser, Pages.item(menu, "Sales assistant statistics"));
        assertTrue(assistant.contains("What are you planting?") && assistant.replaceAll("\\s+", "").contains(">18</TD>"), assistant);
        // Kitchen has a search space already and Clearance is deleted
        String space = Pages.get(browser, frame(Pages.get(browser, Pages.item(menu, "New product advisor search space")), "CONTENTS"));
        // Options are written as new Option(name, id), and only Garden, id 20001, is expected.
        assertTrue(space.contains("new Option('Garden','20001'") && !space.contains("'Kitchen'") && !space.contains("'Clearance'"), space);
    }

    @Test
    void theCampaignDialogCarriesTheCampaignOrAnEmptyOne() throws Exception {
        // The change dialog writes the campaign as a script object, frames CampaignPanelView and
        // saves to CampaignSave.
        String change = Pages.get(VIEWS + "DialogView?XMLFile=campaigns.CampaignDialog&campaignId=6001");
        assertTrue(change.contains("\"campaignName\": \"Spring Garden Sale\", \"campaignOwner\": \"Garden department\"")
                && change.contains("src=\"CampaignPanelView\"") && change.contains("action=\"CampaignSave\""), change);
        // Without campaignId the same object is written with null values.
        assertTrue(Pages.get(VIEWS + "DialogView?XMLFile=campaigns.CampaignDialog").contains("{\"campaignName\": null,"));
    }

    @Test
    void theInitiativeDialogCarriesTheInitiativeAndItsSchedules() throws Exception {
        // The dialog carries initiative 6101's segments, SKUs and cart conditions as script
        // arrays, in the order given here.
        String dialog = Pages.get(VIEWS + "DialogView?XMLFile=campaigns.InitiativeSummaryDialog&initiativeId=6101");
        assertTrue(dialog.contains("\"selectedSegments\": new Array(\"Frequent Gardeners\", \"New Customers\")"), dialog);
        assertTrue(dialog.contains("\"productSkus\": new Array(\"RG-HOSE\", \"RG-GLOVE\")"), dialog);
        assertTrue(dialog.contains("{\"action\": \"ShoppingCartContains\", \"type\": \"Category\""), dialog);
        assertTrue(dialog.contains("src=\"InitiativeSummaryPanelView?initiativeId=6101\""), dialog);
        String summary = Pages.get("/tools/InitiativeSummaryPanel?initiativeId=6101");
        // the spot without an end date shows Never; the other its end
        assertTrue(summary.contains("addDlistColumn('Never'") && summary.contains("addDlistColumn('September 30, 2026, 11:59 PM'"), summary);
        String spot = Pages.get("/tools/EmsSummaryPanel?emsId=7201");
        // indexOf returns -1 for a missing name, so first >= 0 keeps the order check from passing
        // when the first name is absent.
        int first = spot.indexOf("Garden tools on the home page");
        assertTrue(first >= 0 && first < spot.indexOf("Seed packets with planters"), spot);
        // an initiative with no row: the dialog's own catch sends the browser to its error view
        assertTrue(Pages.get(VIEWS + "DialogView?XMLFile=campaigns.InitiativeSummaryDialog&initiativeId=9999")
                .contains("document.location = \"LoginTimeoutErrorView\";"));
    }

    @Test
    void theCatalogValidatorAnswersWithTheEntryOrThePagesMessage() throws Exception {
        // the web activity dialog's SKU and category fields post to the validator's view
        String validator = VIEWS + "CampaignInitiativeCatalogValidatorView?";
        // searchType and locationType choose what the validator looks up and which list it fills.
        String valid = Pages.get(validator + "searchType=product&locationType=whatAction&productSku=RG-HOSE");
        // A valid SKU becomes an option labeled with the name and then the SKU in parentheses,
        // here Garden Hose (RG-HOSE).
        assertTrue(valid.contains("new Option(trim(\"Garden Hose\") + \" (\" + trim(\"RG-HOSE\") + \")\", \"RG-HOSE\""), valid);
        String unknown = Pages.get(validator + "searchType=category&locationType=whichCondition&categoryIdentifier=Nothing");
        assertTrue(unknown.contains("alertDialog(\"There is no category of that identifier.\")"), unknown);
        // HS-NUT-OLD must give the same message as an unknown SKU.
        String deleted = Pages.get(validator + "searchType=product&locationType=whatAction&productSku=HS-NUT-OLD");
        assertTrue(deleted.contains("There is no product of that SKU."), deleted);
    }

    @Test
    void findersListTheStoresCatalog() throws Exception {
        String categories = Pages.get("/tools/CategoryList?" + LIST);
        assertTrue(categories.contains("categoryIdentifier = \"GardenTools\";"), categories);
        // A top-level category shows a placeholder parent, and the Clearance category must not be
        // listed.
        assertTrue(categories.contains(">(top-level category)</td>") && !categories.contains(">Clearance</td>"), categories);
        String coupons = Pages.get("/tools/InitiativeCouponList?" + LIST);
        assertTrue(coupons.contains(">Free Gloves Coupon</td>") && coupons.contains(">Three Hoses for Two</td>"), coupons);
    }

    @Test
    void theCollateralDialogFillsItsFormFromTheCollateral() throws Exception {
        String dialog = Pages.get(VIEWS + "UniversalDialogView?XMLFile=campaigns.CollateralUniversalDialog&collateralId=7301");
        // The form is filled from collateral 7301. The page's getData calls carry the stored
        // value, ProductDisplay here, and an empty string for a new collateral.
        assertTrue(dialog.contains("value=\"Spring hose banner\""), dialog);
        assertTrue(dialog.contains("var thisUrlCommandType = getData(\"urlCommandType\", \"ProductDisplay\");"), dialog);
        assertTrue(dialog.contains("<option value=\"AcceptCouponFromBA\">Add a coupon to the coupon wallet</option>"), dialog);
        String created = Pages.get(VIEWS + "UniversalDialogView?XMLFile=campaigns.CollateralUniversalDialog");
        assertTrue(created.contains("var thisCollateralType = getData(\"collateralType\", \"\");"), created);
        String preview = Pages.get(VIEWS + "DialogView?XMLFile=campaigns.CampaignsCollateralPreviewDialog&collateralId=7302");
        // Angle brackets in the marketing text are written as \x3C and \x3E escapes inside the
        // script string.
        assertTrue(preview.contains("\"marketingText\": \"Free gift wrap on every order \\x3Cb\\x3Ethis week\\x3C/b\\x3E.\""), preview);
        // another store's collateral is found under that store's directory
        assertTrue(Pages.get("/tools/CollateralPreviewPanel?collateralStoreId=10002").contains("/webapp/wcs/stores/HarborSupply/\""));
    }

    @Test
    void theCampaignSummaryShowsTheCampaignWithItsWebAndEmailActivities() throws Exception {
        String list = Pages.get("/tools/CampaignList?" + LIST);
        // The summary dialog's path is read from the list's script, with 6002 appended.
        String dialog = Pages.get(opener(list, "DialogView?XMLFile=campaigns.CampaignSummaryDialog&campaignId=") + "6002");
        assertTrue(dialog.contains("\"campaignName\": \"Holiday Gifts\", \"campaignOwner\": \"Marketing\""), dialog);
        assertTrue(dialog.contains("\"campaignInitiative\": new Array({\"name\": \"Gift wrap reminder\"}, {\"name\": \"Wrap with the cart\"})"), dialog);
        assertTrue(dialog.contains("\"emailActivity\": new Array({\"name\": \"Holiday Gift Guide\"})"), dialog);
        // endsWith checks that the frame path keeps campaignId=6002 as its last query part.
        assertTrue(frame(dialog, "CONTENTS").endsWith("CampaignSummaryPanelView?campaignId=6002"), dialog);
        // the panel writes the campaign's values and its activities' names as text, not as markup
        String panel = Pages.get(frame(dialog, "CONTENTS"));
        assertTrue(panel.contains("<td><i>' + convertFromTextToHTML(columnValue) + '</i></td>'"), panel);
        assertTrue(panel.contains("<td><i>' + convertFromTextToHTML(columnValues[0].name) + '</i></td>'")
                && panel.contains("<td><i>' + convertFromTextToHTML(columnValues[i].name) + '</i></td>'"), panel);
    }

    @Test
    void theWebActivityDialogLoadsWhatItShowsAndWhereAndPrioritizesASpot() throws Exception {
        String list = Pages.get("/tools/InitiativeList?" + LIST);
        // The change path is read once from the list and reused with ids 6108, 6106 and 6102.
        String change = opener(list, "DialogView?XMLFile=campaigns.InitiativeDialog&initiativeId=");
        // a product filter: its criteria and the name of its category
        String filter = Pages.get(change + "6108");
        assertTrue(filter.contains("\"productAttributes\": new Array({\"action\": \"What\", \"type\": \"Category\", \"value1\": \"GardenTools\","
                + " \"value2\": \"-1\"}, {\"action\": \"What\", \"type\": \"LowInventory\", \"value1\": \"greaterthan\", \"value2\": \"10\"}"), filter);
        assertTrue(filter.contains("\"productAttributesCGName\": \"Garden Tools\""), filter);
        // an up-sell starts from the page
        assertTrue(Pages.get(change + "6106").contains("\"sellContentType\": \"currentPageContent\""));
        // a schedule that the next save removes keeps that flag, the others none
        String schedules = Pages.get(change + "6102");
        assertTrue(schedules.contains("\"EMarketingSpotName\": \"ShoppingCartSuggestions\", \"actionFlag\": \"deleteAction\""), schedules);
        assertTrue(schedules.contains("\"EMarketingSpotName\": \"HomePageBanner\", \"actionFlag\": \"noAction\""), schedules);
        // Prioritize on the home page banner: the other web activities scheduled there
        String prioritize = Pages.get(VIEWS + "DialogView?ActionXMLFile=campaigns.InitiativeScheduleConflictList"
                + "&XMLFile=campaigns.InitiativeScheduleConflictDialog&cmd=CampaignInitiativeScheduleConflictListView&scheduleListId=0"
                + "&emsId=7201&emsName=HomePageBanner&initiativeId=6101&initiativeName=Garden+tools+on+the+home+page&priority=5"
                + "&startYear=2026&startMonth=3&startDay=1&startTime=08%3A00&endYear=&endMonth=&endDay=&endTime=");
        String conflicts = Pages.get(frame(prioritize, "CONTENTS"));
        // The initiative being prioritized is shown in bold among the others scheduled on that
        // spot.
        assertTrue(conflicts.contains("<td class=\"list_info1\"><b>Garden tools on the home page</b></td>"), conflicts);
        assertTrue(conflicts.contains("<td class=\"list_info1\">Seed packets with planters</td>"), conflicts);
    }

    @Test
    void theSpotDialogCarriesTheSpotAndTheWebActivitiesScheduledOnIt() throws Exception {
        String list = Pages.get("/tools/EmsList?" + LIST);
        // 7202 and emsEditableFlag=Y are appended to the opener path read from the spot list.
        String dialog = Pages.get(opener(list, "DialogView?XMLFile=campaigns.CampaignEmsDialog&emsId=") + "7202&emsEditableFlag=Y");
        assertTrue(dialog.contains("\"description\": \"Suggestions beside the shopping cart\", \"emsName\": \"ShoppingCartSuggestions\""), dialog);
        assertTrue(dialog.contains("\"actionFlag\": \"noAction\"") && dialog.contains("\"initiativeName\": \"Garden tools on the home page\""), dialog);
        assertTrue(dialog.contains("\"actionFlag\": \"deleteAction\"") && dialog.contains("\"initiativeName\": \"Seed packets with planters\""), dialog);
        // The flag must reach the panel's frame path unchanged.
        assertTrue(frame(dialog, "CONTENTS").endsWith("EmsPanelView?emsId=7202&emsEditableFlag=Y"), dialog);
    }

    @Test
    void theSelectionListsOfferTheStoresSpotsWebActivitiesAndProducts() throws Exception {
        // All requests here share one client, and each selection dialog is unwrapped through two
        // frames by the list helper.
        HttpClient browser = Pages.browser();
        // Add on a web activity's spots, and on a spot's web activities
        String spots = list(browser, opener(Pages.get(browser, VIEWS + "CampaignInitiativeScheduleEmsPanelView"),
                "DialogView?XMLFile=campaigns.EmsSelectionDialog"));
        // CheckoutReminder, id 7203, is offered; BuyerHomePage is not.
        assertTrue(spots.contains("<input type=\"checkbox\" name=\"7203\" value=\"CheckoutReminder\"") && !spots.contains("BuyerHomePage"), spots);
        String activities = list(browser, opener(Pages.get(browser, VIEWS + "CampaignEmsSchedulePanelView"),
                "DialogView?XMLFile=campaigns.InitiativeSelectionDialog"));
        assertTrue(activities.contains("<td class=\"list_info1\">Better hoses</td>") && !activities.contains("New bolts"), activities);
        // the product finder, filled again from its results' Cancel, and its results
        String finder = Pages.get(browser, frame(Pages.get(browser, VIEWS
                + "CampaignProductFindDialogView?XMLFile=campaigns.ProductFindDialog&srName=hose&srNameType=EXACT"), "CONTENTS"));
        // The finder form is refilled from its own query, keeping the name hose and the EXACT
        // match type selected.
        assertTrue(finder.contains("id=\"srName\" size=\"30\" maxlength=\"254\" value=\"hose\"/>")
                && finder.contains("<option value=\"EXACT\" selected=\"selected\">"), finder);
        // The results are searched again with srNameType=ANY, so RG-HOSE-50 matches while RG-PAN
        // does not.
        String results = Pages.get(browser, frame(Pages.get(browser, opener(finder, "NewDynamicListView?ActionXMLFile=campaigns.ProductSearchList")
                + "&srName=hose&srNameType=ANY&resultLimit=multiple"), "basefrm"));
        assertTrue(results.contains(">RG-HOSE-50</td>") && !results.contains(">RG-PAN</td>"), results);
        assertTrue(results.contains("var resultLimit = \"multiple\";"), results);
        // A part number with no match must show the empty-result message.
        String none = Pages.get(browser, frame(Pages.get(browser, opener(finder, "NewDynamicListView?ActionXMLFile=campaigns.ProductSearchList")
                + "&srPartNumber=none&resultLimit=single"), "basefrm"));
        assertTrue(none.contains("No products match the search."), none);
        // Browse, for a SKU: the store's catalog with its items, as the opener's browse parameters ask
        String products = Pages.get(browser, frame(Pages.get(browser, VIEWS + "DialogView?XMLFile=campaigns.ProductBrowseDialog"), "CONTENTS"));
        // The tree gets selectionType=CE and locationType=itemType. Each item's value joins
        // selectType, the object id, the SKU and the name, with & written as &amp;.
        String tree = Pages.get(browser, opener(products, "CampaignProductBrowseTreeView") + "?selectionType=CE&locationType=itemType");
        assertTrue(tree.contains("value=\"selectType=CE&amp;objectId=30002&amp;objectRefNum=RG-HOSE-25&amp;objectRefName=Garden Hose 25 ft\""), tree);
        // The text (RG-HOSE) must not appear in the tree.
        assertTrue(!tree.contains("(RG-HOSE)"), tree);
    }

    /** The content of the list that a selection dialog shows. */
    private static String list(HttpClient browser, String dialog) throws Exception {
        // Requests the dialog, then its CONTENTS frame, then that page's basefrm frame, and
        // returns the last page's text. Each step reads its frame path from the page before it.
        return Pages.get(browser, frame(Pages.get(browser, frame(Pages.get(browser, dialog), "CONTENTS")), "basefrm"));
    }
}
