//
// The e-marketing spot tools' own script, for the e-marketing spot dialog's panel (EmsPanel) and the
// schedule lists in the e-marketing spot's and the web activity's dialogs (EmsSchedulePanel,
// InitiativeScheduleEmsPanel). These pages define their own functions over their dialog's model (the
// spot's or the web activity's data bean and its schedules) and call, beside them, only the tools
// framework's functions (Util.js, DateUtil.js, dynamiclist.js and the frames'): there is nothing of the
// e-marketing spot tools' own that they call and do not define, so this script holds no function.
//
