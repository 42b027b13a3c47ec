/*
 * Checks the administration and buyer console pages by requesting each page path and asserting
 * that the returned text contains, or lacks, exact fragments of markup and script. Most tests read
 * single pages. The console walks take one HttpClient from Pages.browser and pass it to every
 * request, reading the next path from a frame, menu item or opener found in the page before. The
 * expected fragments depend on rows such as organization 3011 Acme Purchasing under 3001 Acme
 * Buyers Inc. and users 1001 and 1002.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.content;

import java.net.http.HttpClient;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Part admin: the administration and buyer consoles' organization and user pages, and the rule
 * services' status list.
 */
class AdminTest {

    /**
     * Prefix shared by the servlet-view paths; the shorter /tools/ paths in these tests are
     * requested without it.
     */
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    /**
     * Each assertion passes the page as its message, so a failure prints the whole text that
     * lacked the fragment. Here the general page of 3011 must show its own name, its full
     * distinguished name and its parent's name.
     */
    @Test
    void consolesShowTheSeededOrganizationsUsersAndRuleServiceStatus() throws Exception {
        String org = Pages.get("/tools/BuyOrgEntityGeneral?nestOrgEntityId=3011");
        assertTrue(org.contains("<i>Acme Purchasing</i>"), org);
        // The distinguished name runs from the unit up to the root: ou=Acme Purchasing, then
        // o=Acme Buyers Inc., then o=Root Organization, which places 3011 two levels below the
        // root.
        assertTrue(org.contains("<i>ou=Acme Purchasing,o=Acme Buyers Inc.,o=Root Organization</i>"), org);
        assertTrue(org.contains("<i>Acme Buyers Inc.</i>"), org);
        // The contact view writes each stored value into a form field by script, so the run of
        // spaces in the fragment must match the page exactly.
        String contact = Pages.get(VIEWS + "OrgEntityContactView?orgEntityId=3001");
        assertTrue(contact.contains("document.contact.email2.value    = \"ap@acme.example.com\";"), contact);
        // The page compares each option of a select list with the stored value, here E2, to pick
        // the option to select.
        assertTrue(contact.contains("options[i].value == \"E2\")"), contact);
        String user = Pages.get(VIEWS + "BuyUserContactView?memberId=1002");
        assertTrue(user.contains("document.contact.email1.value  = \"mei.lee@northwind.example.com\";"), user);
        // The find page only frames its data view by SRC; the heading lives in that data view,
        // which the next line requests on its own.
        assertTrue(Pages.get(VIEWS + "BuyOrgEntityFind").contains("SRC=\"BuyOrgEntityFindDataView\""));
        assertTrue(Pages.get(VIEWS + "BuyOrgEntityFindDataView").contains("<H1>Find Organizations</H1>"));
        // The status list is reached through NewDynamicListView with cmd and rsname. The next
        // assertions expect a Close button that calls basefrm.close(), and a frame src on
        // StatusListView that carries rsname over and writes its ampersand as &amp;.
        String status = Pages.get(VIEWS + "NewDynamicListView?ActionXMLFile=adminconsole.statusList&cmd=StatusListView&rsname=SegmentScoring");
        assertTrue(status.contains("{name: \"closeButton\", label: \"Close\", action: \"basefrm.close()\""), status);
        assertTrue(status.contains("src=\"/webapp/wcs/tools/servlet/StatusListView?ActionXMLFile=adminconsole.statusList&amp;rsname=SegmentScoring"), status);
    }

    @Test
    void anOrganizationIdWithNoRowOrNoIdGivesTheCreateFormAndTheRootHasNoParent() throws Exception {
        // Both general pages are tried with an empty query and with id 9999. Either way the create
        // form's shortName field and its findOrg button must appear.
        for (String page : new String[] {"BuyOrgEntityGeneral", "OrgEntityGeneral"}) {
            for (String query : new String[] {"", "?nestOrgEntityId=9999"}) {
                String create = Pages.get("/tools/" + page + query);
                assertTrue(create.contains("name=\"shortName\""), create);
                assertTrue(create.contains("onClick=\"parent.findOrg()\""), create);
            }
        }
        // -2001 is the root organization: its page must show its own distinguished name and no
        // parent line.
        String root = Pages.get("/tools/BuyOrgEntityGeneral?nestOrgEntityId=-2001");
        assertTrue(root.contains("<i>o=Root Organization</i>"), root);
        assertFalse(root.contains("parent org<BR>"), root);
    }

