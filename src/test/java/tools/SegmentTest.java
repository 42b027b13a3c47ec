/*
 * Tests the customer segmentation tool pages by requesting them over HTTP through the Pages
 * helpers and checking the returned HTML and JavaScript as plain text. Each test fetches a view
 * built from a path, query parameters and LIST, then asserts on exact substrings, on the order of
 * two substrings through before, or on the logon ids that logonIds scrapes from a customer list.
 * Where a test creates one HttpClient with Pages.browser, it passes that client to every request
 * in order: the list, then the notebook, then its panels, so the panels answer for the store and
 * segment opened before them.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.content;
import static tools.Pages.frame;
import static tools.Pages.opener;

import java.net.http.HttpClient;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Part segment: customer segmentation. */
class SegmentTest {

    /**
     * Appended to each list request so that every fetch asks for the same window of rows starting
     * at index 0.
     */
    private static final String LIST = "&startindex=0&listsize=10";
    /**
     * The same prefix that several tests spell out in full inside their own URLs.
     */
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    /** The logon ids that a customer list shows, in order. */
    private static List<String> logonIds(String page) {
        // Stays empty when no row matches, which the empty-list tests rely on through the message
        // text instead.
        List<String> ids = new ArrayList<>();
        // Only cells holding lowercase letters alone match, so logon ids are picked up but cells
        // such as "Newsletter Readers" are not; ids come back in the order they appear in the
        // page.
        Matcher m = Pattern.compile("<td class=\"list_info1\">([a-z]+)</td>").matcher(page);
        while (m.find()) {
            ids.add(m.group(1));
        }
        return ids;
    }

    /**
     * The query is appended directly after storeId=10001, so it must begin with "&", and every
     * call reads store 10001's view.
     */
    private static List<String> customers(String query) throws Exception {
        return logonIds(Pages.get("/webapp/wcs/tools/servlet/SegmentCustomerListView?storeId=10001" + query + LIST));
    }

    @Test
    void theSegmentListNotebookAndCustomerListsShowTheSeededSegments() throws Exception {
        // Store 10001's segments sorted by name; the page also carries an included customer's
        // logon id.
        String list = Pages.get("/webapp/wcs/tools/servlet/SegmentListView?storeId=10001&orderby=name" + LIST);
        assertTrue(list.contains("name=\"7001|Y\""), list);
        assertTrue(list.contains(">Frequent Gardeners</a>"), list);
        assertTrue(list.contains("<td class=\"list_info1\">rpatel</td>"), list);
        String notebook = Pages.get("/webapp/wcs/tools/servlet/SegmentNotebookView?XMLFile=segmentation.SegmentNotebookChange&segmentId=7001");
        // The notebook embeds the stored criteria as a JavaScript literal, so spacing and quoting
        // must match exactly.
        assertTrue(notebook.contains("\"genderOp\": \"oneOf\", \"genderValues\": new Array(\"F\", \"M\")"), notebook);
        assertTrue(notebook.contains("\"lastVisitDateYear\": \"2026\", \"lastVisitDateYear1\": \"\""), notebook);
        assertTrue(notebook.contains("\"childrenOp\": \"greaterThanOrEqualTo\", \"childrenValue\": \"1\""), notebook);
        // The explicitly included view lists only the named members, here mlee before rpatel.
        assertEquals(List.of("mlee", "rpatel"), customers("&segmentId=7001&view=explicitlyIncluded"));
        assertEquals(List.of("jsmith"), customers("&segmentId=7001&view=explicitlyExcluded"));
        // A search in the add-customer view filtered by city, read with logonIds directly because
        // it is not a SegmentCustomerListView.
        String found = Pages.get("/webapp/wcs/tools/servlet/SegmentAddCustomerListView?segmentId=7001&view=all&search=true&city=DAYTON" + LIST);
        assertEquals(List.of("jsmith"), logonIds(found));
    }

