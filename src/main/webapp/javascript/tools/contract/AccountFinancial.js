// AccountFinancial.js: the model of the account notebook's Financial panel (the account's line of
// credit).

/**
 * AccountFinancialModel()
 * The Financial panel: whether the account has a line of credit, and its payment term: what saving
 * does with it, its reference number, its name, policy, the policy's store, the billing address and
 * its member, and the policy's form values.
 */
function AccountFinancialModel()
{
   this.allowCredit = false;
   this.action = "";
   this.referenceNumber = "";
   this.displayName = "";
   this.policyName = "";
   this.addressName = "";
   this.memberID = "";
   this.memberDN = "";
   this.storeID = "";
   this.storeMemberType = "";
   this.pPStoreMemberId = "";
   this.pPStoreMemberDN = "";
   this.pPStoreIdentity = "";
   this.addrMemberObj = null;
   this.policyMemberObj = null;
   this.atts = new Array();
}
