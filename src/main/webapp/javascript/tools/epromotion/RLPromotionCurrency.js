// RLPromotionCurrency.js: the promotion wizard's and notebook's frame-level script
// (RLPromotion.RLPromotionWizard, RLPromotion.RLPromotionNotebook, which include it as their jsFile).
// Their panels (RLProdPromoPercent, RLProdPromoFixed, RLDiscountPercent, RLDiscountFixed,
// RLDiscountShipping, and the ranges list RLProdPromoRanges through its list frame) call
// parent.getCurrency() for the currency that the promotion's amounts are typed, checked and shown in.

/**
 * getCurrency()
 * The currency of the promotion's amounts: the store's default currency, which the definition's data
 * bean puts into the frame's model as "defaultCurrency".
 */
function getCurrency()
{
	return get("defaultCurrency", "");
}
