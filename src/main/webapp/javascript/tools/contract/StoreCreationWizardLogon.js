// StoreCreationWizardLogon.js: the helpers of the store creation wizard's language page
// (SCWLanguageSelection), which launches the wizard (contract.StoreCreationWizardConsole), and of the
// wizard's frame, which includes this script (its definition's jsFile): its panels call
// changeSpecialText, isValidInputText and KeyListener on it (SCWFulfillment, SCWPayment).

/**
 * changeSpecialText(rawDisplayText, textOne, textTwo, ...)
 * The text with each of its placeholders %1, %2 and so on replaced by the texts given after it
 * (a placeholder may stand more than once, as %1Add%2 and %1Remove%2 in the fulfillment panel's text).
 */
function changeSpecialText(rawDisplayText)
{
   var displayText = rawDisplayText;
   for (var i = 1; i < arguments.length; i++) {
      if (arguments[i] != null) {
         displayText = displayText.split("%" + i).join(arguments[i]);
      }
   }
   return displayText;
}

/**
 * isValidInputText(text)
 * Whether a name typed in a panel (a fulfillment center, a card brand) holds none of the characters of
 * markup: the panels and the summary write these names into their pages as they are.
 */
function isValidInputText(text)
{
   return !/[<>&"']/.test(text);
}

/**
 * KeyListener(event)
 * The key presses in a panel's name field: Enter adds the name, as the panel's Add button does.
 */
function KeyListener(event)
{
   // 13 is the "Enter" key
   if (event.keyCode == 13) {
      var panel = event.target.ownerDocument.defaultView;
      if (panel.addButton != null) {
         panel.addButton.click();
      }
   }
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
