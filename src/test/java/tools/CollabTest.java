/*
 * Exercises the collaboration workspace and live help tools pages over HTTP against the seeded
 * workspaces, users and queues. It checks the workspace and member list views with their order,
 * paging and messages, the workspace dialog, the member search, live help sign-in and
 * registration, and the queue assignment dialog. Browser-like tests walk the dynamic list, the
 * role dialog and the paged member search with one shared HttpClient. Rows are compared through
 * Pages.checks: workspace strings join the id, the name and the user's change flag with '|', and
 * member strings join the distinguished name, the role and the logon id.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.checks;
import static tools.Pages.content;
import static tools.Pages.find;
import static tools.Pages.frame;

import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Part collab: collaboration workspaces and live help. */
class CollabTest {

    private static final String VIEW = "/webapp/wcs/tools/servlet/";
    /**
     * First page of fifteen, with an empty error status, which makes the list show no message.
     */
    private static final String LIST = "&startindex=0&listsize=15&SubmitErrorStatus=";
    /**
     * Member search results, 22 a page sorted by logon id; callers append collabId and the name
     * fields.
     */
    private static final String SEARCH = VIEW + "CollaborationMembersSearchResultsView?listsize=22&startindex=0&orderby=LOGONID";

    @Test
    void theSalesMenusWorkspacesTheirMembersAndTheUsersToAddShowFromTheSeed() throws Exception {
        // The seller's representative opens the workspaces of Harbor Supply from the Sales menu.
        HttpClient browser = Pages.browser();
        // The menu opens for user 1004 in store 10002.
        String menu = Pages.menu(browser, "storeId=10002&userId=1004");
        String frame = Pages.get(browser, Pages.item(menu, "Collaboration workspaces"));
        // The list frame declares a Members button for the selected workspace.
        assertTrue(frame.contains("{name: \"collaborationListMembersButton\", label: \"Members\""), frame);
        String list = Pages.get(browser, frame(frame, "basefrm"));
        // The last field differs for this user: true for 12001, false for 12002.
        assertEquals(List.of("12001|Acme 2027 Supply Plan|true", "12002|Northwind Catalog Launch|false"), checks(list));
        // Whitespace is collapsed so that the creator cell and the creation time cell match as
        // neighbours.
        assertTrue(list.replaceAll("\\s+", " ").contains("<td class=\"list_info1\">rpatel</td> <td class=\"list_info1\">Mar 2, 2026, 10:00 AM</td>"), list);

        String members = Pages.get(VIEW + "CollaborationMembersListView?collabId=12001&orderby=name" + LIST);
        // Members are sorted by name; the middle field is the role number, and role 1 is shown as
        // Reader.
        assertEquals(List.of("uid=jsmith,ou=Acme Purchasing,o=Acme Buyers Inc.,o=Root Organization|0|jsmith",
                "uid=mlee,o=Northwind Traders,o=Root Organization|1|mlee", "uid=rpatel,o=Riverside Retail Co.,o=Root Organization|2|rpatel"),
                checks(members));
        assertTrue(members.replaceAll("\\s+", " ").contains("<td class=\"list_info1\">Mei</td> <td class=\"list_info1\">Lee</td> <td class=\"list_info1\">Reader</td>"), members);

        String found = Pages.get(SEARCH + "&collabId=12001&logonid=&firstName=&lastName=");
        // With blank criteria, the search lists only users who are not yet members of 12001.
        assertEquals(List.of("uid=kbrown,o=Root Organization", "uid=siteadmin,o=Root Organization"), checks(found));
    }

    @Test
    void onlyTheWorkspacesManagersAndSiteAdministratorsMayChangeIt() throws Exception {
        String admin = Pages.get(VIEW + "CollaborationListView?storeId=10001&userId=-1000&orderby=name" + LIST);
        // The administrator may change both of store 10001's workspaces.
        assertEquals(List.of("12003|Holiday Catalog Ideas|true", "12004|Returns Process Review|true"), checks(admin));
        String rep = Pages.get(VIEW + "CollaborationListView?storeId=10001&userId=1004&orderby=name" + LIST);
        // User 1004 may change 12003 but not 12004.
        assertEquals(List.of("12003|Holiday Catalog Ideas|true", "12004|Returns Process Review|false"), checks(rep));
        // Descriptions are written HTML-escaped.
        assertTrue(rep.contains("<td class=\"list_info1\">How returns are received &amp; refunded</td>"), rep);
        String buyer = Pages.get(VIEW + "CollaborationMembersListView?collabId=12001&userId=1001&orderby=role" + LIST);
        // The members page writes the user's change flag into a script comparison: false for user
        // 1001 here, true for 1004 below.
        assertTrue(buyer.contains("if (\"false\" == \"false\")"), buyer);
        String manager = Pages.get(VIEW + "CollaborationMembersListView?collabId=12001&userId=1004&orderby=role" + LIST);
        assertTrue(manager.contains("if (\"true\" == \"false\")"), manager);
    }

