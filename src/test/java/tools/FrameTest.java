/*
 * Fetches the tools' frame, menu, home, notebook, wizard, dialog, universal dialog, search, tree,
 * help and statistics logon views over HTTP and checks their HTML and script for exact fragments.
 * Most tests join VIEWS with a view name whose XMLFile parameter names a definition, then may use
 * Pages.frame to take a named frame's src and fetch the inner page. The menu walk uses one client
 * per console. It fetches every linked item and each frame that item's page opens, and records the
 * menu names in order so each console's list is compared at the end.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tools.Pages.frame;

import java.net.http.HttpClient;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Part frame: the tools' frame (ToolsUI), its home pages, and the notebook, wizard, dialog and universal
 * dialog frames that open the tools' definitions (test definitions: src/test/resources/xml/frametest).
 */
class FrameTest {

    /**
     * Servlet prefix joined to view names and to the relative frame srcs that the pages return.
     */
    private static final String VIEWS = "/webapp/wcs/tools/servlet/";

    @Test
    void toolsFrameShowsTheStoreTheUserAndTheMenusOfTheUsersRoles() throws Exception {
        // The frame is served from /tools/ToolsUI, outside VIEWS. User 1004 in store 10002 holds
        // the two roles asserted below and so gets no Campaigns entry.
        String rep = Pages.get("/tools/ToolsUI?storeId=10002&userId=1004");
        assertTrue(rep.contains("var store_name = 'Harbor Supply';"), rep);
        assertTrue(rep.contains("var storeType = 'B2B';"), rep);
        assertTrue(rep.contains("var ffmName = 'Harbor Distribution Center';"), rep);
        assertTrue(rep.contains("// Your role(s) are: Account Representative, Customer Service Representative."), rep);
        assertTrue(rep.contains("\"name\": \"About\""), rep);
        assertFalse(rep.contains("Campaigns"), rep);
        // The banner src gains langId=-1, which the request lacked, between storeId and userId,
        // with each & written as &amp;.
        assertTrue(rep.contains("src=\"/webapp/wcs/tools/servlet/ToolsUIBannerView?storeId=10002&amp;langId=-1&amp;userId=1004\""), rep);
        // With no storeId, the XMLFile alone picks the administration console definition, its
        // banner title and its menus.
        String admin = Pages.get(VIEWS + "ToolsUIView?XMLFile=adminconsole.AdminConsole");
        assertTrue(admin.contains("var banner_title = 'Administration Console';"), admin);
        assertTrue(admin.contains("\"name\": \"Rule services\""), admin);
        assertTrue(Pages.get(VIEWS + "adminhomeView").contains("Publish store archives to create new stores"));
        assertTrue(Pages.get(VIEWS + "AcceleratorHomeSPSView").contains("<li>Customer segments</li>"));
        assertTrue(Pages.get(VIEWS + "ToolsUIBannerView").contains("writeBannerTitle(top.banner_title);"));
    }