    @Test
    void aStoreListsItsOwnSegmentsToChangeAndItsGroupsToSeeInTheRequestedOrder() throws Exception {
        // Store 10002 sorted by last update; its page must not show store 10001's segment 7001.
        String list = Pages.get("/webapp/wcs/tools/servlet/SegmentListView?storeId=10002&orderby=lastupdate" + LIST);
        assertTrue(list.contains("name=\"7005|N\""), list);
        assertTrue(list.contains("<td class=\"list_info1\">Newsletter Readers</td>"), list);
        assertFalse(list.contains("7001|"), list);
        int wholesale = list.indexOf("Wholesale Accounts");
        int newsletter = list.indexOf("Newsletter Readers");
        int key = list.indexOf("Key Accounts");
        // indexOf gives -1 when a name is missing; wholesale >= 0 with the strict chain forces all
        // three to be present, in that order.
        assertTrue(wholesale >= 0 && wholesale < newsletter && newsletter < key, list);
    }

    @Test
    void aSegmentHoldsItsIncludedCustomersAndThoseMeetingEveryConditionLessItsExcluded() throws Exception {
        // 7001: kbrown meets every condition; jsmith does too but is excluded; mlee and rpatel are included.
        assertEquals(List.of("kbrown", "mlee", "rpatel"), customers("&segmentId=7001"));
        // 7003 includes the organizations of jsmith and mlee; rpatel meets its conditions but is excluded.
        assertEquals(List.of("jsmith", "mlee"), customers("&segmentId=7003&view=explicitlyIncluded"));
        // With no view, membership equals the two included organizations' customers, because
        // rpatel meets the conditions but is excluded.
        assertEquals(List.of("jsmith", "mlee"), customers("&segmentId=7003"));
        // 7004 holds the members of segment 7003 at Acme or Northwind, less mlee whom it excludes.
        assertEquals(List.of("jsmith"), customers("&segmentId=7004&orderby=lastName"));
    }

    @Test
    void theSummaryNamesTheConditionsAndInitiativesAndAnUnknownSegmentFails() throws Exception {
        String details = Pages.get("/webapp/wcs/tools/servlet/SegmentDetailsView?segmentId=7001");
        assertTrue(details.contains("<li>State or province is one of these: OR, OH</li>"), details);
        assertTrue(details.contains("Garden tools on the home page"), details);
        // An unknown segment id fails both the details and the customer list views with status
        // 500, read through fetch so the status can be checked.
        assertEquals(500, Pages.fetch("/webapp/wcs/tools/servlet/SegmentDetailsView?segmentId=7999").statusCode());
        assertEquals(500, Pages.fetch("/webapp/wcs/tools/servlet/SegmentCustomerListView?segmentId=7999" + LIST).statusCode());
    }

    @Test
    void aSearchThatFindsNobodyAndAnEmptyListShowTheirMessages() throws Exception {
        // A search for logonId=nobody finds no one and shows the empty-list message.
        String none = Pages.get("/webapp/wcs/tools/servlet/SegmentAddCustomerListView?segmentId=7001&view=all&search=true&logonId=nobody" + LIST);
        assertTrue(none.contains("There are no customers in this list."), none);
        // Segment 7005 excludes no one, so its excluded view shows the same message.
        String excluded = Pages.get("/webapp/wcs/tools/servlet/SegmentCustomerListView?segmentId=7005&view=explicitlyExcluded" + LIST);
        assertTrue(excluded.contains("There are no customers in this list."), excluded);
    }

    @Test
    void theLocalesNameOrderSetsTheNameColumns() throws Exception {
        // In the default locale the first name column precedes the last name column.
        String english = Pages.get("/webapp/wcs/tools/servlet/SegmentCustomerListView?segmentId=7004" + LIST);
        assertTrue(before(english, "First name", "Last name"), english);
        String japanese = Pages.get("/webapp/wcs/tools/servlet/SegmentCustomerListView?segmentId=7004&locale=ja_JP" + LIST);
        assertTrue(before(japanese, "Last name", "First name"), japanese);
        // Under ja_JP the row values follow the column order too: the surname Smith comes before
        // John.
        assertTrue(before(japanese, ">Smith<", ">John<"), japanese);
        String search = Pages.get("/webapp/wcs/tools/servlet/SegmentCustomerSearchDialogView?XMLFile=segmentation.CustomerSearchDialog&segmentId=7001");
        assertTrue(search.contains("src=\"CustomerSearchView?segmentId=7001\""), search);
        // The search page's script returns the ja_JP name format as "last,space,first".
        assertTrue(Pages.get("/tools/CustomerSearch?locale=ja_JP").contains("return \"last,space,first\";"));
    }

