// Pricing.js: the contract's pricing helpers, for the Product constraints panel, the category price
// dialog and the contract product browser: the list of chosen categories and catalog entries, and
// what the contract's price terms already cover.

/**
 * loadMultiSelect(select, selections)
 * Fills a list with the categories and catalog entries chosen (CatEntry objects), but those removed;
 * each option's value is the entry's index in the array.
 */
function loadMultiSelect(select, selections)
{
   select.options.length = 0;
   for (var i = 0; i < selections.length; i++) {
      if (selections[i].refnum != "DELETED") {
         select.options[select.options.length] = new Option(selections[i].displayText, i, false, false);
      }
   }
}

/**
 * removeFromMultiSelect(select, removeButton, selections)
 * Removes the chosen options of a list that loadMultiSelect filled, marks their entries removed
 * (refnum "DELETED") and sets the remove button's state; with no option chosen, the page's
 * getNoSelectionErrorMsg() tells so.
 */
function removeFromMultiSelect(select, removeButton, selections)
{
   if (select.selectedIndex < 0) {
      alertDialog(getNoSelectionErrorMsg());
      return;
   }
   for (var i = select.options.length - 1; i >= 0; i--) {
      if (select.options[i].selected) {
         selections[select.options[i].value].refnum = "DELETED";
         select.options[i] = null;
      }
   }
   setButtonContext(select, removeButton);
}

/**
 * hasMasterCatalogPriceTC(cpm)
 * Whether the contract's pricing model has a price term, not removed, on the whole master catalog.
 */
function hasMasterCatalogPriceTC(cpm)
{
   for (var i = 0; i < cpm.priceTC.length; i++) {
      if (!cpm.priceTC[i].markedForDelete && cpm.priceTC[i].percentagePricingRadio == "masterPriceTC") {
         return true;
      }
   }
   return false;
}

/**
 * isCategoryAlreadyInContract(cpm, policyId)
 * Whether a price term of the contract's pricing model, not removed, already adjusts the prices of
 * the standard product set of that policy id.
 */
function isCategoryAlreadyInContract(cpm, policyId)
{
   for (var i = 0; i < cpm.priceTC.length; i++) {
      var categories = cpm.priceTC[i].adjustmentOnStandardProductSetSelectedCategories;
      if (cpm.priceTC[i].markedForDelete || categories == null) {
         continue;
      }
      for (var j = 0; j < categories.length; j++) {
         if (categories[j].value == policyId) {
            return true;
         }
      }
   }
   return false;
}
