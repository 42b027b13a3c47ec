// The shipping tools' shared script, for the shipping mode panel (ShipModePanel) and the calculation
// rule's general panel (CalcRuleGeneralPanel). Both panels' scripts are their own and call only the
// tools' general, date and number functions (Util.js, DateUtil.js, NumberFormat.js: padZero, the
// date checks), nothing that this script would hold.
