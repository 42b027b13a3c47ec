// The vendor tools' script, for the vendor's contact panel (VendorContact): Address, the vendor's
// contact person, whose fields the panel reads and escapes before it writes its contact fields.

// A vendor's contact: each field is an empty string until the panel fills it, in its initializeState,
// from what the vendor wizard saved (top.getData).
function Address()
{
	this.title = "";
	this.firstName = "";
	this.middleName = "";
	this.lastName = "";
	this.position = "";
	this.phoneNumber = "";
	this.email = "";
	this.fax = "";
}
