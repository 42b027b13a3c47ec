// CustomPricing.js: the model of the contract notebook's Custom prices list, of its price dialog and
// of the catalog entries found for it: the contract's price list term and its catalog entries' prices.

/**
 * ContractCustomPricingModel()
 * The custom prices: whether the contract has the term and whether it changed, the price list's name,
 * description, precedence, type and owner, the term's and the price list's reference numbers, and the
 * catalog entries' prices (CustomPriceTC).
 */
function ContractCustomPricingModel()
{
   this.tcInContract = false;
   this.modifiedInSession = false;
   this.name = "";
   this.description = "";
   this.precedence = "";
   this.type = "";
   this.member = null;
   this.referenceNumber = "";
   this.plReferenceNumber = "";
   this.customPriceTC = new Array();
}

/**
 * CustomPriceTC()
 * A catalog entry's prices under the contract: the entry (its id, owner, identifier, name, short
 * description, whether it is published, its quantity unit and first field), its prices in the store's
 * currencies (CustomProductPrice) and whether it is removed.
 */
function CustomPriceTC()
{
   this.markedForDelete = false;
   this.productId = "";
   this.productMember = null;
   this.productIdentifier = "";
   this.productName = "";
   this.productShortDescription = "";
   this.productPublished = "";
   this.productQuantityUnit = "";
   this.productField1 = "";
   this.productPriceInfo = new Array();
}

/**
 * CustomProductPrice(productPrice, productPriceCurrency, productPriceIsDefault)
 * A price in one currency, and whether the currency is the store's default one.
 */
function CustomProductPrice(productPrice, productPriceCurrency, productPriceIsDefault)
{
   this.productPrice = productPrice;
   this.productPriceCurrency = productPriceCurrency;
   this.productPriceIsDefault = productPriceIsDefault;
}

/**
 * cloneCustomPriceTC(source, target)
 * Copies a catalog entry's prices into another CustomPriceTC, its prices as copies of their own, so
 * that the price dialog changes the copy until its OK.
 */
function cloneCustomPriceTC(source, target)
{
   target.markedForDelete = source.markedForDelete;
   target.productId = source.productId;
   target.productMember = source.productMember;
   target.productIdentifier = source.productIdentifier;
   target.productName = source.productName;
   target.productShortDescription = source.productShortDescription;
   target.productPublished = source.productPublished;
   target.productQuantityUnit = source.productQuantityUnit;
   target.productField1 = source.productField1;
   target.productPriceInfo = new Array();
   for (var i = 0; i < source.productPriceInfo.length; i++) {
      target.productPriceInfo[i] = new CustomProductPrice(source.productPriceInfo[i].productPrice,
                                                          source.productPriceInfo[i].productPriceCurrency,
                                                          source.productPriceInfo[i].productPriceIsDefault);
   }
}
