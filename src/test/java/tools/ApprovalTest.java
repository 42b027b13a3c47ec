/*
 * Exercises the approval tools pages over HTTP and checks their HTML against the seeded approval
 * requests. The pages covered are the submission list servlet (with its search, paging and sort
 * parameters), the submission and approver search dialogs, the comment dialog, and the details
 * dialog opened from a request's link. Most checks fetch one page with Pages.get, then compare
 * either the request ids that Pages.checks returns in page order or a regex over the raw markup.
 * Tests that follow frames or links share one HttpClient, so each URL comes from the previous page
 * and cookies carry along.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.checks;
import static tools.Pages.find;
import static tools.Pages.frame;

import java.net.CookieManager;
import java.net.http.HttpClient;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Part approval: the approval requests that users submit, and the dialogs that find and comment them. */
class ApprovalTest {

    /**
     * First page of fifteen rows; callers append more parameters starting with '&', so this string
     * must keep its own query part.
     */
    private static final String LIST = "/webapp/wcs/tools/servlet/ApprovalSubmissionListView?startindex=0&listsize=15";

    /**
     * The ids come back in the order the page lists them, so equality checks on this list also
     * test sorting.
     */
    private static List<String> submissions(String query) throws Exception {
        return checks(Pages.get(LIST + query));
    }

    @Test
    void theSalesMenusSubmissionListAndTheDialogsShowTheSeededApprovalRequests() throws Exception {
        // The menu, the frame and the list are fetched with this one client, in that order,
        // because each URL is read out of the page before it.
        HttpClient browser = Pages.browser();
        String menu = Pages.menu(browser, "storeId=10002&userId=-1000");
        String frame = Pages.get(browser, Pages.item(menu, "Approval requests"));
        // The URL appears with &amp; because the frame writes it inside HTML; the list must start
        // at row 0 with an empty hit count.
        assertTrue(frame.contains("ApprovalSubmissionListView?ActionXMLFile=approvals.submissionList&amp;numberOfHits=&amp;startindex=0"), frame);
        assertTrue(frame.contains("label: \"Find\""), frame);
        // The site administrator's submissions: two responses and two contracts.
        String list = Pages.get(browser, frame(frame, "basefrm"));
        // Four rows, in the list's default order, with no user or status criteria given.
        assertEquals(List.of("17104", "17105", "17106", "17107"), checks(list));
        // The regex walks one row cell by cell: the id link, the submitter, the flow type, the
        // status and the submit time. (?s) lets .* cross line breaks, and \\s* absorbs the
        // whitespace between cells.
        assertTrue(list.matches("(?s).*>17104</a></td>\\s*<td class=\"list_info1\">rpatel</td>\\s*<td class=\"list_info1\">RFQ response</td>\\s*"
                + "<td class=\"list_info1\">Pending</td>\\s*<td class=\"list_info1\">September 6, 2026, 3:20:00 PM</td>.*"), list);
        // The list reports its row count (4) and an option index to its parent frame through
        // script calls.
        assertTrue(list.contains("return 4;") && list.contains("parent.setoption(0);"), list);
        // The search dialog is a DialogView whose frame source is the submission search view,
        // which is fetched on its own next.
        String search = Pages.get("/webapp/wcs/tools/servlet/DialogView?XMLFile=approvals.submissionSearchDialog");
        assertTrue(search.contains("src=\"ApprovalSubmissionSearchView\""), search);
        String submissionSearch = Pages.get("/webapp/wcs/tools/servlet/ApprovalSubmissionSearchView");
        assertTrue(submissionSearch.matches("(?s).*<option VALUE=\"1001\">jsmith\\s*<option VALUE=\"1004\">rpatel\\s*</select>.*"), submissionSearch);
        // The status select opens with an empty, selected entry for any status; the values 0, 1
        // and 2 are the ones the list's searchStatus takes.
        assertTrue(submissionSearch.matches("(?s).*<option VALUE=\"\" SELECTED>\\s*<option VALUE=\"0\">Pending \\s*<option VALUE=\"1\">Approved\\s*<option VALUE=\"2\">Rejected.*"), submissionSearch);
        String approverSearch = Pages.get("/tools/approval_approver_search_dialog");
        assertTrue(approverSearch.matches("(?s).*<option VALUE=\"1001\">jsmith\\s*<option VALUE=\"1003\">kbrown\\s*<option VALUE=\"1002\">mlee\\s*</select>.*"), approverSearch);
        // Unlike the submission search, the approver search preselects Pending (value 0).
        assertTrue(approverSearch.contains("<option VALUE=\"0\" SELECTED>Pending"), approverSearch);
        // aprv_act=2 titles the dialog as a rejection, and the passed ids are echoed into the
        // form's aprv_ids input for the post back.
        String reject = Pages.get("/tools/approval_rejection_comment_dialog?aprv_act=2&aprv_ids=17101");
        assertTrue(reject.contains("<h1>Reject Requests</h1>") && reject.contains("NAME=\"aprv_ids\" VALUE=\"17101\""), reject);
    }