    @Test
    void theStoreToolsLaunchedForASiteAdministratorShowTheMarketingAndStoreMenus() throws Exception {
        // User -1000 in store 10001 is a site administrator, so the menu array must start with
        // Marketing and its Campaigns item in exactly this serialized form.
        String tools = Pages.get(VIEWS + "MerchantCenterView?storeId=10001&userId=-1000");
        assertTrue(tools.contains("// Your role(s) are: Site Administrator."), tools);
        assertTrue(tools.contains("var store_name = 'Riverside Goods';"), tools);
        assertTrue(tools.contains("var menu = new Array({\"name\": \"Marketing\", \"helpKey\": \"MC.marketing\", \"items\": new Array("
                + "{\"name\": \"Campaigns\", \"helpKey\": \"\", \"url\": \"CampaignsView?ActionXMLFile=campaigns.CampaignList&cmd=CampaignListView\"}"), tools);
        assertTrue(tools.contains("{\"name\": \"Store\", \"helpKey\": \"MC.store\", \"items\": new Array("
                + "{\"name\": \"Shipping modes\", \"helpKey\": \"\", \"url\": \"ShipModesView?ActionXMLFile=shipping.ShipModesList&cmd=ShipModesListView\"}"), tools);
        assertTrue(tools.contains("{\"name\": \"Find items\", \"helpKey\": \"\", \"url\": \"DialogView?XMLFile=inventory.ProductLookupDialog\"}"), tools);
        // The menu and main frames that the frameset names: the menus as links into the content frame,
        // which opens on the definition's home page.
        String menu = Pages.get(frame(tools, "mccmenu"));
        // Each menu url becomes an absolute servlet link, HTML-escaped, aimed at the mcccontent
        // frame; headings such as Store render in bold.
        assertTrue(menu.contains("<a href=\"/webapp/wcs/tools/servlet/CampaignsView?ActionXMLFile=campaigns.CampaignList&amp;cmd=CampaignListView\""
                + " target=\"mcccontent\">Campaigns</a>"), menu);
        assertTrue(menu.contains("<b>Store</b>"), menu);
        String main = Pages.get(frame(tools, "mccmain"));
        assertTrue(main.contains("<frame name=\"mcccontent\""), main);
        assertTrue(main.contains("src=\"/webapp/wcs/tools/servlet/AcceleratorHomeSPSView?storeId=10001&amp;langId=-1\""), main);
        // The content frame's page is the definition's home page, fetched here through the frame's
        // src.
        assertTrue(Pages.get(frame(main, "mcccontent")).contains("<td class=\"entry_title\" width=\"449\">Marketing</td>"), main);
    }

    /**
     * The program's start: each console's menus, as a user of a role that sees them gets them, and every
     * item that they link; the frames that the item's page opens (a notebook's or wizard's first panel
     * among them) answer without an error, but for the host's own static files and frames (404).
     */
    @Test
    void everyMenuItemOfEachConsoleOpensItsToolForTheRolesThatSeeIt() throws Exception {
        // LinkedHashMap keeps the consoles in loop order. Each key is the console's query string,
        // reused below to read its names.
        Map<String, List<String>> menus = new LinkedHashMap<>();
        // Four consoles: store 10001 as site administrator, store 10002 as user 1004, the admin
        // console and the buyer admin console as user 1001.
        for (String console : List.of("storeId=10001&userId=-1000", "storeId=10002&userId=1004",
                "XMLFile=adminconsole.AdminConsole&userId=-1000", "XMLFile=buyerconsole.BuyAdminConsole&storeId=10002&userId=1001")) {
            HttpClient browser = Pages.browser();
            String menu = Pages.menu(browser, console);
            List<String> names = new ArrayList<>();
            // The first alternative matches a bold heading (group 1); the second matches a content
            // link, with its href in group 2 and its text in group 3.
            Matcher item = Pattern.compile("<b>([^<]+)</b>|<a href=\"([^\"]+)\" target=\"mcccontent\">([^<]+)</a>").matcher(menu);
            while (item.find()) {
                // Headings get a trailing colon, so one list keeps both kinds in menu order and
                // the colon tells them apart later.
                names.add(item.group(1) != null ? item.group(1) + ":" : item.group(3));
                // A heading has no page, and the empty string matches no frame, so the inner loop
                // does nothing for it.
                String tool = item.group(1) != null ? "" : Pages.get(browser, item.group(2).replace("&amp;", "&"));
                // The negative lookahead skips srcs starting with /wcs/ or about:, leaving
                // servlet-relative and other absolute paths.
                Matcher opened = Pattern.compile("<frame [^>]*src=\"(?!/wcs/|about:)([^\"]+)\"").matcher(tool);
                while (opened.find()) {
                    String src = opened.group(1).replace("&amp;", "&");
                    // A relative src such as GeneralPanelView?... is joined to VIEWS; one starting
                    // with / is fetched as it stands.
                    int status = Pages.fetch(browser, src.startsWith("/") ? src : VIEWS + src).statusCode();
                    assertTrue(status == 200 || status == 404, src + " answered " + status);
                }
            }
            menus.put(console, names);
        }
        // Only the headings are kept, by their trailing colon, so the site administrator's check
        // ignores the items.
        assertEquals(List.of("Marketing:", "Merchandise:", "Sales:", "Customer service:", "Store:", "Help:"),
                menus.get("storeId=10001&userId=-1000").stream().filter(n -> n.endsWith(":")).toList());
        // User 1004's list is compared whole, so any added, missing or reordered heading or item
        // fails.
        assertEquals(List.of("Sales:", "Order summary", "Activity by buyer organization", "Requests for quote", "New auction",
                "New open cry auction style", "New sealed bid auction style", "New bid rule", "Approval requests",
                "Collaboration workspaces", "Customer service:", "Find customers", "Find business customers", "Find orders",
                "New guest order", "Find items to return", "Live help", "Help:", "About"), menus.get("storeId=10002&userId=1004"));
        // The admin console check only needs these two names to be present, in any position.
        assertTrue(menus.get("XMLFile=adminconsole.AdminConsole&userId=-1000").containsAll(List.of("Create a store", "Organizations")));
        assertEquals(List.of("Organizations:", "Find organizations", "Users:", "New user", "Assign roles", "Help:", "About"),
                menus.get("XMLFile=buyerconsole.BuyAdminConsole&storeId=10002&userId=1001"));
    }

