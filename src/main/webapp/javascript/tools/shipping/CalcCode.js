// The calculation code's script, for the calculation rule's summary panel (CalcRuleSummaryPanel), which
// shows the code's name and description. The panel's script is its own (loadPanelData,
// validatePanelData, savePanelData over calcCodeBean and calcCodeDescribeBean) and calls only the
// tools' general functions (Util.js), nothing that this script would hold.