    @Test
    void theSearchCriteriaChooseTheUsersOwnRequests() throws Exception {
        // userId picks the submitter, so only user 1001's two requests are listed.
        assertEquals(List.of("17101", "17102"), submissions("&userId=1001"));
        // A rejected request shows when it was rejected and the approver's comment, escaped.
        String rejected = Pages.get(LIST + "&searchStatus=2&userId=1002");
        assertEquals(List.of("17103"), checks(rejected));
        // The comment's <, > and & come back as entities, so the text is written HTML-escaped.
        assertTrue(rejected.contains(">Rejected</a></th>") && rejected.contains("Over the monthly limit &lt;5000 EUR&gt; &amp; no PO given."), rejected);
        // A request number takes the status of its request; one of another submitter is not found.
        assertTrue(Pages.get(LIST + "&searchId=17103&userId=1002").contains("parent.setoption(3);"));
        // Without userId=1002 the same number matches nothing, and fromFind=1 switches the heading
        // to the find-results title.
        String none = Pages.get(LIST + "&searchId=17103&fromFind=1");
        assertTrue(none.contains("There are no approval requests to show.") && none.contains("Submitted Approval Requests Found"), none);
        // A non-numeric id is not silently ignored: the exception's class name shows in the page.
        assertTrue(Pages.get(LIST + "&searchId=17x").contains("NumberFormatException"));
        // Flow type 17002 and approver 1001 each narrow the default user's four rows.
        assertEquals(List.of("17106", "17107"), submissions("&searchFlowType=17002"));
        assertEquals(List.of("17107"), submissions("&searchApprover=1001"));
        // The date counts with a comparison and a full yyyy mm dd only.
        assertEquals(List.of("17106", "17107"), submissions("&dateSelect=%3C&searchYear=2026&searchMonth=01&searchDay=01"));
        // %3D is '=', so only the request submitted on that very day matches.
        assertEquals(List.of("17105"), submissions("&dateSelect=%3D&searchYear=2026&searchMonth=09&searchDay=07"));
        // Month '1' is not two digits, so the date criterion is dropped and all four rows come
        // back.
        assertEquals(4, submissions("&dateSelect=%3C&searchYear=2026&searchMonth=1&searchDay=01").size());
    }

    @Test
    void theListPagesAndSortsByItsColumns() throws Exception {
        // startindex=2 with listsize=2 asks for the third and fourth of the four rows.
        String second = Pages.get("/webapp/wcs/tools/servlet/ApprovalSubmissionListView?startindex=2&listsize=2");
        assertEquals(List.of("17106", "17107"), checks(second));
        // The page number handed to the frame is startindex / listsize = 2 / 2 = 1.
        assertTrue(second.contains("return 4;") && second.contains("parent.set_t_page(1);"), second);
        // A count that the frame already holds is kept.
        assertTrue(Pages.get("/webapp/wcs/tools/servlet/ApprovalSubmissionListView?startindex=0&listsize=2&numberOfHits=7").contains("return 7;"));
        // Each orderby value names a column; every expected order but STATUS differs from the
        // default, which shows the sort took effect.
        assertEquals(List.of("17107", "17104", "17105", "17106"), submissions("&orderby=LOGONID"));
        assertEquals(List.of("17106", "17107", "17104", "17105"), submissions("&orderby=DESCRIPTION"));
        assertEquals(List.of("17107", "17106", "17104", "17105"), submissions("&orderby=SUBMITTIME"));
        assertEquals(List.of("17104", "17105", "17106", "17107"), submissions("&orderby=STATUS"));
        // With a status filter, the page emits no sortby('none') call.
        assertFalse(Pages.get(LIST + "&searchStatus=1").contains("sortby('none')"));
    }

    @Test
    void theApproversSearchOffersTheEntitledTasksInTheUsersLanguage() throws Exception {
        // For user 1004, the flow-type select offers three tasks ordered by id, and the
        // submitterId select ends with user -1000.
        String approver = Pages.get("/tools/approval_approver_search_dialog?userId=1004");
        assertTrue(approver.matches("(?s).*<option VALUE=\"17001\">Order processing\\s*<option VALUE=\"17002\">Contract submission"
                + "\\s*<option VALUE=\"17003\">RFQ response\\s*</select>.*"), approver);
        assertTrue(approver.matches("(?s).*NAME=\"submitterId\".*<option VALUE=\"-1000\">siteadmin\\s*</select>.*"), approver);
        // langId=-2 returns the French task descriptions, with the apostrophe written as &#39;.
        String submitter = Pages.get("/tools/approval_submission_search_dialog?langId=-2");
        assertTrue(submitter.contains("<option VALUE=\"17004\">Enregistrement d&#39;utilisateur"), submitter);
        assertTrue(submitter.contains("<option VALUE=\"17005\">Enregistrement d&#39;organisation revendeur"), submitter);
    }