    @Test
    void theChangeNotebooksCriteriaPanelsOfferTheStoresChoicesAndItsCustomers() throws Exception {
        // One client for the whole test, so each panel below is answered for store 10002's
        // notebook opened just before it.
        HttpClient browser = Pages.browser();
        String list = Pages.get(browser, VIEWS + "SegmentListView?storeId=10002&orderby=name" + LIST);
        // opener takes the URL that the list's script opens, up to its string concatenation, and
        // the test appends segment id 7003.
        String notebook = Pages.get(browser, opener(list, "SegmentNotebookView?XMLFile=\" + \"") + "7003");
        assertTrue(notebook.contains("put(\"segmentDetails\", databean);") && notebook.contains("\"segmentName\": \"Wholesale Accounts\""), notebook);
        // the panels keep the notebook's store: its currencies, its segments, its accounts' business types
        String currency = Pages.get(browser, VIEWS + "CurrencyPanelView");
        // Only store 10002's currencies are offered: EUR is a checkbox and CAD is absent.
        assertTrue(currency.contains("type=\"checkbox\" value=\"EUR\">") && !currency.contains("value=\"CAD\""), currency);
        String segments = Pages.get(browser, VIEWS + "SegmentsPanelView");
        assertTrue(segments.contains("allSegments[segmentCount] = \"Wholesale Accounts\";") && !segments.contains("\"Frequent Gardeners\""), segments);
        String business = Pages.get(browser, VIEWS + "AccountBusinessPanelView");
        assertTrue(business.contains("type=\"checkbox\" value=\"MFG\">"), business);
        // the Customers panels list the customers that the stored segment includes and excludes by name
        String included = Pages.get(browser, VIEWS + "IncludeCustomerPanelView?actionType=change");
        // content loads the dynamic list that the panel opens for segment 7003, and logonIds reads
        // its rows.
        assertEquals(List.of("jsmith", "mlee"), logonIds(content(browser, opener(included,
                "NewDynamicListView?ActionXMLFile=segmentation.ExplicitlyIncludedChangeCustomerList") + "7003")));
        String excluded = Pages.get(browser, VIEWS + "ExcludeCustomerPanelView?actionType=change");
        assertEquals(List.of("rpatel"), logonIds(content(browser, opener(excluded,
                "NewDynamicListView?ActionXMLFile=segmentation.ExplicitlyExcludedChangeCustomerList") + "7003")));
    }

    @Test
    void theCustomersPanelsRemoveTheRowsThatAreChecked() throws Exception {
        // the rows' check boxes are named by their index in the list, which getChecked gives in the order ticked:
        // the highest goes first, so that no removal moves a row that is still to go
        for (String list : new String[] {"InclusionPanelView?ActionXMLFile=segmentation.ExplicitlyIncludedCustomerList",
            "ExclusionPanelView?ActionXMLFile=segmentation.ExplicitlyExcludedCustomerList"}) {
            // Each iteration checks one of the two panel views, included then excluded.
            String page = Pages.get(VIEWS + "SegmentNotebookCustomers" + list + LIST);
            // The slice runs from removeCustomers to removeAllCustomers, so the first must appear
            // before the second or substring throws.
            String remove = page.substring(page.indexOf("function removeCustomers"), page.indexOf("function removeAllCustomers"));
            // With rows 1 and 3 ticked, removing 1 first would shift row 3 to index 2; sorting
            // descending removes 3 and then 1.
            assertTrue(before(remove, "checked.sort(function (a, b) { return b - a; });", "listVector.removeElementAt(checked[i]);"), remove);
        }
    }