    /**
     * Contact fields come from member 1002's stored values. P1 and E are the options the page's
     * script must select.
     */
    @Test
    void userContactSelectsTheUsersChoicesAndAnUnknownUserEndsThePageBody() throws Exception {
        String contact = Pages.get("/tools/UserContact?memberId=1002");
        assertTrue(contact.contains("document.contact.phone1.value    = \"+33 4 55 01 22 33\";"), contact);
        assertTrue(contact.contains("options[i].value == \"P1\")"), contact);
        assertTrue(contact.contains("options[i].value == \"E\")"), contact);
        // Mei Lee gave no second e-mail address and no fax: the fields stay empty.
        assertTrue(contact.contains("document.contact.email2.value    = \"\";"), contact);
        assertTrue(contact.contains("document.contact.fax1.value  = \"\";"), contact);
        // An unknown member must still give a page that closes its body, but one without any form.
        String unknown = Pages.get("/tools/UserContact?memberId=9999");
        assertFalse(unknown.contains("<FORM"), unknown);
        assertTrue(unknown.contains("</BODY>"), unknown);
    }

    @Test
    void rolesPanelListsTheMembersRolesOrAsksForADistinguishedName() throws Exception {
        // Member 1004's roles are written as script lines that join role name and organization
        // name with a dash.
        String roles = Pages.get("/tools/BuyUserRoles?memberId=1004");
        assertTrue(roles.contains("var displayName = 'Customer Service Representative' + ' - ' + 'Riverside Retail Co.';"), roles);
        assertTrue(roles.contains("var displayName = 'Account Representative' + ' - ' + 'Riverside Retail Co.';"), roles);
        // Each entry's value joins two ids with a comma, here -4 and 2001.
        assertTrue(roles.contains("].value='-4' + ',' + '2001';"), roles);
        assertTrue(roles.contains("name=\"removeButton\""), roles);
        // Its data frames: the organizations that the site administrator may give roles in, and an organization's roles.
        assertTrue(roles.contains("+ \"src='\" + webAppPath + \"OASearchForOrgsICanAdminView?\""), roles);
        // A keyword such as "Smith & Sons" is sent whole, not cut at its ampersand.
        assertTrue(roles.contains("+ \"&searchString=\" + encodeURIComponent(searchString)"), roles);
        // The search view answers with script functions. With keyword acme, both Acme
        // organizations must appear in one array, in the order written here.
        String orgs = Pages.get(VIEWS + "OASearchForOrgsICanAdminView?searchType=2&searchString=acme&maxThreshold=100");
        assertTrue(orgs.contains("return new Array(\"Acme Buyers Inc.\", \"Acme Purchasing\");") && orgs.contains("return '1';"), orgs);
        // Roles of organization 2001 come back as one script array, in the alphabetical order of
        // this expected string.
        assertTrue(Pages.get(VIEWS + "OAGetRolesForOrgView?oid=2001")
                .contains("return new Array(\"Account Representative\", \"Customer Service Representative\", \"Seller\");"));
        // Without a memberId the panel asks for a distinguished name and writes no role entries.
        String byName = Pages.get("/tools/BuyUserRoles");
        assertTrue(byName.contains("name=\"userDN\""), byName);
        assertFalse(byName.contains("var displayName"), byName);
        // An unknown member id must give status 500 here, unlike UserContact above, which still
        // returns a page.
        assertEquals(500, Pages.fetch("/tools/BuyUserRoles?memberId=9999").statusCode());
    }

