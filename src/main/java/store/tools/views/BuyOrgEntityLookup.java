// View BuyOrgEntityLookupView: the organizations that the buyer console's organization finder lists
// for the parent organization's name (BuyOrgEntityFind's findOrg, in its frame OrgFrame:
// NewDynamicListView with ActionXMLFile=buyerconsole.BuyOrgEntityLookup and the name typed), as the
// administration console's lookup does, with the buyer console's texts.
package store.tools.views;

/**
 * Only the resource bundle and the list definition are replaced here; everything else comes from
 * OrgEntityLookup.
 */
public class BuyOrgEntityLookup extends OrgEntityLookup {

    protected String bundle() {
        return "buyerconsole.BuyOrgEntityNLS";
    }

    protected String definition() {
        return "buyerconsole.BuyOrgEntityLookup";
    }
}
