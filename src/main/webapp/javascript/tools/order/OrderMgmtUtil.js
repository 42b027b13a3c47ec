//---------------------------------------------------------------------
// The order management tools' script, for the pages of the order wizards
// and the order summaries (OrderPlaceOrderInitB2B, OrderPlaceOrderInitB2C,
// OrderPlaceGuestOrderInit, OrderItemsPageB2B, OrderProductListB2B,
// OrderShippingPageB2C, OrderAdjustmentRedirectB2B, OrderAdjustmentRedirectB2C,
// OrderBillingAddressPageInit, OrderBillingAddressOrderSelection,
// OrderNewBillingAddress, OrderNewShippingAddress, OrderSummaryDetailsB2B,
// OrderSummaryDetailsB2C). It holds the address that the new billing and
// shipping address dialogs fill in.
//---------------------------------------------------------------------

//---------------------------------------------------------------------
// A new address of the customer, every field empty. The address dialogs
// show its fields in their form, set them from the form (savePanelData),
// add the fields that they require (mandatoryFields) and the address's
// type (addrType), and post it in the wizard's model (model["address"]).
//---------------------------------------------------------------------
function Address() {
	this.nickName = "";
	this.firstName = "";
	this.lastName = "";
	this.address1 = "";
	this.address2 = "";
	this.city = "";
	this.region = "";
	this.country = "";
	this.postalCode = "";
	this.phoneNumber = "";
	this.email = "";
}
