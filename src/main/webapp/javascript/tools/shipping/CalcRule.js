// The calculation rule's script, for its general panel (CalcRuleGeneralPanel). The panel loads, checks
// and saves the rule's scale code, description and dates itself, through its notebook's model
// (calcRuleDetailsBean, CalcRuleAvailabilityModel) and the tools' general and date functions (Util.js,
// DateUtil.js), and calls nothing that this script would hold.
