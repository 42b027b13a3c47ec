// View BuyOrgEntityListView: the organizations that the buyer console's organization finder found
// (BuyOrgEntityFind's findAction: NewDynamicListView with ActionXMLFile=buyerconsole.BuyOrgEntityList,
// the name typed and the parent organization chosen, orgId), as the administration console's list
// shows them, with the buyer console's texts. The list's Change opens the organization's notebook
// (buyerconsole.BuyOrgEntityNotebook) on the checked one.
package store.tools.views;

/**
 * Only the resource bundle, the list definition and the notebook names are replaced here;
 * everything else comes from OrgEntityList.
 */
public class BuyOrgEntityList extends OrgEntityList {

    protected String bundle() {
        return "buyerconsole.BuyOrgEntityNLS";
    }

    protected String definition() {
        return "buyerconsole.BuyOrgEntityList";
    }

    protected String notebook() {
        return "buyerconsole.BuyOrgEntityNotebook";
    }
}
