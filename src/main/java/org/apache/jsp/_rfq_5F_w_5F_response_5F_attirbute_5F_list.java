/*
 * Renders the list of terms and conditions of subtype OrderTCOrderComment for a request-for-quote
 * response, as an HTML page whose rows are drawn by client-side JavaScript. The server side reads
 * the CommandContext, the request id and the paging parameters, loads localized text, queries the
 * terms and writes each one as a JavaScript object into rfqCommentsArrary. The browser caches that
 * array in the top frame's data store under "allTC" and reuses it on later loads, so changes made
 * by newEntry and deleteEntry persist while the list is redrawn. Checkbox values of the form
 * "id,changeable,mandatory" link each row to the button logic, the respond navigation and the
 * clear action.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.contract.objects.OrderTCOrderCommentAccessBean;
import com.ibm.commerce.contract.objects.TermConditionAccessBean;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.common.ui.taglibs.comm;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * Servlet that serves the page through _jspService; per-request state lives in locals, and the
 * only static state is the init flag.
 */
public class _rfq_5F_w_5F_response_5F_attirbute_5F_list extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
    {

  static final String fHeader = "";

    /**
     * Guards the one-time call to _jspx_init; it is read outside the lock and checked again inside
     * it in _jspService.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, so the one-time initialization step only flips _jspx_inited.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException
    {
    }

    /**
     * Builds the page in one pass. Any Throwable in the body goes to the catch block, and the
     * finally block always releases tags and the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

 // The finally block pops each Tag left on this stack and calls release on it.
 java.util.Stack             stack = new java.util.Stack() ;

        try {
            // Double-checked locking: the unsynchronized test skips the lock once initialized, and
            // the second test inside the lock stops two first requests from both running
            // _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are the error page URL (empty), needsSession false, an 8192-byte buffer
            // and autoFlush true. Because output is buffered, the catch block can still clear it
            // before error handling.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext. getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
 response.setContentType("text/html;charset=UTF-8"); 
out.write("\r\n");
 // These three headers stop caching. Expires 0 is the epoch, so the response is already stale and
 // each paging request reaches the server.
 response.setHeader("Pragma", "No-cache"); 
out.write("\r\n");
 response.setDateHeader("Expires", 0); 
out.write("\r\n");
 response.setHeader("Cache-Control", "no-cache"); 
out.write("\r\n");
out.write("\r\n\r\n");
 
      java.util.Hashtable nls;
      CommandContext commandContext;
      Integer language_id = null;      
      String storeId = "";
      Locale jlocale = null;
      boolean languageFlag = true;
      JSPHelper jsphelper = new JSPHelper(request);
      // When no CommandContext attribute is present, storeId stays "" and jlocale and language_id
      // stay null.
      commandContext = (CommandContext) request.getAttribute("CommandContext");
      String error = "";
      if(jsphelper.getParameter("SubmitErrorMessage") == null)
      {
        error = "";
      }
      if(commandContext != null)      
      {
      storeId = commandContext.getStoreId().toString();
      jlocale = commandContext.getLocale();
      language_id = commandContext.getLanguageId();
      }
      String rfqIdStr = jsphelper.getParameter("requestId");
      // languageFlag is false only for language ids -10 through -7
      if(language_id.intValue() > -7 || language_id.intValue() < -10){
        // languageFlag is passed as the last argument to each addDlistColumnHeading call below.
        // For example, id -1 gives true, while -7 fails both tests and gives false.
        languageFlag = true;
      }
      else {
        languageFlag = false;
      }
      // Table of localized strings for jlocale; every nls.get call below reads titles, headings
      // and messages from it.
      nls = (java.util.Hashtable) ResourceDirectory.lookup("rfq.rfqNLS",jlocale);    
 
// The emitted script reads isFirstTimeLogonPanel2 from the top frame and stores "0" on the first
// visit. Later loads then take rfqCommentsArrary from the cached "allTC" entry instead of from the
// server-written literals.
out.write("\r\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n<head>\r\n<link rel=\"stylesheet\" href=\"");
out.print(UIUtil.getCSSFile(jlocale));
out.write("\" type=\"text/css\">     \r\n<title>");
out.print(nls.get("resprdatrrespnd"));
out.write("</title>\r\n<script src=\"/wcs/javascript/tools/common/Util.js\"></script>\r\n<script src=\"/wcs/javascript/tools/common/dynamiclist.js\"></script>\r\n<script src=\"/wcs/javascript/tools/rfq/rfq_skippage.js\"></script>\r\n<script language=\"JavaScript\">\r\nvar isFirstTimeLogonPanel2;\r\nisFirstTimeLogonPanel2=top.getData(\"isFirstTimeLogonPanel2\");\r\nif (isFirstTimeLogonPanel2 != \"0\") {\r\n    isFirstTimeLogonPanel2=\"1\";//\"1\" means first time logon Panel2.\r\n    top.saveData(\"0\",\"isFirstTimeLogonPanel2\");\r\n} \r\nvar rfqCommentsArrary  = new Array();\r\nfunction setPD() {\r\n\tif (isFirstTimeLogonPanel2 == \"0\") {  //NOT first time log on panel2\r\n\t\trfqCommentsArrary = top.getData(\"allTC\");\r\n\t} else {  //first time log on panel2\r\n");

			// Finds terms by the numeric requestId and the OrderTCOrderComment subtype. A missing
			// or non-numeric requestId makes new Long throw, which the catch block hands to
			// handlePageException.
			Enumeration rfqTradings = new TermConditionAccessBean().findByTradingAndTCSubType(new Long(jsphelper.getParameter("requestId")), "OrderTCOrderComment");
			int i = 0;
			OrderTCOrderCommentAccessBean otAB;
			// Each pass writes one array element into the first-visit branch of setPD. The query
			// still runs on every request, but the browser ignores these literals once "allTC" is
			// cached.
			while (rfqTradings!=null && rfqTradings.hasMoreElements()) {
				TermConditionAccessBean ats = ((TermConditionAccessBean)rfqTradings.nextElement());
				otAB = new OrderTCOrderCommentAccessBean();
				// Keys the comment bean with the term's reference number, so getComments below
				// returns that term's comment text.
				otAB.setInitKey_referenceNumber(ats.getReferenceNumber());
			
out.write(" \r\n\t\t\trfqCommentsArrary[");
out.print(i);
out.write("] = new Object();\r\n\t\t\trfqCommentsArrary[");
out.print(i);
out.write("].");
out.print("req_tc_id");
out.write("=");
// Printed without quotes, so req_tc_id is a JavaScript number. getTCbyID and deleteEntry compare
// it with == against ids split from strings, and loose equality converts the string.
out.print(ats.getReferenceNumber());
out.write(";\r\n\t\t\trfqCommentsArrary[");
out.print(i);
out.write("].");
out.print("rfq_tc_comments");
out.write("=\"");
// rfq_tc_comments holds the text escaped only for a JavaScript string. display_rfq at the next
// step is also HTML-escaped because it is placed into table cells.
out.print(UIUtil.toJavaScript(otAB.getComments()));
out.write("\";\r\n\t\t\trfqCommentsArrary[");
out.print(i);
out.write("].display_rfq=\"");
out.print(UIUtil.toHTML(UIUtil.toJavaScript(otAB.getComments())));
out.write("\";\r\n\t\t\trfqCommentsArrary[");
out.print(i);
out.write("].");
out.print("mandatory");
out.write("= \"");
// The flags are written inside quotes, so they become strings. The emitted tests such as mandatory
// == 1 still match "1" through loose equality.
out.print(ats.getMandatoryFlag());
out.write("\";\r\n\t\t\trfqCommentsArrary[");
out.print(i);
out.write("].");
out.print("changeable");
out.write("= \"");
out.print(ats.getChangeableFlag());
// A mandatory term starts with its requested comment as the response, and the others start with an
// empty response and display.
out.write("\";\r\n\t\t\tif(rfqCommentsArrary[");
out.print(i);
out.write("].");
out.print("mandatory");
out.write(" == 1) {\r\n\t\t\t\trfqCommentsArrary[");
out.print(i);
out.write("].");
out.print("res_comments");
out.write("=rfqCommentsArrary[");
out.print(i);
out.write("].");
out.print("rfq_tc_comments");
out.write(";\r\n\t\t\t\trfqCommentsArrary[");
out.print(i);
out.write("].display=rfqCommentsArrary[");
out.print(i);
out.write("].display_rfq;\r\n            } else {\r\n            \trfqCommentsArrary[");
out.print(i);
out.write("].");
out.print("res_comments");
out.write("=\"\";\r\n            \trfqCommentsArrary[");
out.print(i);
out.write("].display=\"\";\r\n            }\r\n");

				// i must advance once per term so that each array index matches the order the
				// query returned the terms in.
				i++;
			}

// Caches the freshly built array under "allTC" so later loads, newEntry and deleteEntry all work
// on the same array.
out.write("\r\n\t\ttop.saveData(rfqCommentsArrary,\"allTC\");\r\n\t}\r\n}\r\nsetPD();\r\n");
 
	  	// Missing or non-numeric startindex or listsize parameters throw NumberFormatException
	  	// into the catch block. For example, startindex 10 and listsize 10 give endIndex 20.
	  	int startIndex = Integer.parseInt(jsphelper.getParameter("startindex"));
	  	int listSize   = Integer.parseInt(jsphelper.getParameter("listsize"));
	  	int endIndex   = startIndex + listSize;
 
out.write("\r\nlistSize = ");
out.print(listSize);
out.write(";\r\nstartIndex = ");
out.print(startIndex);
out.write(";\r\nendIndex   = ");
out.print(endIndex);
// The script clamps endIndex to the array length, so 13 terms and endIndex 20 give rows 10 through
// 12. numpage is Math.ceil(13 / 10) = 2, since JavaScript division keeps the fraction.
// myRefreshButtons splits each checked value: it disables respond and clear if any selection has
// changeable 0, and it also disables clear if any selection has mandatory 1.
out.write(";\r\nif ((rfqCommentsArrary!=null)&&( rfqCommentsArrary.length > 0) ){\r\n	if (endIndex > rfqCommentsArrary.length){\r\n		endIndex = rfqCommentsArrary.length;\r\n	}\r\n}		\r\nif (startIndex < 0) startIndex=0;\r\nif (rfqCommentsArrary==null || rfqCommentsArrary.length < 1 ){\r\n	endIndex = 0;\r\n	parent.set_t_item(0);\r\n	parent.set_t_page(1);\r\n} else {\r\n	numpage  = Math.ceil(rfqCommentsArrary.length / listSize);\r\n	parent.set_t_item(rfqCommentsArrary.length);\r\n	parent.set_t_page(numpage);\r\n}\r\nfunction myRefreshButtons() {\r\n    parent.setChecked();\r\n    var aList=new Array();\r\n    aList = parent.getChecked();\r\n    if (aList.length == 0)\r\n       return;       \r\n    var tmp;\r\n    var tmpArray=new Array();    \r\n    var changeable = true;\r\n    for (var i = 0;i<aList.length;i++) {\r\n		tmp = aList[i];\r\n		tmpArray=aList[i].split(',');	\r\n		if(tmpArray[1] == 0) {\r\n	  		changeable = false;\r\n	  		break;\r\n		}\r\n    }   \r\n    var mandatory = false;\r\n    for (var i=0;i<aList.length;i++) {\r\n		tmp = aList[i];\r\n		tmpArray=aList[i].split(',');	    \r\n		if(tmpArray[2] == 1) {\r\n	  		mandatory = true;\r\n	  		break;\r\n		}\r\n    }\r\n    var respondBtn = true;\r\n    var clearBtn =true;\r\n    if(!changeable) respondBtn=clearBtn=false;\r\n    if(mandatory) clearBtn= false; \r\n    if (parent.buttons.buttonForm.rfqresponseButton && !respondBtn) {\r\n	parent.buttons.buttonForm.rfqresponseButton.className='disabled';\r\n	parent.buttons.buttonForm.rfqresponseButton.disabled=true;\r\n	parent.buttons.buttonForm.rfqresponseButton.id='disabled';\r\n    }\r\n    if (parent.buttons.buttonForm.rfqclearButton && !clearBtn) {\r\n  	parent.buttons.buttonForm.rfqclearButton.className='disabled';\r\n  	parent.buttons.buttonForm.rfqclearButton.disabled=true;\r\n  	parent.buttons.buttonForm.rfqclearButton.id='disabled';\r\n    }    \r\n	return;\r\n} //end function \r\nfunction selectDeselectAll() {\r\n	for (var i=0; i<document.rspAttrListForm.elements.length; i++) {\r\n		var e = document.rspAttrListForm.elements[i];\r\n		if (e.name != 'select_deselect') {\r\n			e.checked = document.rspAttrListForm.select_deselect.checked;\r\n		}\r\n	}\r\n	myRefreshButtons();\r\n}\r\nfunction setSelectDeselectFalse() {\r\n    document.rspAttrListForm.select_deselect.checked = false;\r\n}\r\nfunction getTCbyID(tcID) {\r\n  	var anTC = new Object();\r\n  	for (var i=0; i < rfqCommentsArrary.length; i++) {\r\n    	if(rfqCommentsArrary[i].");
out.print("req_tc_id");
// getCheckedTcId takes the first field of the comma-joined checked list, which is the id of the
// first checked row. newEntry saves that term as "anTC", saves the whole array and the model, then
// opens the respond dialog.
out.write(" == tcID) {\r\n      		anTC = rfqCommentsArrary[i];\r\n      		break;\r\n    	}\r\n	}\r\n  	return anTC;\r\n}\r\nfunction getCheckedTcId() {\r\n    var checkedEntries = parent.getChecked().toString();\r\n    var parms = checkedEntries.split(',');\r\n    var Ids = parms[0];\r\n	return Ids;\r\n}\r\nfunction getAnTC() { \r\n	var anTC = new Object();\r\n	var tcID=getCheckedTcId();\r\n	anTC = getTCbyID(tcID);  \r\n	return anTC;\r\n}\r\nfunction newEntry() {\r\n	if(isButtonDisabled(parent.buttons.buttonForm.rfqresponseButton))\r\n		return;      	   \r\n	var anTC = new Object();\r\n    anTC = getAnTC();\r\n    top.saveData(anTC,\"anTC\");\r\n    top.saveData(rfqCommentsArrary,\"allTC\");\r\n    top.saveModel(parent.parent.model);\r\n	var url = \"/webapp/wcs/tools/servlet/DialogView?XMLFile=rfq.rfqresponseattributerespond\";\r\n	if (top.setReturningPanel) \r\n	 	top.setReturningPanel(\"rfqterms_panel\");\r\n	if (top.setContent) {\r\n		top.setContent(getNewBCT(),url,true);\r\n	} else {\r\n		parent.parent.location.replace(url);\r\n	} \r\n}\r\nfunction getNewBCT() {\r\n	return \"");
out.print(UIUtil.toJavaScript(nls.get("resTCs")));
// deleteEntry empties the response and display of every checked term, then saves the array and
// model. It resubmits the parent form so the list reloads from the cached "allTC".
out.write("\";\r\n}\r\nfunction retrievePanelData() {\r\n    if (top.getData(\"anTC\") != undefined && top.getData(\"anTC\") != null) {\r\n		parent.parent.model=top.getModel();\r\n    }\r\n}\r\nfunction savePanelData(){ \r\n	parent.parent.put(\"rfq_tc_comments\",rfqCommentsArrary );\r\n	return true;\r\n}\r\nfunction validatePanelData(){\r\n	return true;\r\n}\r\nfunction isButtonDisabled(b) {\r\n	if (b.className =='disabled' )\r\n		return true;\r\n	return false;\r\n}  \r\nfunction deleteEntry() { \r\n	if(isButtonDisabled(parent.buttons.buttonForm.rfqclearButton))\r\n		return;\r\n	var aList = parent.getChecked();\r\n	for(var i = 0;i < rfqCommentsArrary.length;i++) {\r\n		for(var j = 0;j < aList.length;j++)\r\n		if (rfqCommentsArrary[i].");
out.print("req_tc_id");
out.write(" == aList[j].split(',')[0]) {\r\n			rfqCommentsArrary[i].");
out.print("res_comments");
out.write(" = \"\"; \r\n            rfqCommentsArrary[i].display = \"\"; \r\n		}\r\n	}\r\n	top.saveData(rfqCommentsArrary,\"allTC\");\r\n	top.saveModel(parent.parent.model);\r\n	parent.document.forms[0].submit();\r\n}	\r\nfunction onLoad() {\r\n    \tskipPages(parent.parent.pageArray);\r\n    \tparent.parent.reloadFrames();\r\n	parent.loadFrames();\r\n	parent.loadPanelData();\r\n}	\r\n</script>\r\n</head>\r\n\r\n<body class=\"content_list\">\r\n\r\n<script language=\"JavaScript\">\r\n<!--\r\n//For IE\r\nif (document.getElementById) { onLoad(); }\r\n//-->\r\n</script>\r\n\r\n<script>\r\n    if (rfqCommentsArrary!=null && rfqCommentsArrary.length > 0)\r\n    {\r\n        document.writeln('");
out.print(UIUtil.toJavaScript(nls.get("instruction_TC")));
out.write("');\r\n    }\r\n</script>\r\n\r\n<form name=\"rspAttrListForm\">\r\n\r\n");
// Column widths 10%, 10%, 40% and 40% add up to the full table. The check heading calls
// selectDeselectAll, which copies the header box state to every row checkbox.
out.print(comm.startDlistTable((String)nls.get("rfqterms")));
out.write("\r\n");
out.print(comm.startDlistRowHeading());
out.write("\r\n");
out.print(comm.addDlistCheckHeading(true , "selectDeselectAll()"));
out.write("\r\n");
out.print(comm.addDlistColumnHeading( (String)nls.get("mandatory") , "null", false , "10%", languageFlag));
out.write("\r\n");
out.print(comm.addDlistColumnHeading( (String)nls.get("rfqchangeable") , "null", false , "10%", languageFlag));
out.write("\r\n");
out.print(comm.addDlistColumnHeading( (String)nls.get("requesttc") , "null", false , "40%", languageFlag));
out.write("\r\n");
out.print(comm.addDlistColumnHeading( (String)nls.get("responsetc") , "null", false , "40%", languageFlag));
out.write("\r\n");
out.print(comm.endDlistRow());
// Only rows startIndex to endIndex-1 are drawn. checkvalue joins id, changeable and mandatory with
// commas, matching the split positions 0, 1 and 2 read by myRefreshButtons and deleteEntry.
out.write("\r\n\r\n<script>\r\n	var checkvalue;\r\n	var s, changeable, mandatory;\r\n	var rowselect = 1;\r\n	s =\"\";\r\n	changeable=\"\";\r\n	mandatory =\"\";\r\n\r\n  	for (var i=startIndex; i<endIndex; i++) { \r\n    	checkvalue = rfqCommentsArrary[i].");
out.print("req_tc_id");
out.write(" + \",\" +rfqCommentsArrary[i].");
out.print("changeable");
out.write(" + \",\" + rfqCommentsArrary[i].");
out.print("mandatory");
out.write(";\r\n		if(rfqCommentsArrary[i].");
out.print("mandatory");
out.write(" == 1) {\r\n			mandatoy = \"");
out.print(UIUtil.toJavaScript(nls.get("yes")));
out.write("\";\r\n		} else {\r\n			mandatoy = \"");
out.print(UIUtil.toJavaScript(nls.get("no")));
out.write("\";\r\n		}\r\n    	if(rfqCommentsArrary[i].");
out.print("changeable");
out.write(" == 1) {\r\n			changeable = \"");
out.print(UIUtil.toJavaScript(nls.get("yes")));
out.write("\";\r\n		} else {\r\n			changeable = \"");
out.print(UIUtil.toJavaScript(nls.get("no")));
// rowselect switches between 1 and 2 after each row, so consecutive rows get alternating styles.
out.write("\";\r\n		}	\r\n	  	startDlistRow(rowselect);\r\n	  	addDlistCheck(checkvalue, \"setSelectDeselectFalse();myRefreshButtons()\", null);\r\n	  	addDlistColumn(mandatoy);\r\n	  	addDlistColumn(changeable);\r\n	  	addDlistColumn(rfqCommentsArrary[i].display_rfq);\r\n//	  addDlistColumn(rfqCommentsArrary[i].");
out.print("rfq_tc_comments");
out.write(");\r\n//	  addDlistColumn(rfqCommentsArrary[i].");
out.print("res_comments");
out.write(");\r\n	  	addDlistColumn(rfqCommentsArrary[i].display);\r\n	    endDlistRow();\r\n        if ( rowselect == 1 ) rowselect = 2; else rowselect = 1;\r\n	}\r\n\r\n</script>\r\n\r\n");
// Closes the table opened by startDlistTable above.
out.print(comm.endDlistTable());
// With no terms, the page writes the msgnotcs message. afterLoads and setResultssize then report
// the total count, or 0 for a null array, to the parent frame.
out.write("\r\n\r\n</form>\r\n\r\n<script>\r\n    if (rfqCommentsArrary == null || rfqCommentsArrary.length == 0)\r\n    {\r\n        document.writeln('");
out.print(nls.get("msgnotcs"));
out.write("');\r\n    }\r\n</script>\r\n\r\n<script>\r\n	retrievePanelData();\r\n</script>\r\n	\r\n<script>\r\n<!--\r\nparent.afterLoads();\r\nif (rfqCommentsArrary != null) parent.setResultssize(rfqCommentsArrary.length);\r\nelse parent.setResultssize(0);\r\n//-->\r\n</script>\r\n\r\n</body>\r\n</html>\r\n");
          } catch( Throwable t ) {
            // Clears any partial page from the buffer before handlePageException runs, so error
            // output is not mixed with half-written HTML.
            if (out != null && out.getBufferSize() != 0)
              out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);         
          } finally {
            	while(!stack.empty()) ((Tag)stack.pop()).release();
            	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    } }