    @Test
    void listsFollowTheOrderAskedForAndShowTheirMessages() throws Exception {
        // orderby=createdate reverses the name order. The SubmitErrorStatus key is passed to
        // showCollabErrorMessage, while an empty key emits no call.
        String byDate = Pages.get(VIEW + "CollaborationListView?storeId=10001&orderby=createdate" + "&startindex=0&listsize=15"
                + "&SubmitErrorStatus=collaborationErrorCollabDoesNotExist");
        assertEquals(List.of("12004|Returns Process Review|true", "12003|Holiday Catalog Ideas|true"), checks(byDate));
        assertTrue(byDate.contains("showCollabErrorMessage('collaborationErrorCollabDoesNotExist');"), byDate);
        assertFalse(Pages.get(VIEW + "CollaborationListView?orderby=name" + LIST).contains("showCollabErrorMessage('"));
        String byLastName = Pages.get(VIEW + "CollaborationMembersListView?collabId=12004&orderby=lastname" + LIST);
        // Only the logon id after the last '|' is compared, in last-name order.
        assertEquals(List.of("siteadmin", "rpatel", "jsmith"), checks(byLastName).stream().map(c -> c.substring(c.lastIndexOf('|') + 1)).toList());
        // An empty collabId gives the no-members message rather than an error.
        assertTrue(Pages.get(VIEW + "CollaborationMembersListView?collabId=&orderby=name" + LIST)
                .contains("<p>The workspace has no members to list."));
    }

    @Test
    void theWorkspaceDialogChangesOneOrMakesOneFromATemplateForAnAccount() throws Exception {
        String change = Pages.get(VIEW + "CollaborationDialogView?collabId=12001");
        // The change dialog fills the form's description from script and names the template and
        // the account.
        assertTrue(change.contains("document.collabForm.Description.value = \"Forecasts and delivery schedule for Acme Buyers\";"), change);
        assertTrue(change.contains("Template: <i>Project</i>") && change.contains("Account: <i>Acme Buyers Account</i>"), change);
        // Workspace 12003 has no account, so no Account line is shown.
        assertFalse(Pages.get(VIEW + "CollaborationDialogView?collabId=12003").contains("Account:"));
        // With an empty collabId, user 1004 gets a new-workspace dialog offering templates and
        // store 10002's accounts. The administrator gets no account list.
        String rep = Pages.get(VIEW + "CollaborationDialogView?collabId=&storeId=10002&userId=1004");
        assertTrue(rep.contains("new Option(\"Discussion\", \"Discussion\", false, false)"), rep);
        assertTrue(rep.replaceAll("\\s+", " ").contains("new Option(\"Northwind Traders\", \"8002\", false, false)"), rep);
        String admin = Pages.get(VIEW + "CollaborationDialogView?collabId=&storeId=10002&userId=-1000");
        assertFalse(admin.contains("AccountList"), admin);
        // An unknown workspace id fails with HTTP 500.
        assertEquals(500, Pages.fetch(VIEW + "CollaborationDialogView?collabId=99").statusCode());
    }

    @Test
    void theMemberSearchMatchesTheStartOfEachFieldInAnyCase() throws Exception {
        // The mixed-case prefix sM still matches, since the comparison ignores case.
        String found = Pages.get(SEARCH + "&collabId=12003&lastName=sM");
        assertEquals(List.of("uid=jsmith,ou=Acme Purchasing,o=Acme Buyers Inc.,o=Root Organization"), checks(found));
        // The send-email box comes checked.
        assertTrue(found.contains("name=\"SendEmail\" type=\"checkbox\" value=\"CHECKED\" checked=\"checked\""), found);
        // Both criteria must match, each as a prefix: first name KA and last name b.
        assertEquals(List.of("uid=kbrown,o=Root Organization"), checks(Pages.get(SEARCH + "&collabId=12001&firstName=KA&lastName=b")));
        // rpa matches only a user who is already a member of 12003, so no one is listed. User 4242
        // has no e-mail address on record.
        String members = Pages.get(SEARCH + "&collabId=12003&logonid=rpa&userId=4242");
        assertTrue(members.contains("There are no users to list."), members);
        assertTrue(members.contains("You have no valid e-mail address"), members);
    }