    @Test
    void notebookShowsItsDefinitionAndFillsItsModelFromTheDataBeansOnFirstLoadOnly() throws Exception {
        // On first load the notebook writes its title, scripts and buttons from the definition and
        // fills its model from the user's databean.
        String nb = Pages.get(VIEWS + "NotebookView?XMLFile=frametest.UserNotebook&storeId=10001&userId=1001");
        assertTrue(nb.contains("<title>User Notebook</title>"), nb);
        assertTrue(nb.contains("src=\"/wcs/javascript/tools/common/DateUtil.js\""), nb);
        assertTrue(nb.contains("retval = \"Save Changes\";"), nb);
        assertTrue(nb.contains("confirmDialog(\"Leave the wizard?\")"), nb);
        // The generated script separates its lines with CRLF, which the expected text must match.
        assertTrue(nb.contains("page.nlsName      = \"Contact\";\r\npage.groupNLSName = \"Person\";"), nb);
        // The request's parameter names become page.parms, and XMLFile is appended as one more
        // entry.
        assertTrue(nb.contains("page.parms = \"storeId,userId\".split(\",\");"), nb);
        assertTrue(nb.contains("page.parms[page.parms.length] = \"XMLFile\";"), nb);
        assertTrue(nb.contains("window.NAVIGATION.document.forms.submitForm.submit();"), nb);
        assertTrue(nb.contains("<frame name=\"TABS\""), nb);
        // With no startingPage, the content frame opens the first panel and carries on the
        // request's storeId and userId.
        assertTrue(nb.contains("<frame name=\"CONTENTS\" title=\"Content\" src=\"GeneralPanelView?storeId=10001&amp;userId=1001\""), nb);
        assertTrue(nb.contains("\"logonId\": \"jsmith\""), nb);
        assertTrue(nb.contains("put(\"user\", databean);"), nb);
        // A startingPage request is taken as a return to the notebook: the named panel is current,
        // its src keeps startingPage, and no databean is written.
        String back = Pages.get(VIEWS + "NotebookView?XMLFile=frametest.UserNotebook&userId=1001&startingPage=contact");
        assertTrue(back.contains("currPanel = \"contact\";"), back);
        assertTrue(back.contains("src=\"ContactPanelView?kind=all&amp;"), back);
        assertTrue(back.contains("&amp;startingPage=contact"), back);
        assertFalse(back.contains("databean"), back);
        // reloadBean=True refills the model even with a startingPage, here from user 1002.
        assertTrue(Pages.get(VIEWS + "NotebookView?XMLFile=frametest.UserNotebook&userId=1002&startingPage=contact&reloadBean=True")
                .contains("\"logonId\": \"mlee\""));
    }

