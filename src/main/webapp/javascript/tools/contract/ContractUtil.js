// ContractUtil.js: the contract tools' common helpers, for the pages of the contract and account
// notebooks, their dialogs, the contract and account summaries, the contract product browser and the
// store creation wizard's payment panel: the member, policy and catalog entry objects that the models
// hold, the line breaks of a stored text, the export file name check and the debug messages.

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
 * decodeNewLines(text)
 * The text that a page wrote into a script string, with its line breaks as a text area keeps them.
 */
function decodeNewLines(text)
{
   return text.replace(/\r\n/g, "\n").replace(/\r/g, "\n");
}

/**
 * decodeNewLinesForHtml(text)
 * The text that a page wrote into a script string, as HTML to write into the page: its markup
 * characters escaped and each line break a <br>.
 */
function decodeNewLinesForHtml(text)
{
   var html = text.replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;");
   return html.replace(/\r\n|\r|\n/g, "<br>");
}

/**
 * isValidFileName(name)
 * Whether a name may be a file's name: none of the characters \ / : * ? " < > | in it.
 */
function isValidFileName(name)
{
   return !/[\\\/:*?"<>|]/.test(name);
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