    @Test
    void theCommentsDialogTitlesItsActionAndPostsBackTheRequestsValues() throws Exception {
        // aprv_act=1 titles the dialog as an approval.
        assertTrue(Pages.get("/tools/approval_rejection_comment_dialog?aprv_act=1").contains("<h1>Approve Requests</h1>"));
        // An empty, unknown, negative or non-numeric action falls back to the generic title and
        // prompt.
        for (String act : new String[] {"", "7", "-1", "x"}) {
            String page = Pages.get("/tools/approval_rejection_comment_dialog?aprv_act=" + act);
            assertTrue(page.contains("<h1>Comments</h1>") && page.contains("<p>Enter a comment for the approval requests."), page);
        }
        // The quotes in aprv_ids come back as &quot;. The encoded spaces around returnLevel are
        // trimmed, so the level is written as the number 3. cmd is echoed into the form.
        String page = Pages.get("/tools/approval_rejection_comment_dialog?aprv_act=2&aprv_ids=%22a%22&returnLevel=%203%20&cmd=ApprovalSubmissionListView");
        assertTrue(page.contains("NAME=\"aprv_ids\" VALUE=\"&quot;a&quot;\"") && page.contains("return 3\r\n"), page);
        assertTrue(page.contains("NAME=\"cmd\" VALUE=\"ApprovalSubmissionListView\""), page);
        // A non-numeric returnLevel is written as a quoted script string with its apostrophe
        // backslash-escaped, so a'b becomes 'a\\'b'.
        assertTrue(Pages.get("/tools/approval_rejection_comment_dialog?returnLevel=a%27b").contains("return 'a\\'b'"));
    }

    @Test
    void aRequestsNumberOpensItsDetailsDialogOnTheOrderItAsksToApprove() throws Exception {
        // A cookie manager and redirect following keep one session across the list, the dialog and
        // the order panel.
        HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();
        String list = Pages.get(browser, LIST + "&userId=1001");
        // The link puts its target URL between &#39; quotes inside a javascript: href; group 1
        // captures that URL.
        Matcher link = Pattern.compile("<a href=\"javascript:top.setContent\\(getApprovalDetailsBCT\\(\\), &#39;([^\"]*)&#39;,true\\)\">17101</a>").matcher(list);
        assertTrue(link.find(), list);
        // The captured URL still has &amp; from the HTML, which must become & before it is
        // fetched.
        String dialog = Pages.get(browser, link.group(1).replace("&amp;", "&"));
        assertTrue(dialog.contains("<title>Approval Request Details</title>"), dialog);
        Matcher panel = Pattern.compile("<frame name=\"CONTENTS\" title=\"Content\" src=\"([^\"]+)\"").matcher(dialog);
        assertTrue(panel.find(), dialog);
        // The dialog's content frame must load the details view for request 17101 alone.
        assertEquals("ApprovalSubmissionDetailsView?XMLFile=approvals.approvalSubmissionDetailsDialog&aprv_ids=17101", panel.group(1).replace("&amp;", "&"));
        // Request 17101 asks to approve John Smith's order 70013 of Harbor Supply.
        String order = Pages.get(browser, Pages.VIEWS + panel.group(1).replace("&amp;", "&"));
        assertTrue(order.contains("<td><i>70013</i></td>") && order.contains("<td><i>jsmith</i></td>"), order);
        // The order total is written into the page's script as a plain decimal.
        assertTrue(order.contains("var grandTotal = 92.60;"), order);
    }

    @Test
    void aRequestShowsInEveryLanguageWithItsTasksDescriptionWhereItHasOne() throws Exception {
        // Pairs of langId and the expected task description. Language -3 has no description, so
        // that cell is expected to be empty.
        String[][] tasks = {{"-1", "Organization registration"}, {"-2", "Enregistrement d&#39;organisation"}, {"-3", ""}};
        for (String[] task : tasks) {
            String list = Pages.get(LIST + "&userId=1002&langId=" + task[0]);
            // The same two requests and count show in each language; only the description cell
            // changes.
            assertEquals(List.of("17103", "17191"), checks(list), list);
            assertTrue(list.contains("return 2;"), list);
            assertTrue(list.matches("(?s).*>17191</a></td>\\s*<td class=\"list_info1\">siteadmin</td>\\s*<td class=\"list_info1\">"
                    + task[1] + "</td>.*"), list);
        }
    }
}
