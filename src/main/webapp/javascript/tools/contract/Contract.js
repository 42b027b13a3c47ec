// Contract.js: the models of the contract notebook's General, Buyers and Documentation panels, the
// common data that the General panel keeps for the other panels (the store, its catalog, currencies
// and language, the owners of the catalog, the store and the account) and the contracts that the
// contract may be based on.

/**
 * ContractGeneralModel()
 * The General panel: the contract's name, title and description, when it starts and ends, the
 * contract that it is based on, and what the page loads of the contract (its account, reference
 * number, versions, origin, usage, whether buyers may pay with the account's line of credit and its
 * remarks).
 */
function ContractGeneralModel()
{
   this.name = "";
   this.title = "";
   this.description = "";
   this.StartImmediateChecked = false;
   this.startYear = "";
   this.startMonth = "";
   this.startDay = "";
   this.startTime = "";
   this.endNeverExpires = false;
   this.endYear = "";
   this.endMonth = "";
   this.endDay = "";
   this.endTime = "";
   this.contractReferenceSelected = 0;
   this.contractReferenceList = new Array();
   this.descriptionArray = new Array();
   this.accountName = "";
   this.accountOwnerReferenceNumber = "";
   this.accountOwnerReferenceDN = "";
   this.referenceNumber = "";
   this.lastUpdateTime = "";
   this.majorVersionNumber = "";
   this.minorVersionNumber = "";
   this.origin = "";
   this.usage = "";
   this.creditLineAllowed = false;
   this.remarks = "";
}

/**
 * ContractCommonDataModel()
 * What the panels of the contract notebook share: the store (its id, identity, member, currencies
 * and default currency), the language and locale, the store's catalog, the owners of the catalog,
 * the store and the account, the contract that the contract is based on, whether the contract has
 * product inclusion or exclusion terms, and whether the account has a line of credit.
 */
function ContractCommonDataModel()
{
   this.storeId = "";
   this.storeIdentity = "";
   this.storeMemberId = "";
   this.storeMemberDN = "";
   this.storeCurrArray = new Array();
   this.storeDefaultCurr = "";
   this.flanguageId = "";
   this.fLocale = "";
   this.catalogId = "";
   this.catalogIdentifier = "";
   this.catalogMemberId = "";
   this.catalogMemberDN = "";
   this.CatalogOwner = null;
   this.StoreOwner = null;
   this.AccountOwner = null;
   this.referenceNumber = "";
   this.contractHasInclusionExclusionTCs = false;
   this.accountHasCredit = true;
}

/**
 * CatalogOwner(memberType, memberDN, memberGroupName, memberGroupOwnerMemberType, memberGroupOwnerMemberDN)
 * The member that owns the store's catalog, as the contract's XML names it.
 */
function CatalogOwner(memberType, memberDN, memberGroupName, memberGroupOwnerMemberType, memberGroupOwnerMemberDN)
{
   this.memberType = memberType;
   this.memberDN = memberDN;
   this.memberGroupName = memberGroupName;
   this.memberGroupOwnerMemberType = memberGroupOwnerMemberType;
   this.memberGroupOwnerMemberDN = memberGroupOwnerMemberDN;
}

/**
 * StoreOwner(memberType, memberDN, memberGroupName, memberGroupOwnerMemberType, memberGroupOwnerMemberDN)
 * The member that owns the store, as the contract's XML names it.
 */
function StoreOwner(memberType, memberDN, memberGroupName, memberGroupOwnerMemberType, memberGroupOwnerMemberDN)
{
   this.memberType = memberType;
   this.memberDN = memberDN;
   this.memberGroupName = memberGroupName;
   this.memberGroupOwnerMemberType = memberGroupOwnerMemberType;
   this.memberGroupOwnerMemberDN = memberGroupOwnerMemberDN;
}

/**
 * AccountOwner(memberType, memberDN, memberGroupName, memberGroupOwnerMemberType, memberGroupOwnerMemberDN)
 * The member that owns the contract's account, as the contract's XML names it.
 */
function AccountOwner(memberType, memberDN, memberGroupName, memberGroupOwnerMemberType, memberGroupOwnerMemberDN)
{
   this.memberType = memberType;
   this.memberDN = memberDN;
   this.memberGroupName = memberGroupName;
   this.memberGroupOwnerMemberType = memberGroupOwnerMemberType;
   this.memberGroupOwnerMemberDN = memberGroupOwnerMemberDN;
}

/**
 * ContractReferenceElement(name, origin, majorVersionNumber, minorVersionNumber, memberType, memberDN,
 *                          memberGroupName, memberGroupOwnerMemberType, memberGroupOwnerMemberDN, id)
 * A contract that the contract may be based on: its name, origin, versions, owner and id.
 */
function ContractReferenceElement(name, origin, majorVersionNumber, minorVersionNumber, memberType, memberDN,
                                  memberGroupName, memberGroupOwnerMemberType, memberGroupOwnerMemberDN, id)
{
   this.name = name;
   this.origin = origin;
   this.majorVersionNumber = majorVersionNumber;
   this.minorVersionNumber = minorVersionNumber;
   this.member = new Member(memberType, memberDN, memberGroupName, memberGroupOwnerMemberType, memberGroupOwnerMemberDN);
   this.id = id;
}

/**
 * ContractBuyerModel()
 * The Buyers panel: the buyer organizations and customer groups that the contract has (their ids, and
 * the groups' names), those chosen and those available as the panel's lists hold them, and the owner
 * of each customer group that may be chosen, by the group's distinguished name.
 */
function ContractBuyerModel()
{
   this.contractBuyers = new Array();
   this.contractMemberGroups = new Array();
   this.selectedBuyers = new Array();
   this.availableBuyers = new Array();
   this.selectedMemberGroups = new Array();
   this.availableMemberGroups = new Array();
   this.MemberGroupOwners = new Array();
}

/**
 * ContractDocumentationModel()
 * The Documentation panel: the files that the contract has, those that the list holds now and those
 * removed from it.
 */
function ContractDocumentationModel()
{
   this.contractDocumentation = new Array();
   this.selectedDocumentation = new Array();
   this.deletedDocumentation = new Array();
}
