// OrderApproval.js: the model of the contract notebook's Order approval panel.

/**
 * ContractOrderApprovalModel()
 * The Order approval panel: whether orders need approval, from which amount and in which currency,
 * and what the contract has of it (whether it has the term, the term's reference number, its amount
 * and currency).
 */
function ContractOrderApprovalModel()
{
   this.contractHasOrderApproval = false;
   this.referenceNumber = "";
   this.orderApprovalRequiredSwitch = false;
   this.orderApprovalMinimumAmountValue = "";
   this.orderApprovalMinimumAmountCurrency = "";
   this.contractMinimumAmountValue = "";
   this.contractMinimumAmountCurrency = "";
}
