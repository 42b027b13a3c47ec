/*
 * Drives the running tools servlet over HTTP and checks the e-mail activity pages by searching the
 * returned HTML and script for exact fragments. Most tests join VIEWS, a view name and a query
 * into a path, fetch it with Pages.get or Pages.fetch, and assert on the text. The first test
 * instead starts at the store menu and follows the menu item and a named frame. The tests share
 * only the two constants and the store data the server answers with.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.frame;

import java.net.http.HttpClient;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Part email: e-mail activities, their dialog, the selection list and the outbound configuration. */
class EmailTest {

    /**
     * First page of ten rows sorted by name. Joined as VIEWS + "EmailActivityListView?" + LIST, it
     * gives /webapp/wcs/tools/servlet/EmailActivityListView?orderby=name&startindex=0&listsize=10.
     */
    private static final String LIST = "orderby=name&startindex=0&listsize=10";
    /**
     * Servlet prefix that every view name is appended to; the trailing slash lets a bare view name
     * follow directly.
     */
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    @Test
    void theListAndTheDialogShowTheStoresEmailActivities() throws Exception {
        // One client fetches the menu, the item's page and the framed list; the dialog fetch
        // further down goes through Pages.get without it.
        HttpClient browser = Pages.browser();
        String menu = Pages.menu(browser, "storeId=10001&userId=-1000");
        // The item's page is a frameset whose action must call changeEmailActivity on basefrm;
        // that frame's src is fetched next.
        String frame = Pages.get(browser, Pages.item(menu, "E-mail activities"));
        assertTrue(frame.contains("action: \"basefrm.changeEmailActivity()\""), frame);
        String list = Pages.get(browser, frame(frame, "basefrm"));
        // the menu's item opens the list on its e-mail view
        assertTrue(list.contains("loadSelectValue(document.emailActivityForm.initiativeType, \"initiativeListEmailView\");"), list);
        assertTrue(list.contains("javascript:changeEmailActivityFromName(6301,0)\">Spring Garden Newsletter</a>"), list);
        // Collapsing every whitespace run to one space lets the row's adjacent cells match
        // whatever line breaks the page puts between the td elements.
        assertTrue(list.replaceAll("\\s+", " ").contains(">Frequent Gardeners</td> <td class=\"list_info1\">April 10, 2027, 9:30 AM</td>"
                + " <td class=\"list_info1\">Spring Garden Sale</td> <td class=\"list_info1\">Scheduled</td>"), list);
        assertTrue(list.contains(">Sent</td>") && list.contains("parent.set_t_item(4)"), list);
        String dialog = Pages.get(VIEWS + "EmailActivityDialogView?emailActivityId=6301&fromPanel=");
        // The dialog for 6301 fills its form in script from the activity's stored values and is
        // titled as a change, not a new activity.
        assertTrue(dialog.contains("Name.value = \"Spring Garden Newsletter\"") && dialog.contains("customReplyTo.value = \"garden@riverside.example\""), dialog);
        assertTrue(dialog.contains("MONTH.value = \"4\"") && dialog.contains("<h1> Change e-mail activity </h1>"), dialog);
    }

    @Test
    void onlyTheStoresOwnActivitiesAreChangeableAndTheListFollowsItsCampaign() throws Exception {
        String list = Pages.get(VIEWS + "EmailActivityListView?" + LIST);
        // the store group's activity is listed, flagged N and not linked; a sent one keeps its status
        assertTrue(list.contains("name=\"6306\" value=\"0|N\"") && list.contains("<td class=\"list_info1\">Clearance Announcement</td>"), list);
        // 6302, the store's own activity, carries 1|Y where the group's 6306 carries 0|N.
        assertTrue(list.contains("name=\"6302\" value=\"1|Y\""), list);
        assertFalse(list.contains("Bulk Pricing Bulletin"), list);
        // campaignId narrows the list to that campaign's activities. 6003 has none, so the next
        // request gets the empty-list message.
        String ofCampaign = Pages.get(VIEWS + "EmailActivityListView?" + LIST + "&campaignId=6002");
        assertTrue(ofCampaign.contains("Holiday Gift Guide") && !ofCampaign.contains("Spring Garden Newsletter"), ofCampaign);
        assertTrue(Pages.get(VIEWS + "EmailActivityListView?" + LIST + "&campaignId=6003").contains("There are no e-mail activities to list."));
        // An explicit storeId switches the listed store: 6304 appears and the newsletter from the
        // default listing does not.
        String other = Pages.get(VIEWS + "EmailActivityListView?" + LIST + "&storeId=10002");
        assertTrue(other.contains("changeEmailActivityFromName(6304,0)") && !other.contains("Spring Garden Newsletter"), other);
    }

