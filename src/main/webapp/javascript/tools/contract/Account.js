// Account.js: the models of the account notebook's Customer and Representative panels and the data
// that its panels share.

/**
 * AccountCommonDataModel()
 * What the account notebook's panels share: the store (its id, identity and member) and the language
 * and locale.
 */
function AccountCommonDataModel()
{
   this.storeId = "";
   this.storeIdentity = "";
   this.storeMemberId = "";
   this.storeMemberDN = "";
   this.flanguageId = "";
   this.fLocale = "";
}

/**
 * AccountCustomerModel()
 * The Customer panel: the account (its reference number, name and last update), the customer
 * organization and its contact (as chosen and as loaded, by member id and distinguished name), the
 * contact information, whether the customer's buyers may buy outside their contracts, whether the
 * account is for base contracts, and the account's remarks.
 */
function AccountCustomerModel()
{
   this.referenceNumber = "";
   this.accountName = "";
   this.lastUpdateTime = "";
   this.org = "";
   this.orgDN = "";
   this.initialOrg = "";
   this.initalOrgDN = "";
   this.contact = "";
   this.contactDN = "";
   this.initialContact = "";
   this.initialContactDN = "";
   this.info = "";
   this.allowPurchase = false;
   this.forBaseContracts = false;
   this.remarks = "";
}

/**
 * AccountRepresentativeModel()
 * The Representative panel: the seller's organization that represents the account and its contact,
 * as chosen and as loaded, by member id and distinguished name.
 */
function AccountRepresentativeModel()
{
   this.org = "";
   this.orgDN = "";
   this.initialOrg = "";
   this.initialOrgDN = "";
   this.contact = "";
   this.contactDN = "";
   this.initialContact = "";
   this.initialContactDN = "";
}
