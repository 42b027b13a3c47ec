// Shipping.js: the models of the contract notebook's Shipping addresses and Shipping modes panels.

/**
 * ContractShippingAddressModel()
 * The Shipping addresses panel: the buyer organization whose addresses they are (its member id and
 * distinguished name), the addresses that the contract has (as the list held them and by their terms'
 * reference numbers), and those chosen and those available as the panel's lists hold them.
 */
function ContractShippingAddressModel()
{
   this.memberId = "";
   this.memberDN = "";
   this.initialAddresses = new Array();
   this.initialRefNum = new Array();
   this.selectedAddresses = new Array();
   this.availableAddresses = new Array();
}

/**
 * ContractShippingModeModel()
 * The Shipping modes panel: the kind of policy (ShippingMode), the store, the store's shipping mode
 * policies, the modes that the contract has (as the list held them and by their terms' reference
 * numbers), and those chosen and those available as the panel's lists hold them.
 */
function ContractShippingModeModel()
{
   this.policyType = "";
   this.storeId = "";
   this.policyList = new Array();
   this.initialModes = new Array();
   this.initialRefNum = new Array();
   this.selectedModes = new Array();
   this.availableModes = new Array();
}