    @Test
    void userWizardDrawsTheLocalesNameFieldsAndAnExistingUsersLogonAndPolicy() throws Exception {
        // The panel path names the nlsNameFormats action file. The locale, langId and memberId
        // added below decide which name fields are printed and in what order.
        String panel = "/tools/BuyUserWizardPanel2?ActionXMLFile=buyerconsole.nlsNameFormats";
        // For user 1001 the wizard fills the initial and shows the logon id as italic text. It
        // writes -2 into a script variable and still lists policy -3 as an option.
        String user = Pages.get(panel + "&memberId=1001");
        assertTrue(user.contains("document.wizard1.init.value = \"A\";"), user);
        // The \r\n in these fragments must match the page's line ends exactly.
        assertTrue(user.contains("Logon ID:\r\n<i>jsmith</i>"), user);
        assertTrue(user.contains("var x = '-2';"), user);
        assertTrue(user.contains("<OPTION  VALUE=\"-3\">Buyer account policy</OPTION>"), user);
        assertTrue(user.contains("Mar 14, 2025"), user);
        // For ja_JP the last name must be printed before the first name, and no title field is
        // printed.
        String japanese = Pages.get(panel + "&locale=ja_JP");
        assertTrue(japanese.contains("printLastName();\r\n") && japanese.indexOf("printLastName();\r\n") < japanese.indexOf("printFirstName();\r\n"), japanese);
        assertFalse(japanese.contains("printTitle();\r\n"), japanese);
        assertTrue(japanese.contains("name=\"logonid\""), japanese);
        // langId=-2 with user 1002 must leave the initial field out.
        assertFalse(Pages.get(panel + "&langId=-2&memberId=1002").contains("printInit();\r\n"));
    }

    @Test
    void statusListShowsAPageOfCloneReportsWithTheirStatusTexts() throws Exception {
        // startindex=2 with listsize=2 asks for rows from index 2 onward. The page must show
        // server3 but not server1, and report 3 to parent.set_t_item.
        String list = Pages.get("/tools/ViewStatusList?rsname=ProductRecommendations&startindex=2&listsize=2");
        assertTrue(list.contains("parent.set_t_item(3);"), list);
        assertTrue(list.contains("server3"), list);
        assertTrue(list.contains("No answer"), list);
        assertFalse(list.contains("server1"), list);
        // SegmentScoring's clones must show both the Stopped and the Failed texts on one page.
        String stopped = Pages.get("/tools/ViewStatusList?rsname=SegmentScoring&startindex=0&listsize=10");
        assertTrue(stopped.contains("Stopped") && stopped.contains("Failed"), stopped);
        // A rule service with no answering clone shows a message in place of rows.
        String none = Pages.get("/tools/ViewStatusList?rsname=WelcomeOffers&startindex=0&listsize=10");
        assertTrue(none.contains("No clone of this rule service has answered a status request."), none);
    }

    @Test
    void theAdministrationConsoleFindsTheUsersOfAnOrganizationInARole() throws Exception {
        // This one client carries the whole walk, from the console to the dialog to its data
        // views.
        HttpClient browser = Pages.browser();
        String console = Pages.get(browser, VIEWS + "ToolsUIView?XMLFile=adminconsole.AdminConsole");
        // The console menu is a script object whose Find users entry opens UserFindDialog. The
        // dialog and its framed views are then requested in turn.
        assertTrue(console.contains("{\"name\": \"Find users\", \"helpKey\": \"\", \"url\": \"DialogView?XMLFile=adminconsole.UserFindDialog\"}"), console);
        String dialog = Pages.get(browser, VIEWS + "DialogView?XMLFile=adminconsole.UserFindDialog");
        assertTrue(dialog.contains("<title>Find Users</title>") && dialog.contains("src=\"UserFindView\""), dialog);
        assertTrue(Pages.get(browser, VIEWS + "UserFindView").contains("SRC=\"UserFindDataView\""));
        String form = Pages.get(browser, VIEWS + "UserFindDataView");
        assertTrue(form.contains("<option value=\"-8\">Buyer Administrator</option>"), form);
        // Find beside the organization's name lists the organizations whose name holds it; a click chooses one.
        String orgs = content(browser, VIEWS + "NewDynamicListView?ActionXMLFile=adminconsole.OrgEntityLookup&cmd=OrgEntityLookupView&name=acme");
        // The lookup writes each name inside an onclick handler, so its quotes are escaped as
        // &#39;. The result count, 2, is passed to the parent.
        assertTrue(orgs.contains("setLookupValue(&#39;Acme Buyers Inc.&#39;, &#39;3001&#39;)\">Acme Buyers Inc.</a>"), orgs);
        assertTrue(orgs.contains("setLookupValue(&#39;Acme Purchasing&#39;, &#39;3011&#39;)\">Acme Purchasing</a>"), orgs);
        assertTrue(orgs.contains("parent.setResultssize(2);"), orgs);
        // Find lists the users below the organization chosen who play the role chosen.
        String users = content(browser, VIEWS + "NewDynamicListView?ActionXMLFile=adminconsole.UserAdminList&cmd=AdminConUserAdminView&orgId=3001&roleId=-8");
        // Whitespace runs are collapsed to single spaces so the row's cells match across line
        // breaks. The row shows Acme Purchasing although orgId is 3001, because 3011 lies below
        // 3001.
        assertTrue(users.replaceAll("\\s+", " ").contains("<td class=\"list_info1\">jsmith</td> <td class=\"list_info1\">Smith</td>"
                + " <td class=\"list_info1\">John</td> <td class=\"list_info1\">Acme Purchasing</td>"), users);
        assertTrue(users.contains("parent.setResultssize(1);"), users);
        // Change opens the checked user's notebook, whose contact panel shows the user's contact.
        String notebook = Pages.get(browser, Pages.opener(users, "NotebookView?XMLFile=adminconsole.UserNotebook") + Pages.checks(users).get(0));
        // The notebook's CONTENTS frame must hold the contact panel with this user's address.
        String contact = Pages.get(browser, Pages.frame(notebook, "CONTENTS"));
        assertTrue(contact.contains("document.contact.email1.value  = \"john.smith@acme.example.com\";"), contact);
    }

