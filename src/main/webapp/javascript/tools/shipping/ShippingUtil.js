// The shipping tools' shared script, for the shipping mode panel (ShipModePanel) and the calculation
// rule's general panel (CalcRuleGeneralPanel): padZero, which the general panel's saveCalcRuleDates
// uses to write a rule's start and end month and day with two digits in its date strings
// ("2026-03-07 00:00:00"). The shipping mode panel calls nothing of it.

// Returns the month or day number (a number, or the text of a field) as a string of at least two
// digits: "3" gives "03", "12" stays "12".
function padZero(value)
{
	var text = String(value);
	if (text.length < 2) {
		return "0" + text;
	}
	return text;
}
