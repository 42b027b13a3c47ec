// ContractUtil.js: the contract tools' common helpers, for the pages of the contract and account
// notebooks, their dialogs, the contract product browser and the store creation wizard's payment
// panel: the member, policy and catalog entry objects that the models hold, and the debug messages.

/**
 * Member(memberType, memberDN, memberGroupName, memberGroupOwnerMemberType, memberGroupOwnerMemberDN)
 * A member that a term names: an organization or a user by its type and distinguished name, or a
 * member group (memberType "MemberGroup") by its name and its owner's type and distinguished name.
 */
function Member(memberType, memberDN, memberGroupName, memberGroupOwnerMemberType, memberGroupOwnerMemberDN)
{
   this.memberType = memberType;
   this.memberDN = memberDN;
   this.memberGroupName = memberGroupName;
   this.memberGroupOwnerMemberType = memberGroupOwnerMemberType;
   this.memberGroupOwnerMemberDN = memberGroupOwnerMemberDN;
}

/**
 * PolicyObject(displayText, policyName, policyId, storeIdentity, member)
 * A business policy that a term may name (a shipping mode, a payment or refund method, a product
 * set): the text shown for it, its name, its id, the identity of the store that owns it and that
 * store's member.
 */
function PolicyObject(displayText, policyName, policyId, storeIdentity, member)
{
   this.displayText = displayText;
   this.policyName = policyName;
   this.policyId = policyId;
   this.storeIdentity = storeIdentity;
   this.member = member;
}

/**
 * CatEntry(displayText, refnum, identifier, member, type)
 * A category (type "CG") or a catalog entry (type "CE") chosen for a term: the text shown for it, its
 * reference number ("DELETED" once it is removed from the term), its identifier and its owner.
 */
function CatEntry(displayText, refnum, identifier, member, type)
{
   this.displayText = displayText;
   this.refnum = refnum;
   this.identifier = identifier;
   this.member = member;
   this.type = type;
}

/**
 * alertDebug(message)
 * Shows the message when the page has set its variable debug to true.
 */
function alertDebug(message)
{
   if (typeof(debug) != "undefined" && debug == true) {
      alertDialog(message);
   }
}
