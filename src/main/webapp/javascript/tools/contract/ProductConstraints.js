// ProductConstraints.js: the model of the contract notebook's Product constraints panel (the product
// sets that the contract's buyers may buy only from, or may not buy from) and its standard product set
// terms.

/**
 * ContractProductConstraintsModel()
 * The Product constraints panel: the store's product set policies; the standard product sets included
 * (pstc_si) and excluded (pstc_se), as terms and as the panel's lists hold them; the product sets made
 * for the contract from chosen categories and catalog entries, one to include (pstc_ci) and one to
 * exclude (pstc_ce); and whether the inclusion and exclusion are on.
 */
function ContractProductConstraintsModel()
{
   this.productSetPolicyList = new Array();
   this.pricelistDisplayText = "";
   this.inclusionProductSetSwitch = false;
   this.exclusionProductSetSwitch = false;
   this.pstc_si = new Array();
   this.pstc_se = new Array();
   this.selected_ps_si = new Array();
   this.available_ps_si = new Array();
   this.selected_ps_se = new Array();
   this.available_ps_se = new Array();
   this.pstc_ci = new Object();
   this.pstc_ci.tcInContract = false;
   this.pstc_ci.referenceNumber = "";
   this.pstc_ci.modifiedInSession = false;
   this.pstc_ci.markedForDelete = false;
   this.pstc_ci.inclusionCustomProductSetName = "";
   this.pstc_ci.inclusionCustomProductSetSelection = new Array();
   this.pstc_ce = new Object();
   this.pstc_ce.tcInContract = false;
   this.pstc_ce.referenceNumber = "";
   this.pstc_ce.modifiedInSession = false;
   this.pstc_ce.markedForDelete = false;
   this.pstc_ce.exclusionCustomProductSetName = "";
   this.pstc_ce.exclusionCustomProductSetSelection = new Array();
}

/**
 * ContractStandardProductSetTC()
 * A term that includes or excludes a standard product set: whether the contract has it, its
 * reference number, and the product set policy's name, id and description.
 */
function ContractStandardProductSetTC()
{
   this.tcInContract = false;
   this.referenceNumber = "";
   this.productSetPolicyName = "";
   this.productSetPolicyId = "";
   this.productSetPolicyDescription = "";
}