    @Test
    void theAdministrationConsolesOrganizationsOpenEachInItsNotebook() throws Exception {
        HttpClient browser = Pages.browser();
        // The menu is reached with userId -1000. Its Organizations item lists the organizations in
        // the fixed order below, ending with the root -2001.
        String menu = Pages.menu(browser, "XMLFile=adminconsole.AdminConsole&userId=-1000");
        String orgs = content(browser, Pages.item(menu, "Organizations"));
        // assertEquals on the whole list checks both which ids are listed and their order.
        assertEquals(List.of("3001", "3011", "2002", "3002", "2001", "-2001"), Pages.checks(orgs));
        assertTrue(orgs.replaceAll("\\s+", " ").contains("<td class=\"list_info1\">Acme Purchasing</td> <td class=\"list_info1\">Acme Buyers Inc.</td>"), orgs);
        // 3011 is appended once as the opener's id and once more as nestOrgEntityId.
        String notebook = Pages.get(browser, Pages.opener(orgs, "NotebookView?XMLFile=adminconsole.OrgEntityNotebook") + "3011&nestOrgEntityId=3011");
        assertTrue(notebook.contains("<title>Change Organization</title>") && notebook.contains("put(\"orgEntityId\", \"3011\");"), notebook);
        String general = Pages.get(browser, Pages.frame(notebook, "CONTENTS"));
        assertTrue(general.contains("<i>Acme Purchasing</i>") && general.contains("<i>Acme Buyers Inc.</i>"), general);
        // Pages.panel builds the Contact panel's path with orgEntityId=3011 as its query.
        String contact = Pages.get(browser, Pages.panel(notebook, "Contact", "orgEntityId=3011"));
        assertTrue(contact.contains("document.contact.email1.value  = \"orders@acme.example.com\";"), contact);
    }

    @Test
    void theBuyerConsoleOffersABuyerAdministratorItsOrganizationsAndUsers() throws Exception {
        HttpClient browser = Pages.browser();
        // userId=1001 is the user whose logon the wizard test shows as jsmith.
        String console = Pages.get(browser, VIEWS + "ToolsUIView?XMLFile=buyerconsole.BuyAdminConsole&userId=1001");
        assertTrue(console.contains("var banner_title = 'Buyer Administration Console';"), console);
        // The console's mccmenu frame holds the menu, whose items are then followed by their
        // labels.
        String menu = Pages.get(browser, Pages.frame(console, "mccmenu"));
        String find = Pages.get(browser, Pages.item(menu, "Find organizations"));
        assertTrue(find.contains("src=\"BuyOrgEntityFindView\""), find);
        // A new user: the logon and the account policies of the site, then the contact.
        String wizard = Pages.get(browser, Pages.item(menu, "New user"));
        String user = Pages.get(browser, Pages.frame(wizard, "CONTENTS"));
        assertTrue(user.contains("Logon ID (required)") && user.contains("<OPTION  VALUE=\"-3\">Buyer account policy</OPTION>"), user);
        // For a new user the contact panel is asked with an empty query, so every field is written
        // empty.
        assertTrue(Pages.get(browser, Pages.panel(wizard, "Contact", "")).contains("document.contact.email1.value  = \"\";"));
        // Roles by distinguished name, in the organizations that the buyer administrator administers.
        String roles = Pages.get(browser, Pages.frame(Pages.get(browser, Pages.item(menu, "Assign roles")), "CONTENTS"));
        assertTrue(roles.contains("name=\"userDN\""), roles);
        // searchType=0 with an empty searchString must still return both Acme organizations.
        String orgs = Pages.get(browser, VIEWS + "OASearchForOrgsICanAdminView?searchType=0&searchString=&maxThreshold=100");
        assertTrue(orgs.contains("return new Array(\"Acme Buyers Inc.\", \"Acme Purchasing\");"), orgs);
    }