    @Test
    void liveHelpSignsAgentsInAndAssignsThemToTheStoresQueues() throws Exception {
        String login = Pages.get("/tools/LiveHelpLogin?storeId=10001&userId=1004");
        // The regex keeps only setUserPass's third argument, sixteen lower-case hex digits.
        // Without a match, replaceAll returns the whole page, and the length check fails.
        String password = login.replaceAll("(?s).*setUserPass \\('1004', 'rpatel', '([0-9a-f]{16})'\\).*", "$1");
        assertEquals(16, password.length(), login);
        // The queue name carries the store id 10001.
        assertTrue(login.contains("<param name='QUEUE_NAME' value='10001_store_queue@demo' />"), login);
        assertTrue(login.contains("codebase=\"http://localhost/livehelp/agent\""), login);
        String registration = Pages.get("/tools/LiveHelpRegistration?memberId=1004");
        // The registration form shows the same password that the sign-in page produced.
        assertTrue(registration.contains("name=\"LastName\" value=\"rpatel\"") && registration.contains("value=\"" + password + "\""), registration);
        // An unknown member and a missing memberId each get their own message.
        assertTrue(Pages.get("/tools/LiveHelpRegistration?memberId=4242").contains("No user with the member ID 4242 was found."));
        assertTrue(Pages.get("/tools/LiveHelpRegistration").contains("No member is given to register for live help."));

        // langId=-2 gives the queue's name in that language.
        String queue = Pages.get("/tools/CCAssignQueueDialog?queueId=12101&langId=-2");
        assertTrue(queue.contains("Queue name: Questions sur les commandes<br />"), queue);
        // Radio value 0 is checked and calls showCSRList.
        assertTrue(queue.contains("value=\"0\"\tonclick=\"javascript:showCSRList();\" checked=\"checked\""), queue);
        // With whitespace collapsed, the assigned agents' select must come before the select of
        // all agents, each ending with the option shown.
        assertTrue(queue.replaceAll("\\s+", " ").matches("(?s).*name=\"AssignedList\".*<option value=\"1004\">rpatel</option> </select>.*"
                + "name=\"AllList\".*<option value=\"-1000\">siteadmin</option> </select>.*"), queue);
        // Queue 12103 is found from store 10002 but not from store 10001.
        assertTrue(Pages.get("/tools/CCAssignQueueDialog?queueId=12103&storeId=10002").contains("Queue name: Account questions<br />"));
        assertTrue(Pages.get("/tools/CCAssignQueueDialog?queueId=12103&storeId=10001").contains("The queue was not found in this store."));
    }

    @Test
    void theCustomerServiceMenusLiveHelpOpensTheAgentsWindowOnItsSignInPage() throws Exception {
        HttpClient browser = Pages.browser();
        String menu = Pages.menu(browser, "storeId=10001&userId=1004");
        String processing = Pages.get(browser, Pages.item(menu, "Live help"));
        assertTrue(processing.contains("LaunchAgent();"), processing);
        // The processing page launches the agent window through openChildWindow; the window's
        // CCAGENT frame src is relative to VIEW and leads to the sign-in page.
        String window = Pages.get(browser, find(processing, "top.openChildWindow\\(\"([^\"]+)\""));
        assertTrue(window.contains("function getCCInformation(url)"), window);
        String login = Pages.get(browser, VIEW + find(window, "<frame name=\"CCAGENT\" [^>]*src=\"([^\"]+)\""));
        assertTrue(login.contains("setUserPass ('1004', 'rpatel', '"), login);
        assertTrue(login.contains("<param name='QUEUE_NAME' value='10001_store_queue@demo' />"), login);
    }

