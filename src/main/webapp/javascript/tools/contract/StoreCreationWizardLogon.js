// StoreCreationWizardLogon.js: the helpers of the store creation wizard's language page
// (SCWLanguageSelection), which launches the wizard (contract.StoreCreationWizardConsole).

/**
 * changeSpecialText(rawDisplayText, textOne, textTwo, ...)
 * The text with its placeholders %1, %2 and so on replaced by the texts given after it.
 */
function changeSpecialText(rawDisplayText)
{
   var displayText = rawDisplayText;
   for (var i = 1; i < arguments.length; i++) {
      if (arguments[i] != null) {
         displayText = displayText.replace("%" + i, arguments[i]);
      }
   }
   return displayText;
}

/**
 * preserveParameters(url, launch)
 * The launch URL with the parameters of url added to it, but those that it names already.
 */
function preserveParameters(url, launch)
{
   var query = url.indexOf("?");
   if (query < 0) {
      return launch;
   }
   var launchNames = new Object();
   var launchQuery = launch.indexOf("?");
   if (launchQuery >= 0) {
      var launchParameters = launch.substring(launchQuery + 1).split("&");
      for (var i = 0; i < launchParameters.length; i++) {
         launchNames[launchParameters[i].split("=")[0]] = true;
      }
   }
   var parameters = url.substring(query + 1).split("#")[0].split("&");
   for (var i = 0; i < parameters.length; i++) {
      var name = parameters[i].split("=")[0];
      if (name != "" && launchNames[name] != true) {
         launch += (launch.indexOf("?") < 0 ? "?" : "&") + parameters[i];
         launchNames[name] = true;
      }
   }
   return launch;
}
