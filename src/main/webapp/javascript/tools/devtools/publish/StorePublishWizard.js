// The store publish wizard's script (devtools.StorePublishWizard), for its panels
// StorePublishWizardParameters and StorePublishWizardOptions: paramInfo, a parameter of the store
// archive as the parameters panel saves it in the wizard's model (paramInfos), for the options panel's
// summary to show.

// A publish parameter: its name (the parameter's field), the value chosen (a select's shown text) and
// the name that the summary shows for it.
function paramInfo(name, value, displayName)
{
	this.name = name;
	this.value = value;
	this.displayName = displayName;
}