    @Test
    void theMembersListsChangeOpensTheMembersRoleDialog() throws Exception {
        HttpClient browser = Pages.browser();
        // The workspace list sits inside a dynamic list frame, and its script builds the members
        // URL by appending collabId.
        String workspaces = content(browser, VIEW + "NewDynamicListView?ActionXMLFile=collaboration.CollaborationList&cmd=CollaborationListView&storeId=10002&userId=1004");
        assertTrue(workspaces.contains("NewDynamicListView?&ActionXMLFile=collaboration.CollaborationMembersList&cmd=CollaborationMembersListView&collabId=\" + collabId"), workspaces);
        String members = content(browser, VIEW + "NewDynamicListView?&ActionXMLFile=collaboration.CollaborationMembersList&cmd=CollaborationMembersListView&collabId=12001");
        // Member ids are distinguished names, so their commas, = signs and spaces must be
        // URL-encoded before they go into the dialog URL.
        String mlee = "uid=mlee,o=Northwind Traders,o=Root Organization";
        assertTrue(checks(members).contains(mlee + "|1|mlee"), members);
        assertTrue(members.contains("DialogView?XMLFile=collaboration.CollaborationMembersDialog&memberId=\" + memberId +"), members);
        String dialog = Pages.get(browser, VIEW + "DialogView?XMLFile=collaboration.CollaborationMembersDialog&memberId="
                + URLEncoder.encode(mlee, StandardCharsets.UTF_8) + "&role=1&collabId=12001");
        String role = Pages.get(browser, VIEW + find(dialog, "<frame name=\"CONTENTS\" [^>]*src=\"([^\"]+)\""));
        // The role dialog preselects the role given in the URL, and its script returns the
        // member's distinguished name.
        assertTrue(role.contains("loadRadioValue(document.memberForm.roleRadio, \"1\");"), role);
        assertTrue(role.contains("return \"" + mlee + "\";"), role);
    }

    @Test
    void theMembersListsNewFindsTheUsersToAddAPageAtATimeWithTheirTotal() throws Exception {
        HttpClient browser = Pages.browser();
        String members = content(browser, VIEW + "NewDynamicListView?&ActionXMLFile=collaboration.CollaborationMembersList&cmd=CollaborationMembersListView&collabId=12003");
        // The search dialog's URL is read from the members list; its CONTENTS form carries the
        // workspace id.
        String search = Pages.get(browser, find(members, "\"(/webapp/wcs/tools/servlet/DialogView\\?XMLFile=collaboration.CollaborationMembersSearchDialog&collabId=12003)\""));
        String form = Pages.get(browser, VIEW + find(search, "<frame name=\"CONTENTS\" [^>]*src=\"([^\"]+)\""));
        assertTrue(form.contains("urlPara.collabId=\t\"12003\";"), form);
        // Find, as the search form posts it, lists the users who are not yet members.
        String results = Pages.get(browser, VIEW + "DialogView?XMLFile=collaboration.CollaborationMembersSearchResultsDialog"
                + "&ActionXMLFile=collaboration.CollaborationMembersSearchResultsTable&cmd=CollaborationMembersSearchResultsView"
                + "&listsize=22&startindex=0&orderby=LOGONID&logonid=&firstName=&lastName=&collabId=12003");
        // The list's src is kept so that its listsize can be changed below.
        String list = find(results, "<frame name=\"CONTENTS\" [^>]*src=\"([^\"]+)\"");
        String found = content(browser, VIEW + list);
        assertEquals(List.of("uid=jsmith,ou=Acme Purchasing,o=Acme Buyers Inc.,o=Root Organization",
                "uid=mlee,o=Northwind Traders,o=Root Organization", "uid=siteadmin,o=Root Organization"), checks(found));
        // Two a page: each page shows its own users and the list counts them all.
        String first = content(browser, VIEW + list.replace("listsize=22", "listsize=2"));
        assertEquals(2, checks(first).size(), first);
        assertTrue(first.contains("parent.setResultssize(3);"), first);
        // The second page comes from the results frameset's basefrm src with startindex moved to
        // 2, which leaves one of the three users.
        String second = Pages.get(browser, find(Pages.get(browser, VIEW + list.replace("listsize=22", "listsize=2")),
                "<frame name=\"basefrm\" src=\"([^\"]+)\"").replace("startindex=0", "startindex=2"));
        assertEquals(List.of("uid=siteadmin,o=Root Organization"), checks(second));
        assertTrue(second.contains("parent.setResultssize(3);"), second);
    }
}
