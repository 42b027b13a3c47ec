// PurchaseOrder.js: the model of the purchase orders list of the contract and account notebooks
// (Purchase orders panel) and its conversion into the purchase order terms that the XML holds.

/**
 * ContractPurchaseOrderModel()
 * The Purchase orders panel: the purchase orders (each with its number, spending limit and currency,
 * what saving does with it and its term's reference number), whether buyers must give a purchase
 * order number and whether it must be unique, as the panel holds them and as they were loaded, the
 * reference number of that term and whether the page changes an existing contract or account.
 */
function ContractPurchaseOrderModel()
{
   this.purchaseOrder = new Array();
   this.If_Specified = false;
   this.checkUniqueness = false;
   this.old_If_Specified = false;
   this.old_checkUniqueness = false;
   this.individualReferenceNumber = "";
   this.ifUpdateContract = false;
}

/**
 * convertLocalModelToPurchaseOrder(cpm, languageId)
 * The purchase order terms of the panel's model as the XML holds them: whether a purchase order
 * number is asked for and must be unique (with the term's reference number and the language of the
 * amounts), and one PurchaseOrderTC a purchase order (its number, action, reference number, spending
 * limit and currency; a limit of -1 for none); null when there is no model.
 */
function convertLocalModelToPurchaseOrder(cpm, languageId)
{
   if (cpm == null) {
      return null;
   }
   var o = new Object();
   o.languageId = languageId;
   o.If_Specified = cpm.If_Specified;
   o.checkUniqueness = cpm.checkUniqueness;
   o.referenceNumber = cpm.individualReferenceNumber;
   o.PurchaseOrderTC = new Array();
   for (var i = 0; i < cpm.purchaseOrder.length; i++) {
      var order = cpm.purchaseOrder[i];
      var tc = new Object();
      tc.po = order.po;
      tc.action = order.action;
      tc.referenceNumber = order.referenceNumber;
      tc.limit = order.limit;
      tc.currency = order.currency;
      o.PurchaseOrderTC[i] = tc;
   }
   return o;
}
