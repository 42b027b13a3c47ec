// The collaboration workspaces' script, for their list (CollaborationList): openSpace, which the list's
// Open button and a workspace's name call (accessSpace) to open the workspace.

// Opens the workspace at url (the server's CollabAccessSpace command, which goes on to the
// collaboration server's own pages) in a browser window of its own, so that the tools stay open
// beside it; a second workspace opens in the same window.
function openSpace(url)
{
	var spaceWindow = window.open(url, "collaborationSpace", "resizable=yes,scrollbars=yes,status=yes,toolbar=yes,location=yes,menubar=yes");
	if (spaceWindow != null) {
		spaceWindow.focus();
	}
}