    @Test
    void aNewSegmentOfABusinessStoreHasTheAccountPanels() throws Exception {
        HttpClient browser = Pages.browser();
        String list = Pages.get(browser, VIEWS + "SegmentListView?storeId=10002&orderby=name" + LIST);
        // A new B2B notebook starts with no name and the account business criterion set to
        // doNotUse.
        String notebook = Pages.get(browser, opener(list, "SegmentNotebookView?XMLFile=segmentation.SegmentNotebookB2B&newSegment=true"));
        assertTrue(notebook.contains("\"segmentName\": null") && notebook.contains("\"accountBusinessOp\": \"doNotUse\""), notebook);
        String countries = Pages.get(browser, VIEWS + "AccountCountriesPanelView");
        // The countries panel, reached with the same client, lists France at index 1.
        assertTrue(countries.contains("allCountries[1].countryName = \"France\";"), countries);
    }

    @Test
    void theListsCustomersButtonShowsTheSegmentsCustomers() throws Exception {
        String list = Pages.get(VIEWS + "SegmentListView?storeId=10001&orderby=name" + LIST);
        // The list page writes the dialog URL with "&amp;", so the opener is matched with that
        // entity and the id 7001 is appended.
        String dialog = Pages.get(opener(list, "DialogView?XMLFile=segmentation.CustomerListDialog&amp;segmentId=") + "7001");
        // frame finds the dialog's CONTENTS frame and content fetches it, giving the segment's
        // full membership as in the earlier test of segment 7001.
        assertEquals(List.of("kbrown", "mlee", "rpatel"), logonIds(content(Pages.browser(), frame(dialog, "CONTENTS"))));
    }

    @Test
    void theListsCopyNamesTheSegmentAndTheNamesInUse() throws Exception {
        String list = Pages.get(VIEWS + "SegmentListView?storeId=10001&orderby=name" + LIST);
        String dialog = Pages.get(opener(list, "DialogView?XMLFile=segmentation.SegmentDuplicateDialog") + "segmentId=7001");
        // panel builds the URL of the dialog's copySegment panel with segmentId=7001.
        String panel = Pages.get(Pages.panel(dialog, "copySegment", "segmentId=7001"));
        assertTrue(panel.contains("Segment to copy: <b>Frequent Gardeners</b>"), panel);
        // The copy panel lists the store's own segment names apart from the group's names in use.
        assertTrue(panel.contains("ownNames = new Array(\"Frequent Gardeners\", \"New Customers\");")
                && panel.contains("groupNames = new Array(\"Newsletter Readers\");"), panel);
    }

    @Test
    void aNotebookPanelIsThePageAroundItsFragmentsInTheSegmentForm() throws Exception {
        String notebook = Pages.get(VIEWS + "SegmentNotebookView?XMLFile=segmentation.SegmentNotebookChange&segmentId=7001");
        // The notebook points each tab at SegmentNotebookPanelView with a panel name.
        assertTrue(notebook.contains("page['url'] = 'SegmentNotebookPanelView?panel=LastVisitDate';"), notebook);
        String general = Pages.get(VIEWS + "SegmentNotebookPanelView?panel=General&storeId=10001");
        // The General panel places its fragments inside segmentForm: the name field first, then
        // the scripts in order, and the segment list before the form closes.
        assertTrue(before(general, "<form name=\"segmentForm\"", "name=\"segmentName\"") && before(general, "function saveFormData ()",
                "function loadSegments ()") && before(general, "name=\"availableSegments\"", "</form>"), general);
        String date = Pages.get(VIEWS + "SegmentNotebookPanelView?panel=LastVisitDate");
        // The date panel's init must begin with a tab and then loadLastVisitDate, and its year
        // field precedes the calendar frame.
        assertTrue(date.contains("function init() {\n\tloadLastVisitDate();") && before(date, "NAME=lastVisitDateYear", "id=\"CalFrame\""), date);
        // An unknown panel name answers 404, unlike an unknown segment id, which answers 500.
        assertEquals(404, Pages.fetch(VIEWS + "SegmentNotebookPanelView?panel=Segment").statusCode());
    }

    /** Whether a comes before b in the page, and a is there. */
    private static boolean before(String page, String a, String b) {
        // Only the first occurrence of each string counts.
        int first = page.indexOf(a);
        // A missing b gives -1, which fails the comparison; for "xAyB" with a = "A" and b = "B", 1
        // < 3 gives true.
        return first >= 0 && first < page.indexOf(b);
    }
}