    @Test
    void theDialogPreselectsTheActivitysChoicesOrTheRequestsCampaign() throws Exception {
        String change = Pages.get(VIEWS + "EmailActivityDialogView?emailActivityId=6302&fromPanel=").replaceAll("\\s+", " ");
        // the current segment, message and campaign come first, selected, and are not repeated
        assertTrue(change.contains("CustomerProfileList.options[0] = new Option(\"New Customers\", \"7002\", true, true)"), change);
        // indexOf equals lastIndexOf only when the text occurs at most once; the line above proves
        // it occurs, so the selected segment is not listed a second time.
        assertEquals(change.indexOf("\"7002\""), change.lastIndexOf("\"7002\""), change);
        assertTrue(change.contains("MessageContentList.options[0] = new Option(\"Holiday gift guide\", \"6402\", true, true)"), change);
        assertTrue(change.contains("CampaignList.options[0] = new Option(\"Holiday Gifts\", \"6002\", true, true)"), change);
        // without a campaign, "No campaign" comes first
        String none = Pages.get(VIEWS + "EmailActivityDialogView?emailActivityId=6303&fromPanel=").replaceAll("\\s+", " ");
        // The expected text has no space after the comma, unlike the selected options above, so it
        // must match exactly.
        assertTrue(none.contains("CampaignList.options[0] = new Option(\"No campaign\",\"\", false, false)"), none);
        // a new activity: the request's campaign, the store's reply-to address and sending time
        String add = Pages.get(VIEWS + "EmailActivityDialogView?storeId=10002&emailActivityId=&campaignId=6004&fromPanel=").replaceAll("\\s+", " ");
        assertTrue(add.contains("new Option(\"New Account Welcome\", \"6004\", true, true)") && add.contains("customReplyTo.value = \"sales@harbor.example\""), add);
        assertTrue(add.contains("<td>07:00</td>") && add.contains("<h1> New e-mail activity </h1>"), add);
        // opened from a campaign: its name, escaped, in place of the list
        String fromCampaign = Pages.get(VIEWS + "EmailActivityDialogView?emailActivityId=&fromPanel=campaign&campaignName=%3Cb%3EGifts");
        // campaignName decodes to <b>Gifts and must come back HTML-escaped inside the italics,
        // with no campaign select list rendered.
        assertTrue(fromCampaign.contains("<i>&lt;b&gt;Gifts</i>") && !fromCampaign.contains("<select name=\"CampaignList\""), fromCampaign);
    }

    @Test
    void theDialogRefusesWhatItCannotSchedule() throws Exception {
        // the store group has no outbound configuration
        String group = Pages.get(VIEWS + "EmailActivityDialogView?storeId=10000&emailActivityId=&fromPanel=");
        // The apostrophe arrives escaped as \' inside the script string, so the expected text
        // carries the backslash.
        assertTrue(group.contains("alertDialog(\"E-mail activities cannot be scheduled until the store\\'s outbound e-mail is configured.\");"), group);
        assertFalse(Pages.get(VIEWS + "EmailActivityDialogView?emailActivityId=&fromPanel=").contains("cannot be scheduled until"));
        // An id that matches no activity makes the view fail with status 500 rather than render an
        // empty dialog.
        assertEquals(500, Pages.fetch(VIEWS + "EmailActivityDialogView?emailActivityId=9999&fromPanel=").statusCode());
    }