    @Test
    void wizardGoesThroughItsPanelsAndSubmitsNothingWithoutAFinishURL() throws Exception {
        // startingPage sets the current panel while the first panel stays general.
        String wizard = Pages.get(VIEWS + "WizardView?XMLFile=frametest.UserWizard&startingPage=summary");
        assertTrue(wizard.contains("<title>New User Wizard</title>"), wizard);
        assertTrue(wizard.contains("return 'Create the user?';"), wizard);
        assertTrue(wizard.contains("firstPanel = \"general\";\r\ncurrPanel = \"summary\";"), wizard);
        assertTrue(wizard.contains("src=\"SummaryPanelView\""), wizard);
        assertTrue(wizard.contains("onclick=\"parent.gotoNextPanel()\"' + (isNextPanel()"), wizard);
        assertTrue(wizard.contains("var imagesrc = \"/wcs/images/tools/toc/W_user.jpg\";"), wizard);
        // Without a finish URL the wizard writes neither a form submit nor a tab-indented retval
        // assignment.
        assertFalse(wizard.contains("submitForm.submit()"), wizard);
        assertFalse(wizard.contains("\tretval = \""), wizard);
    }

    @Test
    void dialogShowsTheButtonsOfItsDefinitionAndAMissingDefinitionFails() throws Exception {
        // A plain dialog draws the buttons its definition names, so Add and Cancel appear and the
        // default OK does not; it has no TABS frame.
        String add = Pages.get(VIEWS + "DialogView?XMLFile=adminconsole.addDialog&storeId=10001");
        assertTrue(add.contains("<title>Add Rule Service</title>"), add);
        assertTrue(add.contains("var needWarning = \"true\";"), add);
        assertTrue(add.contains("onclick=\"with (parent) { CONTENTS.doAdd() }\">Add</button>"), add);
        assertTrue(add.contains("onclick=\"with (parent) { CONTENTS.doCancel() }\">Cancel</button>"), add);
        assertFalse(add.contains("getOkNLS() + '</button>"), add);
        assertFalse(add.contains("<frame name=\"TABS\""), add);
        assertTrue(add.contains("src=\"addPanelView?storeId=10001\""), add);
        // The panel receives storeId in script as a number, not a quoted string.
        assertTrue(Pages.get(VIEWS + "addPanelView?storeId=10001").contains("urlParameters.storeId = 10001;"));
        // A missing XMLFile and a definition that does not exist both give 404.
        assertEquals(404, Pages.fetch(VIEWS + "DialogView").statusCode());
        assertEquals(404, Pages.fetch(VIEWS + "DialogView?XMLFile=adminconsole.NoSuchDialog").statusCode());
    }

    @Test
    void ruleServiceEditDialogShowsTheServicesValuesWithItsNameFixed() throws Exception {
        // The service's values come in as request parameters and the name arrives in rsname.
        String edit = Pages.get(VIEWS + "DialogView?XMLFile=adminconsole.editDialog&rsname=ProductRecommendations"
                + "&projectPath=C:/rules/projects/ProductRecommendations.prj&timeout=30&numAgents=4&storeId=10001");
        assertTrue(edit.contains("<title>Change Rule Service</title>"), edit);
        String panel = Pages.get(frame(edit, "CONTENTS"));
        assertTrue(panel.contains("<i>ProductRecommendations</i>"), panel);
        // Request names map to different field names: projectPath fills proj and timeout fills
        // sTimeout.
        assertTrue(panel.contains("name=\"proj\" id=\"proj\" maxlength=\"256\" value=\"C:/rules/projects/ProductRecommendations.prj\""), panel);
        assertTrue(panel.contains("name=\"numAgents\" id=\"numAgents\" maxlength=\"10\" value=\"4\""), panel);
        assertTrue(panel.contains("name=\"sTimeout\" id=\"sTimeout\" maxlength=\"10\" value=\"30\""), panel);
    }

    @Test
    void universalDialogShowsItsSectionsWithTheBeansValues() throws Exception {
        // The universal dialog builds its sections from the definition and fills fields from user
        // 1002's bean.
        String ud = Pages.get(VIEWS + "UniversalDialogView?XMLFile=frametest.ChangeLogon&userId=1002");
        assertTrue(ud.contains("<h1> Change Logon </h1>"), ud);
        assertTrue(ud.contains("<button name=\"saveButton\" onclick=\"finish()\">Save Changes</button>"), ud);
        assertTrue(ud.contains("<label for=\"logonId\">Logon ID</label> <br>"), ud);
        assertTrue(ud.contains("name=\"logonId\" value=\"mlee\" size=\"30\""), ud);
        assertTrue(ud.contains("name=\"userType\" value=\"R\""), ud);
        // The label and the value are written with nothing between them, which the expected text
        // keeps.
        assertTrue(ud.contains("<td class=\"ud\">Last nameLee</td>"), ud);
        assertTrue(ud.contains("new validationError(\"logonId\", \"1\", \"Type a logon ID.\")"), ud);
        assertFalse(ud.contains("name=\"email\""), ud);
        // section=none makes the logon field disappear from the page.
        String other = Pages.get(VIEWS + "UniversalDialogView?XMLFile=frametest.ChangeLogon&userId=1002&section=none");
        assertFalse(other.contains("name=\"logonId\""), other);
    }

