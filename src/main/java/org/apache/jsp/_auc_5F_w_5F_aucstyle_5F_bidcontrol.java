/*
 * Renders an auction-style wizard panel that lists the store's bid control rules for an open cry
 * ("O") or sealed bid ("SB") auction and shows the details of the one picked. The request supplies
 * the auction type and the chosen rule id, and the command context supplies the language, locale
 * and store. A ControlRuleListBean, limited to the store's member as owner, provides the rules.
 * The loop that builds the drop-down also captures the chosen rule's name, description, minimums
 * and, for open cry, its price ranges, which later sections format with the store's default
 * currency. Client-side script keeps the choice in the parent frame and resubmits the page when
 * the choice changes.
 */
package org.apache.jsp;

import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspRuntimeLibrary;

public class _auc_5F_w_5F_aucstyle_5F_bidcontrol
    extends HttpJspBase {

	 /**
	  * Empty constant that the service method never reads.
	  */
	 static final String fHeader = "";

    /**
     * Shared by all requests; flips to true once after the first call to the empty init method.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, 
                            HttpServletResponse response)
	throws java.io.IOException, ServletException {

	JspFactory factory = null;
	PageContext pageContext = null;
	JspWriter out = null;
	Object page = this;
	JspWriter _jspx_out = null;
	// Tags are popped and released from this stack in the finally block.
	Stack _jspx_tagStack = new Stack();


	try {
	    // Double-checked flag: the outer test skips locking once init has run, and the inner test
	    // inside the lock stops two first requests from both running init.
	    if (_jspx_inited == false) {
		synchronized (this) {
		    if (_jspx_inited == false) {
			_jspx_init();
			_jspx_inited = true;
		    }
		}
	    }
	    factory = JspFactory.getDefaultFactory();
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // Gets an 8 KB auto-flushing buffered writer with no error page and no session.
	    pageContext = factory.getPageContext(this, request, response,
			"", false, 8192, true);
	    pageContext.getServletContext();
	    pageContext.getServletConfig();
	    out = pageContext.getOut();

/**
  *************************************************************************
  *
  * The panel displays the details of an existing bid rule for sealed
  * bid or open cry types of auctions.
  *
  * PROCESSES:
  * 1) Display the attributes of the selected bid rule.
  * 2) Allow user to select an eligible bid rule (if one exists) or none.
  *
  *************************************************************************
  */
        out.write("<!-- ========================================================================\r\n Licensed Materials - Property of IBM\r\n\r\n WebSphere Commerce\r\n\r\n (c) Copyright IBM Corp. 2000, 2002\r\n\r\nUS Government Users Restricted Rights - Use, duplication or\r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n===========================================================================-->\r\n");
     out.write("\r\n\r\n");
 out.write("\r\n");
 out.write("\r\n");
 out.write("\r\n");
 
	// A second content type call that names UTF-8 after the ISO-8859-1 one set above.
	response.setContentType("text/html;charset=UTF-8");
 out.write("\r\n");
	response.setHeader("Pragma","No-cache");
 out.write("\r\n");
	response.setDateHeader("Expires",0);
 out.write("\r\n");
	response.setHeader("Cache-Control","no-cache"); 
 out.write("\r\n");
 out.write("\r\n\r\n\r\n\r\n");


	// When no CommandContext is in the request, the defaults stay: language "1", locale text
	// "en_US" and store "0".
	com.ibm.commerce.command.CommandContext jspCmdCtx = (com.ibm.commerce.command.CommandContext)request.getAttribute("CommandContext");
	String 	langId = "1";
	String 	jLocale  = "en_US";
	String storeId="0";

	java.util.Locale jspLocale = null;

	if(jspCmdCtx != null){ 
		langId = jspCmdCtx.getLanguageId().toString();
		jspLocale = jspCmdCtx.getLocale(); 
		if (jspLocale != null) jLocale = jspLocale.toString();
		storeId= jspCmdCtx.getStoreId().toString();
	}

	// A fallback when the context returns no locale.
	if (jspLocale == null) {
		jspLocale = new java.util.Locale("en", "US");
	}

	// return the Store Access Bean of the current store
	com.ibm.commerce.common.objects.StoreAccessBean storeBean= (com.ibm.commerce.common.objects.StoreAccessBean)com.ibm.commerce.registry.StoreRegistry.singleton().find(new java.lang.Integer(storeId));

	//get member ID
	String memberId = (storeBean).getMemberId();

	//get the default currency unit
	com.ibm.commerce.price.utils.CurrencyManager currMgr = com.ibm.commerce.price.utils.CurrencyManager.getInstance();
	// Resolved once and reused for every monetary amount on the page.
	String currUnit=currMgr.getDefaultCurrency(storeBean,new java.lang.Integer(Integer.parseInt(langId)));






	java.util.Hashtable auStyleLBRBR = null;

	// Hashtable of localized labels for this locale; every heading, label and message below is a
	// get on this table.
	auStyleLBRBR = (java.util.Hashtable)com.ibm.commerce.tools.util.ResourceDirectory.lookup("negotiations.negotiationsNLS", jspLocale);


	//get the auction bid rule style type being used 
    String autype = request.getParameter("autype");

	//get the auction bid rule type stored from parent
    String aubdrule = request.getParameter("aubdrule");






 out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n<link rel=\"stylesheet\" href=\"");
 out.print( com.ibm.commerce.tools.util.UIUtil.getCSSFile(jspLocale));
 out.write("\" type=\"text/css\">\r\n\r\n\r\n");
 String bidControlRulePODBRBR = null;

			




	



	com.ibm.commerce.negotiation.beans.ControlRuleListBean bcrList = null;
	// set when the bean is newly created and has to be filled from the request
	boolean _jspx_specialbcrList = false;
	// Reuses a page-scoped bean if one exists, or else instantiates one and stores it under
	// "bcrList". The flag records the new case so that only a fresh bean gets its properties
	// filled from request parameters by introspect.
	synchronized (pageContext) {
		bcrList = (com.ibm.commerce.negotiation.beans.ControlRuleListBean) pageContext.getAttribute( "bcrList", PageContext.PAGE_SCOPE);
		String beanClassName = "com.ibm.commerce.negotiation.beans.ControlRuleListBean";
		if ( bcrList == null ) {
			_jspx_specialbcrList = true;
			try {
				bcrList = (com.ibm.commerce.negotiation.beans.ControlRuleListBean) java.beans.Beans.instantiate(this.getClass().getClassLoader(), beanClassName);
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + beanClassName, exc);    
			}
			pageContext.setAttribute("bcrList", bcrList, PageContext.PAGE_SCOPE);
		}
	}
	if (_jspx_specialbcrList == true) {
 out.write("\r\n");
		JspRuntimeLibrary.introspect(pageContext.findAttribute("bcrList"), request);
 out.write("\r\n");
	}




 out.write("\r\n\r\n");
 	
		//get the existing bid rules for a store for the particular type of auction
		bcrList.setOwnerId(memberId);	
		// setOwnerId must come before activate, so the owner value set here is already on the bean
		// when activate fills it and getControlRules is read from it.
		com.ibm.commerce.beans.DataBeanManager.activate(bcrList, request);
		com.ibm.commerce.negotiation.beans.ControlRuleDataBean[]	bidRules		= 	bcrList.getControlRules();	
		com.ibm.commerce.negotiation.beans.ControlRuleDataBean	bidRule			=   null;
		com.ibm.commerce.negotiation.beans.ControlRuleDataBean	bidRuleRBR	=   null;
		com.ibm.commerce.negotiation.beans.OpenCryBidControlRuleDataBean	openCryBidRule		=   null;
		com.ibm.commerce.negotiation.beans.OpenCryBidControlRuleDataBean	openCryBidRuleRBR	=   null;
		com.ibm.commerce.negotiation.beans.SealedBidControlRuleDataBean		sealedBidRule		=   null;
		com.ibm.commerce.negotiation.beans.SealedBidControlRuleDataBean		sealedBidRuleRBR	=   null;

		//initialise the local variables
		String bidRulePODBRBRRBR 			= null;
		String eligibleBidRulePODBRBRRBR 	= null;
		String minBidAmountPODBRBRRBR 		= null;
		String minBidQuantityPODBRBRRBR 	= null;
		String bidRuleDescPODBRBRRBR 		= null;
		com.ibm.commerce.negotiation.beans.NumericRangeDataBean[] bidIncrementsPODBRBRRBR			= null;








 // Script for the parent wizard frame. initializeState reports the frame as loaded. savePanelData
 // copies both hidden fields into the parent. ChangeBidRule copies the selected option into the
 // hidden aubdrule field and resubmits the form to the same address, so the page redraws with the
 // new rule. retrievePanelData reselects the option whose value equals the id the parent holds.
 out.write("\r\n\r\n<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n<SCRIPT>\r\n\r\nfunction initializeState(){\r\n   parent.setContentFrameLoaded(true);\r\n}\r\n\r\nfunction savePanelData(){\r\n\tvar form=document.auctionStyleForm;\r\n\tparent.put(\"aubdrule\",form.aubdrule.value);\r\n\tparent.put(\"autype\",form.autype.value);\r\n}\r\n\r\nfunction ChangeBidRule(){\r\n\tvar form=document.auctionStyleForm;\r\n\tform.aubdrule.value = form.BidRule.options[form.BidRule.selectedIndex].value;\r\n\tparent.put(\"aubdrule\",form.aubdrule.value);\r\n\tparent.put(\"autype\",form.aubdrule.value);\r\n\tform.action = document.location;\r\n\tform.submit();\r\n}\r\n\r\nfunction validatePanelData(){  \r\n\treturn true;\r\n}\r\n\r\nfunction retrievePanelData(){\r\n\tvar form = document.auctionStyleForm;\r\n\tvar temp = parent.get(\"aubdrule\",\"\");\r\n\tif (temp != \"\") {\r\n\t\tfor (i=0;i<form.BidRule.length;i++) {\r\n\t\t\tif (form.BidRule.options[i].value == temp){\r\n\t\t\t\tform.BidRule.selectedIndex = i;\r\n\t\t\t\tform.aubdrule.value = temp;\r\n\t\t\t\tbreak;\r\n\t\t\t}\r\n\t  \t}\r\n  \t}\r\n}\r\n\r\n</SCRIPT>\r\n</HEAD>\r\n\r\n<BODY class=content ONLOAD=\"initializeState();\">\r\n<BR><h1>");
 out.print(auStyleLBRBR.get("AStyleBidRule"));
 out.write("</h1>\r\n\r\n");
 // The description message follows the auction type; "O" gets the open cry text and "SB" the
 // sealed bid text.
 if(autype.equals("O")){
 out.write("\r\n\t");
 out.print(auStyleLBRBR.get("openCryRuleDescMessage"));
 out.write("\r\n");
 }else if (autype.equals("SB")){
 out.write("\r\n\t\t");
 out.print(auStyleLBRBR.get("sealedBidRuleDescMessage"));
 out.write("\r\n");
 }
 out.write("\r\n\r\n<FORM NAME=\"auctionStyleForm\" id=\"auctionStyleForm\">\r\n<INPUT TYPE=HIDDEN NAME=\"aubdrule\" VALUE=\"\" id=\"W_AucstyleBidcontrol_aubdrule_In_auctionStyleForm\">\r\n<INPUT TYPE=HIDDEN NAME=\"autype\" VALUE=\"");
 // Escapes the type for an attribute value. "&" is replaced first so the entities added next are
 // not escaped again, e.g. a"b becomes a&quot;b.
 out.print(autype.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;"));
 out.write("\" id=\"W_AucstyleBidcontrol_autype_In_auctionStyleForm\">\r\n<TABLE ALIGN=\"LEFT\" id=\"W_AucstyleBidcontrol_Table_1\">\r\n\r\n\t<TR>\r\n\t<TD id=\"W_AucstyleBidcontrol_TableCell_1\">\r\n\t<LABEL for=\"W_AucstyleBidcontrol_BidRule_In_auctionStyleForm\">");
 out.print(auStyleLBRBR.get("StyleBidRule"));
 out.write("</LABEL><BR>\t\r\n      \t<SELECT name=\"BidRule\" onChange=\"ChangeBidRule()\" id=\"W_AucstyleBidcontrol_BidRule_In_auctionStyleForm\">\r\n");


		// Emits one option per rule whose class matches the auction type and remembers the fields
		// of the rule whose id equals aubdrule. Only the open cry branch captures price ranges, so
		// the increments table appears only for open cry rules.
		for (int i=0; i<bidRules.length;i++){
			
			bidRuleRBR 		= bidRules[i];
			if ( (autype.equals("O")) && (bidRuleRBR instanceof com.ibm.commerce.negotiation.beans.OpenCryBidControlRuleDataBean) ) {
				openCryBidRuleRBR = (com.ibm.commerce.negotiation.beans.OpenCryBidControlRuleDataBean) bidRuleRBR;
				String bidRuleIdRBR	= ( (com.ibm.commerce.negotiation.beans.ControlRuleDataBean)openCryBidRuleRBR ).getId().trim();

 out.write("\r\n\t\t\t<OPTION VALUE=\"");
 out.print(bidRuleIdRBR);
 out.write("\"> ");
 out.print(( (com.ibm.commerce.negotiation.beans.ControlRuleDataBean)openCryBidRuleRBR).getRuleName().trim());
 out.write("\r\n");

				// A missing aubdrule leaves every captured field unset, so no details section is
				// drawn.
				if ( (aubdrule != null) && (  bidRuleIdRBR.equals(aubdrule) ) ) { 			
						bidRulePODBRBRRBR			= ( (com.ibm.commerce.negotiation.beans.ControlRuleDataBean)openCryBidRuleRBR).getRuleName().trim();						
						bidRuleDescPODBRBRRBR			= ( (com.ibm.commerce.negotiation.beans.ControlRuleDataBean)openCryBidRuleRBR).getRuleDesc();	
						minBidAmountPODBRBRRBR			= openCryBidRuleRBR.getMinValue();
						minBidQuantityPODBRBRRBR		= openCryBidRuleRBR.getMinQuant();
						bidIncrementsPODBRBRRBR			= openCryBidRuleRBR.getPriceRanges();
				}
			} else if ( (autype.equals("SB")) && bidRuleRBR instanceof com.ibm.commerce.negotiation.beans.SealedBidControlRuleDataBean) {
				sealedBidRuleRBR = (com.ibm.commerce.negotiation.beans.SealedBidControlRuleDataBean) bidRuleRBR; 
				String bidRuleIdRBR = ( (com.ibm.commerce.negotiation.beans.ControlRuleDataBean)sealedBidRuleRBR).getId().trim();

 out.write("\t\t\t\r\n\t\t\t<OPTION VALUE=\"");
 out.print(bidRuleIdRBR);
 out.write("\">");
 out.print( ( (com.ibm.commerce.negotiation.beans.ControlRuleDataBean)sealedBidRuleRBR).getRuleName().trim());
 out.write("\r\n");

				if ( (aubdrule != null) && (  bidRuleIdRBR.equals(aubdrule) ) ) { 
						bidRulePODBRBRRBR			= ( (com.ibm.commerce.negotiation.beans.ControlRuleDataBean)sealedBidRuleRBR).getRuleName().trim();
						bidRuleDescPODBRBRRBR			= ( (com.ibm.commerce.negotiation.beans.ControlRuleDataBean)sealedBidRuleRBR).getRuleDesc();	
						minBidAmountPODBRBRRBR			= sealedBidRuleRBR.getMinValue();
						minBidQuantityPODBRBRRBR		= sealedBidRuleRBR.getMinQuant();
				}
			}

			 // get rid of NULL pointers being printed out
			if (bidRulePODBRBRRBR == null) {
				bidRulePODBRBRRBR = "";
			}

			if (minBidAmountPODBRBRRBR == null) {
				minBidAmountPODBRBRRBR = "";
			}

			if (minBidQuantityPODBRBRRBR == null) {
				minBidQuantityPODBRBRRBR = "";
			}


		}

 // The empty-valued option is always last and marked SELECTED; retrievePanelData may move the
 // selection to the stored rule after load.
 out.write("\r\n\t\t\t<OPTION VALUE=\"\" SELECTED>");
 out.print(auStyleLBRBR.get("none"));
 out.write("\r\n\t</SELECT>\r\n\t</TD>\r\n\t</TR>\r\n\t\r\n\r\n");

		  //Show the attributes of the selected bid rule
		  if ( (bidRulePODBRBRRBR != null) && (!bidRulePODBRBRRBR.equals("") ) ) { 


 out.write("\r\n\t<TR><TD id=\"W_AucstyleBidcontrol_TableCell_2\">\r\n\t\t ");
 out.print(auStyleLBRBR.get("name"));
 out.write(": <I>");
 out.print(bidRulePODBRBRRBR);
 out.write("</I> <BR>\t\r\n\t</TD></TR>\r\n\r\n\t<TR><TD id=\"W_AucstyleBidcontrol_TableCell_3\">\r\n\t\t ");
 out.print(auStyleLBRBR.get("description"));
 out.write(": <I>");
 out.print(bidRuleDescPODBRBRRBR);
 out.write("</I> <BR>\t\r\n\t</TD></TR>\r\n\r\n\t<TR><TD id=\"W_AucstyleBidcontrol_TableCell_4\">\r\n");


			// parse and format minimum bid amount before printing out
			String minBidAmtHtmlPODBRBRRBR 	= "";
		  	
			// The amount stays blank unless it parses as a number above zero; a value such as
			// "25.00" is formatted in the store currency for the current language.
			if (minBidAmountPODBRBRRBR != null)  {
				if (minBidAmountPODBRBRRBR.length()>0) {
		
					java.math.BigDecimal mbdl = new java.math.BigDecimal(minBidAmountPODBRBRRBR);
					if (mbdl.doubleValue() > 0) {
					  com.ibm.commerce.price.utils.FormattedMonetaryAmount fma = currMgr.getFormattedMonetaryAmount(new com.ibm.commerce.price.utils.MonetaryAmount(mbdl, currUnit),storeBean,new java.lang.Integer(langId));
					  minBidAmtHtmlPODBRBRRBR  =  fma.toString();
					 }
				}
			}


 out.write("\r\n\r\n\t\t ");
 out.print(auStyleLBRBR.get("MinBidAmount"));
 out.write(": <I>");
 out.print(minBidAmtHtmlPODBRBRRBR);
 out.write("</I> <BR>\t\r\n\t</TD></TR>\r\n\r\n\r\n\t<TR><TD id=\"W_AucstyleBidcontrol_TableCell_5\">\r\n\r\n");

			String minBidQtyHtmlPODBRBRRBR = "";

			if (minBidQuantityPODBRBRRBR != null)  {   
				if (minBidQuantityPODBRBRRBR.length()>0) {
					// The quantity is parsed as a double and truncated to an int, e.g. "2.7" gives
					// 2 and "0.5" gives 0, which leaves the cell blank. NumberFormat then adds
					// locale grouping, so 1500 prints "1,500" in en_US.
					java.lang.Double  temp1f = java.lang.Double.valueOf(minBidQuantityPODBRBRRBR);
					java.lang.Integer temp2f = new java.lang.Integer(temp1f.intValue()); 

					if (temp2f.intValue() > 0) {
					   minBidQtyHtmlPODBRBRRBR =  java.text.NumberFormat.getNumberInstance(jspLocale).format(temp2f) ;
					 }
				}
			}


 out.write("\r\n\r\n\t\t ");
 out.print(auStyleLBRBR.get("MinBidQty"));
 out.write(": <I>");
 out.print(minBidQtyHtmlPODBRBRRBR);
 out.write("</I> <BR>\t\r\n\t</TD></TR>\r\n");
 }
 out.write("\r\n\r\n");
 // Null for sealed bid rules and when no open cry rule matched, so the range table is skipped.
 if(bidIncrementsPODBRBRRBR != null){ 
 out.write("\r\n\t<TR><TD id=\"W_AucstyleBidcontrol_TableCell_6\">\r\n\t       <TABLE class=\"list\"  summary=\"");
 out.print(auStyleLBRBR.get("summaryText"));
 out.write("\" id=\"W_AucstyleBidcontrol_Table_2\">\r\n\t       <TR  class=\"list_roles\">\r\n\t         <TD class=\"list_header\" id=\"W_AucstyleBidcontrol_TableCell_7\">");
 out.print(auStyleLBRBR.get("RangeFrom"));
 out.write(" </TH>\r\n\t         <TD class=\"list_header\" id=\"W_AucstyleBidcontrol_TableCell_8\">");
 out.print(auStyleLBRBR.get("RangeTo"));
 out.write(" </TH>\r\n\t         <TD class=\"list_header\" id=\"W_AucstyleBidcontrol_TableCell_9\">");
 out.print(auStyleLBRBR.get("Increment"));
 out.write(" </TH>\r\n\t\t</TR>\r\n");
     
		// One row per price range; lower limit, upper limit and increment are each parsed from
		// their string form into BigDecimal and formatted as store currency.
		for (int cnt=0; cnt<bidIncrementsPODBRBRRBR.length;cnt++){	
			String sRangeFromPODBRBRRBR = bidIncrementsPODBRBRRBR[cnt].getLowerLimit().toString();
			String sRangeToPODBRBRRBR   = bidIncrementsPODBRBRRBR[cnt].getUpperLimit().toString();				
			String sIncrementPODBRBRRBR = bidIncrementsPODBRBRRBR[cnt].getIncrement().toString();


 // The loop index is appended to each cell id so ids stay unique per row, e.g. TableCell_10_0 then
 // TableCell_10_1.
 out.write("\r\n\t\t<TR>\r\n\t\t<TD CLASS=\"list_info1\" headers=\"t1\" id=\"W_AucstyleBidcontrol_TableCell_10_");
 out.print(cnt);
 out.write("\">\r\n\r\n            ");
 
                  java.math.BigDecimal dt1 = new java.math.BigDecimal(sRangeFromPODBRBRRBR);
	          com.ibm.commerce.price.utils.FormattedMonetaryAmount fma = currMgr.getFormattedMonetaryAmount(new com.ibm.commerce.price.utils.MonetaryAmount(dt1, currUnit),storeBean,new java.lang.Integer(langId));

 out.write("\r\n\t\t\t");
 out.print(fma.toString());
 out.write(" \r\n\t\t</TD>\r\n\r\n\t\t<TD CLASS=\"list_info1\" headers=\"t2\" id=\"W_AucstyleBidcontrol_TableCell_11_");
 out.print(cnt);
 out.write("\">\r\n            ");
 
	          java.math.BigDecimal dh = new java.math.BigDecimal(sRangeToPODBRBRRBR)   ;
	          fma = currMgr.getFormattedMonetaryAmount(new com.ibm.commerce.price.utils.MonetaryAmount(dh, currUnit),storeBean,new java.lang.Integer(langId));

 out.write("\r\n\t\t\t");
 out.print(fma.toString());
 out.write(" \r\n\t\t</TD>\r\n\t\t<TD CLASS=\"list_info1\" headers=\"t3\" id=\"W_AucstyleBidcontrol_TableCell_12_");
 out.print(cnt);
 out.write("\">\r\n            ");
 
	          java.math.BigDecimal dk = new java.math.BigDecimal(sIncrementPODBRBRRBR);
	          fma = currMgr.getFormattedMonetaryAmount(new com.ibm.commerce.price.utils.MonetaryAmount(dk, currUnit),storeBean,new java.lang.Integer(langId));

 out.write("\r\n\t\t\t");
 out.print(fma.toString());
 out.write(" \r\n\t\t</TD>\r\n\t\t</TR>\r\n");
 	}
 out.write("\r\n\t</TABLE>\r\n\t</TD>\r\n\t</TR>\r\n");
 }
 // The final call runs after the form exists, so the stored choice from the parent is restored
 // into the drop-down.
 out.write("\r\n\r\n</TABLE>\r\n\r\n</FORM>\r\n<SCRIPT LANGUAGE=\"Javascript\">\r\n\tretrievePanelData();\r\n</SCRIPT> \r\n</BODY>\r\n\r\n</HTML>\r\n");
	} catch (Throwable t) {
	    // Drops partly written output before handlePageException takes over the response.
	    if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
	    if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	    while (!_jspx_tagStack.empty()) ((Tag)_jspx_tagStack.pop()).release();
	    // Returns the page context to the factory on every path, including after an exception.
	    if (factory != null) factory.releasePageContext(pageContext);
	}
    }
}
