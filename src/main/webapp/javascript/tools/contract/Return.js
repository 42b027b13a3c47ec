// Return.js: the model of the contract notebook's Refunds on returns panel and its refund terms.

/**
 * ContractReturnPaymentModel()
 * The Refunds on returns panel: the kind of policy (ReturnPayment), the store's refund methods and
 * the contract's refund method terms.
 */
function ContractReturnPaymentModel()
{
   this.policyType = "";
   this.paymentPolicyList = new Array();
   this.returnPaymentPolicy = new Array();
}

/**
 * ContractReturnPaymentTC(referenceNumber, action, returnPaymentPolicy)
 * A refund method term: its reference number ("" for a new one), what saving the contract does with
 * it ("new", "noaction" or "delete") and the refund method's policy name.
 */
function ContractReturnPaymentTC(referenceNumber, action, returnPaymentPolicy)
{
   this.referenceNumber = referenceNumber;
   this.action = action;
   this.returnPaymentPolicy = returnPaymentPolicy;
}
