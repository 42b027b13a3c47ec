//
// The auction tools' model keys: the names under which the panels of the new auction wizard
// (auc_w_auction_type, auc_w_auction_bidrule, auc_w_auction_duration, auc_w_auction_display) and of the
// auction notebook (auc_n_auction_duration, auc_n_auction_display) put an auction's settings into their
// frame's model with parent.put and read them back with parent.get. A key that a definition's panel
// hands on as a parameter (autype, aubdrule, auruletype, tmflag, austdate, austtim_ds, editable, locale)
// is that parameter's name, so that the frame passes the model's value to the panel, and the notebook,
// which puts its own request parameters into its model, finds them under the same names.
//

// the auction's kind and rules
var auctType        = "autype";         // O open cry, SB sealed bid, D Dutch
var auctStyle       = "austyle";        // the name of the saved auction style it is made from, if any
var auctBdrule      = "aubdrule";       // its bid control rule
var auctRuleType    = "auruletype";     // how it ends: 1 at its end date, 2 after its duration, 3 at whichever comes first, 4 at both
var auctTimeFlag    = "tmflag";         // 1 when times are typed on a 12 hour clock with AM or PM
var auctEditable    = "editable";       // false once the auction has started

// the store, owner, language, locale and currency it is made in
var auctStoreid     = "storeId";
var auctOwnerid     = "ownerId";
var auctLang        = "langId";
var auctLocale      = "locale";
var auctCur_ds      = "aucurr_ds";

// its start and end, as typed (_ds) and as the auction command takes them (yyyy-mm-dd, hh:mm:ss)
var auctStYear_ds   = "austyear_ds";
var auctStMonth_ds  = "austmonth_ds";
var auctStDay_ds    = "austday_ds";
var auctStTime_ds   = "austtim_ds";
var auctStAMPM      = "austampm";
var auctStDate      = "austdate";
var auctStTime      = "austtim";
var auctEndYear_ds  = "auendyear_ds";
var auctEndMonth_ds = "auendmonth_ds";
var auctEndDay_ds   = "auendday_ds";
var auctEndTime_ds  = "auendtim_ds";
var auctEndAMPM     = "auendampm";
var auctEndDate     = "auenddate";
var auctEndTime     = "auendtim";

// its duration: days, hours and minutes as typed, and the hours and minutes as hh:mm:ss
var auctDayDur      = "audaydur";
var auctHourDur     = "auhourdur";
var auctMinDur      = "aumindur";
var auctTimDur      = "autimdur";
var auctOrChecked   = "auorchecked";    // "true" when it ends at its end date or after its duration
var auctAndChecked  = "auandchecked";   // "true" when it ends at its end date and after its duration

// its display
var auctRuleMacro   = "aurulemacro";
var auctPrdMacro    = "auprdmacro";
var auctShortDesc   = "ausdesc";
var auctLongDesc    = "auldesc";