    @Test
    void helpAboutShowsTheInstalledVersionsAndTheConfiguredDatabase() throws Exception {
        String about = Pages.get(VIEWS + "HelpAboutDialogView");
        assertTrue(about.contains("<b>Store Administration Tools<b>"), about);
        assertTrue(about.contains("<i>1.0</i>"), about);
        // Each cell is written across CRLF-separated lines, so the product name and its version
        // must appear with exactly these breaks between them.
        assertTrue(about.contains("<i>H2</i>\r\n</TD>\r\n</TR>\r\n<TR><TD>\r\nVersion:\r\n</TD>\r\n<TD>\r\n<i>2.2</i>"), about);
        assertTrue(about.contains("<i>9.4.57</i>"), about);
        // The dialog definition frames the about view by its bare, relative name.
        assertTrue(Pages.get(VIEWS + "DialogView?XMLFile=adminconsole.HelpAboutDialog").contains("src=\"HelpAboutDialogView\""));
    }

    @Test
    void searchCriteriaAndTreeFollowTheirDefinitions() throws Exception {
        String search = Pages.get(VIEWS + "SearchDialogCriteriaView?XMLFile=frametest.UserSearch&userId=1001");
        assertTrue(search.contains("<div class=\"searchTitle\">Find Users</div>"), search);
        // The criteria page sets the parent frame's breadcrumb state on CRLF-separated lines.
        assertTrue(search.contains("parent.hasSetBCT = true;\r\nparent.isNewTrail = false;\r\nparent.bctName = \"Users\";"), search);
        assertTrue(search.contains("parent.noResultsMsg = \"No user matches.\";"), search);
        // The hidden field carries the logon ID of the requesting user 1001.
        assertTrue(search.contains("<input type=\"hidden\" name=\"adminLogonId\" value=\"jsmith\">"), search);
        assertTrue(search.contains("<option value=\"LIKE\">starts with</option>"), search);
        assertTrue(search.contains("name=\"locked\" value=\"0\"/>Locked users only"), search);
        assertTrue(search.contains("id=\"CalFrame\""), search);
        String tree = Pages.get(VIEWS + "DynamicTreeView?XMLFile=frametest.UserGroupTree&storeId=10001");
        assertTrue(tree.contains("<h1>User groups</h1>"), tree);
        assertTrue(tree.contains("var searchFailedMsg = \"No such group.\";"), tree);
        assertTrue(tree.contains("DTreeConfig.multiSelect = true;"), tree);
        // The tree's data URL starts at node=root and repeats the request's XMLFile and storeId.
        assertTrue(tree.contains("DynamicTreeFetchDataView?node=root&XMLFile=frametest.UserGroupTree&storeId=10001\""), tree);
    }

    @Test
    void statisticsLogonLeadsBackToTheRemoteViewOrSaysWhatIsMissing() throws Exception {
        String logon = Pages.get(VIEWS + "StatisticsLogonView?remoteURL=/webapp/wcs/tools/servlet/SAstatisticsView"
                + "&productionServer=prod1&redirected=yes&storeId=10001");
        assertTrue(logon.contains("Log on to the production server prod1"), logon);
        // The other request parameters are appended to remoteURL after ?, with & HTML-escaped.
        assertTrue(logon.contains("value=\"/webapp/wcs/tools/servlet/SAstatisticsView?redirected=yes&amp;storeId=10001"), logon);
        assertTrue(logon.contains("value=\"Log On\""), logon);
        String missing = Pages.get(VIEWS + "StatisticsLogonView");
        // Without remoteURL and the other parameters, the page explains what is missing.
        assertTrue(missing.contains("The request lacks parameters that the page needs."), missing);
    }
}
