// Payment.js: the model of the payment methods list of the contract notebook (Payment panel) and
// its conversion into the payment terms that the contract's XML holds.

/**
 * ContractPaymentModel()
 * The Payment panel: the kind of policy (Payment), the payment methods (each with what saving the
 * contract does with it, its name, policy, store, billing address and the policy's form values), and
 * whether buyers may pay with the account's line of credit.
 */
function ContractPaymentModel()
{
   this.policyType = "";
   this.paymentMethod = new Array();
   this.allowCredit = false;
}

/**
 * convertLocalModelToPayment(cpm)
 * The payment terms of the panel's model as the contract's XML holds them: one PaymentTC a payment
 * method (its action, reference number, name, policy with its store, billing address and the
 * policy's form values), and whether the line of credit is allowed; null when there is no model or
 * no payment method.
 */
function convertLocalModelToPayment(cpm)
{
   if (cpm == null || cpm.paymentMethod == null || cpm.paymentMethod.length == 0) {
      return null;
   }
   var o = new Object();
   o.allowCredit = cpm.allowCredit;
   o.PaymentTC = new Array();
   for (var i = 0; i < cpm.paymentMethod.length; i++) {
      var method = cpm.paymentMethod[i];
      var tc = new Object();
      tc.action = method.action;
      tc.referenceNumber = method.referenceNumber;
      tc.displayName = method.name;
      tc.PolicyReference = new Object();
      tc.PolicyReference.policyName = method.paymentPolicy;
      tc.PolicyReference.storeIdentity = method.storeIdentity;
      tc.PolicyReference.Member = method.storeMemberObj;
      tc.BillingAddress = new Object();
      tc.BillingAddress.addressName = method.addressName;
      tc.BillingAddress.Member = method.member_obj;
      tc.Attribute = method.atts;
      o.PaymentTC[i] = tc;
   }
   return o;
}
