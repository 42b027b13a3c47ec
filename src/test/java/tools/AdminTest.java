package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Part admin: the administration and buyer consoles' organization and user pages, and the rule
 * services' status list.
 */
class AdminTest {

    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    @Test
    void consolesShowTheSeededOrganizationsUsersAndRuleServiceStatus() throws Exception {
        String org = Pages.get("/tools/BuyOrgEntityGeneral?nestOrgEntityId=3011");
        assertTrue(org.contains("<i>Acme Purchasing</i>"), org);
        assertTrue(org.contains("<i>ou=Acme Purchasing,o=Acme Buyers Inc.,o=Root Organization</i>"), org);
        assertTrue(org.contains("<i>Acme Buyers Inc.</i>"), org);
        String contact = Pages.get(VIEWS + "OrgEntityContactView?orgEntityId=3001");
        assertTrue(contact.contains("document.contact.email2.value    = \"ap@acme.example.com\";"), contact);
        assertTrue(contact.contains("options[i].value == \"E2\")"), contact);
        String user = Pages.get(VIEWS + "BuyUserContactView?memberId=1002");
        assertTrue(user.contains("document.contact.email1.value  = \"mei.lee@northwind.example.com\";"), user);
        assertTrue(Pages.get(VIEWS + "BuyOrgEntityFind").contains("SRC=\"BuyOrgEntityFindDataView\""));
        assertTrue(Pages.get(VIEWS + "BuyOrgEntityFindDataView").contains("<H1>Find Organizations</H1>"));
        String status = Pages.get(VIEWS + "NewDynamicListView?ActionXMLFile=adminconsole.statusList&cmd=StatusListView&rsname=SegmentScoring");
        assertTrue(status.contains("{name: \"closeButton\", label: \"Close\", action: \"basefrm.close()\""), status);
        assertTrue(status.contains("src=\"/webapp/wcs/tools/servlet/StatusListView?ActionXMLFile=adminconsole.statusList&amp;rsname=SegmentScoring"), status);
    }

    @Test
    void anOrganizationIdWithNoRowOrNoIdGivesTheCreateFormAndTheRootHasNoParent() throws Exception {
        for (String page : new String[] {"BuyOrgEntityGeneral", "OrgEntityGeneral"}) {
            for (String query : new String[] {"", "?nestOrgEntityId=9999"}) {
                String create = Pages.get("/tools/" + page + query);
                assertTrue(create.contains("name=\"shortName\""), create);
                assertTrue(create.contains("onClick=\"parent.findOrg()\""), create);
            }
        }
        String root = Pages.get("/tools/BuyOrgEntityGeneral?nestOrgEntityId=-2001");
        assertTrue(root.contains("<i>o=Root Organization</i>"), root);
        assertFalse(root.contains("parent org<BR>"), root);
    }

    @Test
    void userContactSelectsTheUsersChoicesAndAnUnknownUserEndsThePageBody() throws Exception {
        String contact = Pages.get("/tools/UserContact?memberId=1002");
        assertTrue(contact.contains("document.contact.phone1.value    = \"+33 4 55 01 22 33\";"), contact);
        assertTrue(contact.contains("options[i].value == \"P1\")"), contact);
        assertTrue(contact.contains("options[i].value == \"E\")"), contact);
        String unknown = Pages.get("/tools/UserContact?memberId=9999");
        assertFalse(unknown.contains("<FORM"), unknown);
        assertTrue(unknown.contains("</BODY>"), unknown);
    }

    @Test
    void rolesPanelListsTheMembersRolesOrAsksForADistinguishedName() throws Exception {
        String roles = Pages.get("/tools/BuyUserRoles?memberId=1004");
        assertTrue(roles.contains("var displayName = 'Customer Service Representative' + ' - ' + 'Riverside Retail Co.';"), roles);
        assertTrue(roles.contains("var displayName = 'Account Representative' + ' - ' + 'Riverside Retail Co.';"), roles);
        assertTrue(roles.contains("].value='-4' + ',' + '2001';"), roles);
        assertTrue(roles.contains("name=\"removeButton\""), roles);
        String byName = Pages.get("/tools/BuyUserRoles");
        assertTrue(byName.contains("name=\"userDN\""), byName);
        assertFalse(byName.contains("var displayName"), byName);
        assertEquals(500, Pages.fetch("/tools/BuyUserRoles?memberId=9999").statusCode());
    }

    @Test
    void userWizardDrawsTheLocalesNameFieldsAndAnExistingUsersLogonAndPolicy() throws Exception {
        String panel = "/tools/BuyUserWizardPanel2?ActionXMLFile=buyerconsole.nlsNameFormats";
        String user = Pages.get(panel + "&memberId=1001");
        assertTrue(user.contains("document.wizard1.init.value = \"A\";"), user);
        assertTrue(user.contains("Logon ID:\r\n<i>jsmith</i>"), user);
        assertTrue(user.contains("var x = '-2';"), user);
        assertTrue(user.contains("<OPTION  VALUE=\"-3\">Buyer account policy</OPTION>"), user);
        assertTrue(user.contains("Mar 14, 2025"), user);
        String japanese = Pages.get(panel + "&locale=ja_JP");
        assertTrue(japanese.indexOf("printLastName();\r\n") < japanese.indexOf("printFirstName();\r\n"), japanese);
        assertFalse(japanese.contains("printTitle();\r\n"), japanese);
        assertTrue(japanese.contains("name=\"logonid\""), japanese);
        assertFalse(Pages.get(panel + "&langId=-2&memberId=1002").contains("printInit();\r\n"));
    }

    @Test
    void statusListShowsAPageOfCloneReportsWithTheirStatusTexts() throws Exception {
        String list = Pages.get("/tools/ViewStatusList?rsname=ProductRecommendations&startindex=2&listsize=2");
        assertTrue(list.contains("parent.set_t_item(3);"), list);
        assertTrue(list.contains("server3"), list);
        assertTrue(list.contains("No answer"), list);
        assertFalse(list.contains("server1"), list);
        String stopped = Pages.get("/tools/ViewStatusList?rsname=SegmentScoring&startindex=0&listsize=10");
        assertTrue(stopped.contains("Stopped") && stopped.contains("Failed"), stopped);
        String none = Pages.get("/tools/ViewStatusList?rsname=WelcomeOffers&startindex=0&listsize=10");
        assertTrue(none.contains("No clone of this rule service has answered a status request."), none);
    }
}
