// The shipping mode dialog's script (shipping.ShipModeDialog), for its panel ShipModePanel. The panel
// loads, checks and saves the mode's fields itself, through the dialog's model (shipModeBean) and the
// tools' general functions (Util.js), and calls nothing that this script would hold.
