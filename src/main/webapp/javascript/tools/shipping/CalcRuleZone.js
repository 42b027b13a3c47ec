// The calculation rule's zones script, for its zones panel (CalcRuleZonePanel). The panel's script is
// its own (loadPanelData, validatePanelData, savePanelData) and calls only the tools' general
// functions (Util.js), nothing that this script would hold.