    @Test
    void theSelectionListSortsAndPagesTheActivities() throws Exception {
        String list = Pages.get(VIEWS + "EmailActivitySelectionListView?storeId=10002&orderby=sendDate&startindex=1&listsize=10");
        // by send date: 6305 (October 2026), 6304, 6306; the first page row is skipped but still selectable
        int first = list.indexOf("emailActivityId = \"6305\"");
        assertTrue(first >= 0 && first < list.indexOf("emailActivityId = \"6304\""), list);
        assertFalse(list.contains("name=\"6305\""), list);
        int second = list.indexOf("name=\"6304\"");
        // Rows continue 6304 then 6306, and an emailActivityStoreId of 10000 shows that the store
        // group's activity is listed for store 10002.
        assertTrue(second >= 0 && second < list.indexOf("name=\"6306\"") && list.contains("emailActivityStoreId = \"10000\""), list);
    }

    @Test
    void theConfigurationCarriesTheStoresRows() throws Exception {
        // The notebook puts store 10002's outbound row into the page as the emailConfiguration
        // databean and passes the storeId on to its panel's src.
        String notebook = Pages.get(VIEWS + "NotebookView?XMLFile=adminconsole.EmailConfigurationNotebook&storeId=10002");
        assertTrue(notebook.contains("\"outboundEmlServer\": \"smtp.harbor.example\"") && notebook.contains("\"outboundTime\": 420"), notebook);
        assertTrue(notebook.contains("put(\"emailConfiguration\", databean)") && notebook.contains("src=\"EmailActivityOutboundPanelView?storeId=10002"), notebook);
        // Without a storeId, the panel still renders its heading.
        assertTrue(Pages.get(VIEWS + "EmailActivityOutboundPanelView").contains("<h1>Outbound e-mail configuration</h1>"));
    }

    @Test
    void theListsSummaryButtonShowsTheActivity() throws Exception {
        String list = Pages.get(VIEWS + "EmailActivityListView?" + LIST);
        // Pattern.quote makes the dots and ? literal. The group captures the URL prefix that the
        // page's script completes with an id, so group(1) + "6302" ends in emailActivityId=6302.
        Matcher summary = Pattern.compile("\"(" + Pattern.quote(VIEWS + "DialogView?XMLFile=emailactivity.EmailActivitySummaryDialog&emailActivityId=")
                + ")\" \\+ emailActivityId").matcher(list);
        assertTrue(summary.find(), list);
        String dialog = Pages.get(summary.group(1) + "6302");
        // The lazy [^>]*? lets other attributes sit before src. The captured src is relative to
        // VIEWS and HTML-escaped, so &amp; is turned back into & before fetching.
        Matcher frame = Pattern.compile("<frame name=\"CONTENTS\"[^>]*? src=\"([^\"]*)\"").matcher(dialog);
        assertTrue(frame.find(), dialog);
        String panel = Pages.get(VIEWS + frame.group(1).replace("&amp;", "&"));
        assertTrue(panel.contains("<tr><th align=\"left\">Name</th><td>Holiday Gift Guide</td></tr>"), panel);
        assertTrue(panel.contains("<td>New Customers</td>") && panel.contains("<td>Holiday gift guide</td>") && panel.contains("<td>Holiday Gifts</td>"), panel);
        // The sender shows as the quoted display name followed by the address in angle brackets,
        // both HTML-escaped.
        assertTrue(panel.contains("<td>December 1, 2026, 9:30 AM</td>") && panel.contains("<td>&quot;Riverside Goods&quot; &lt;gifts@riverside.example&gt;</td>"), panel);
        // an activity of no campaign
        assertTrue(Pages.get(VIEWS + "EmailActivitySummaryPanelView?emailActivityId=6303").contains("<th align=\"left\">Campaign</th><td>No campaign</td>"));
    }
}
