// ContractPricingDialog.js: the helpers of the contract's category price dialog (a price adjustment,
// a markup or a markdown in percent, on the master catalog, on standard product sets or on chosen
// categories and catalog entries).

/**
 * loadSignedAdjustment(adjustment, signSelect)
 * Sets the sign list (markdown, markup) to the sign of the adjustment; 0 leaves it as it is.
 */
function loadSignedAdjustment(adjustment, signSelect)
{
   var sign = "";
   if (adjustment < 0) {
      sign = "markdown";
   }
   else if (adjustment > 0) {
      sign = "markup";
   }
   for (var i = 0; i < signSelect.options.length; i++) {
      if (signSelect.options[i].value == sign) {
         signSelect.selectedIndex = i;
      }
   }
}

/**
 * getSignedAdjustment(value, signSelect)
 * The adjustment that a value entered and the sign list give: negative for a markdown.
 */
function getSignedAdjustment(value, signSelect)
{
   var adjustment = Math.abs(Number(value));
   if (signSelect.options[signSelect.selectedIndex].value == "markdown") {
      return -adjustment;
   }
   return adjustment;
}

/**
 * initializeCustomProductSetButtons()
 * Sets the state of the dialog's button that removes chosen categories and catalog entries.
 */
function initializeCustomProductSetButtons()
{
   setButtonContext(document.pricingForm.customProductSetSelections,
                    document.pricingForm.customProductSetRemoveButton);
}