    @Test
    void theBuyerConsoleFindsAnOrganizationAndItsNotebookShowsItsContact() throws Exception {
        HttpClient browser = Pages.browser();
        String dialog = Pages.get(browser, VIEWS + "DialogView?XMLFile=buyerconsole.BuyOrgEntityFindDialog");
        assertTrue(dialog.contains("<title>Find Organizations</title>") && dialog.contains("src=\"BuyOrgEntityFindView\""), dialog);
        // The parent lookup finds the root by keyword root. The organization list then searches
        // for north under root -2001 and must find only 3002.
        String parents = content(browser, VIEWS + "NewDynamicListView?ActionXMLFile=buyerconsole.BuyOrgEntityLookup&cmd=BuyOrgEntityLookupView&name=root");
        assertTrue(parents.contains("setLookupValue(&#39;Root Organization&#39;, &#39;-2001&#39;)"), parents);
        String found = content(browser, VIEWS + "NewDynamicListView?ActionXMLFile=buyerconsole.BuyOrgEntityList&cmd=BuyOrgEntityListView&name=north&orgId=-2001");
        assertTrue(found.contains("<input type=\"checkbox\" name=\"3002\"") && found.contains(">Northwind Traders</td>"), found);
        assertTrue(found.contains("parent.setResultssize(1);"), found);
        // Change opens the checked organization's notebook, whose contact panel reads it from the notebook.
        assertTrue(found.contains("NotebookView?XMLFile=buyerconsole.BuyOrgEntityNotebook&orgEntityId=\" + id + \"&nestOrgEntityId=\" + id"), found);
        // The notebook path is built directly with id 3002, matching the script fragment checked
        // just above.
        String notebook = Pages.get(browser, VIEWS + "NotebookView?XMLFile=buyerconsole.BuyOrgEntityNotebook&orgEntityId=3002&nestOrgEntityId=3002");
        assertTrue(notebook.contains("page['url'] = 'BuyOrgEntityContactView';") && notebook.contains("put(\"orgEntityId\", \"3002\");"), notebook);
        String contact = Pages.get(browser, VIEWS + "BuyOrgEntityContactView?orgEntityId=3002");
        assertTrue(contact.contains("document.contact.email1.value  = \"contact@northwind.example.com\";"), contact);
        assertTrue(contact.contains("document.contact.fax1.value  = \"+33 4 55 01 22 01\";"), contact);
        // Northwind gave no second e-mail address and no second fax: the fields stay empty.
        assertTrue(contact.contains("document.contact.email2.value    = \"\";"), contact);
        assertTrue(contact.contains("document.contact.fax2.value  = \"\";"), contact);
        // The label is written even when its value is empty.
        assertTrue(contact.contains("Second e-mail address"), contact);
    }

    @Test
    void theBuyerConsolesOrganizationNotebookHearsItsGeneralPanelLoadAndPostsItsModel() throws Exception {
        HttpClient browser = Pages.browser();
        // The notebook posts its model through a form named submitForm to OrgEntitySave.
        String notebook = Pages.get(browser, VIEWS + "NotebookView?XMLFile=buyerconsole.BuyOrgEntityNotebook&orgEntityId=3001&nestOrgEntityId=3001");
        assertTrue(notebook.contains("<form name=\"submitForm\" method=\"post\" action=\"OrgEntitySave\">"), notebook);
        // The panel's onload runs its own initializeState, which tells the notebook that it has loaded.
        String general = Pages.get(browser, Pages.frame(notebook, "CONTENTS"));
        // Both fragments are checked on the same page: the onload handler and the call that
        // reports the frame as loaded.
        assertTrue(general.contains("<BODY ONLOAD=\"initializeState();\"") && general.contains("parent.setContentFrameLoaded(true);"), general);
        assertTrue(general.contains("<i>Acme Buyers Inc.</i>") && general.contains("<i>Root Organization</i>"), general);
    }
}
