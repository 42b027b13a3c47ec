///////////////////////////////////////////////////////////////////////////////////////////////////////
// The reports' script, for the input pages of the report dialogs (OrdersByAccountReportInputView,
// OrdersByContractReportInputView, ReturnsByAccountReportInputView, ReturnsByContractReportInputView,
// LimitedPOsByAccountReportInputView, RuleBasedDiscountReportInputView and the bi*ReportInputView
// pages). It turns the accounts or contracts chosen in a page's helper into the list of values that
// the page hands to the report framework as one parameter.
///////////////////////////////////////////////////////////////////////////////////////////////////////

   ///////////////////////////////////////////////////////////////////////////////////////////////////////
   // Returns the values of an array as an SQL list: the values separated by commas, each one between
   // single quotes when quoted is true, as they are when it is false (as the pages ask for them).
   ///////////////////////////////////////////////////////////////////////////////////////////////////////
   function returnArrayAsSQLList(values, quoted)
   {
      var returnString = "";
      for (var i=0; i<values.length; i++) {
         if (i > 0) returnString += ",";
         if (quoted == true) returnString += "'" + values[i] + "'";
         else                returnString += values[i];
      }
      return returnString;
   }
