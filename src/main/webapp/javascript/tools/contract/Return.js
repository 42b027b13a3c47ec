// Return.js: the model of the contract notebook's Refunds on returns panel and the helpers that tick
// its check boxes.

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

/**
 * loadCheckValue(checkbox, value)
 * Ticks the check box if it has that value.
 */
function loadCheckValue(checkbox, value)
{
   if (checkbox.value == value) {
      checkbox.checked = true;
   }
}

/**
 * loadCheckValues(checkboxes, value)
 * Ticks the check box of that value among check boxes of one name.
 */
function loadCheckValues(checkboxes, value)
{
   for (var i = 0; i < checkboxes.length; i++) {
      if (checkboxes[i].value == value) {
         checkboxes[i].checked = true;
      }
   }
}
