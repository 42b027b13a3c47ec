/*
 * Renders the title bar of the catalog navigation source panel as an HTML page. The page has a
 * localized heading, a stylesheet link, a script block and a row of clickable icons (info, new,
 * edit, tree, search, help). Each request reads the CommandContext request attribute, takes its
 * locale, and looks up the catalog NLS table for that locale. Localized strings are escaped with
 * UIUtil.toHTML for markup and UIUtil.toJavaScript inside script string literals. The script
 * reaches into the parent frame (getWorkframeReady, setSourceFrame, openPanelHelp and others), so
 * the page only works when loaded as a child frame of that parent.
 */
package org.apache.jsp;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * The page keeps no per-request state in fields. Each request builds its own page context, writer
 * and NLS table inside _jspService.
 */
public class _NavCatSourceTitle extends HttpJspBase {

    /**
     * Set once the one-time initialization below has run. It is shared by every request served by
     * this class.
     */
    private static boolean _jspx_inited = false;

    /**
     * One-time setup hook for the page. It is empty, so the guarded call in _jspService only flips
     * the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    static final String fHeader = "";

    /**
     * Writes the whole response in one pass: headers, head and script, then the icon table. Any
     * Throwable is routed to the page context's exception handling, and the page context is always
     * released in the finally block.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        // Holds tag handlers that still need release. The finally block pops and releases whatever
        // is left here.
        Stack _jspx_tags = new Stack();

        try {
            // Double-checked guard so that concurrent first requests run _jspx_init only once. The
            // inner check repeats the test after taking the lock on this servlet.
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
            // Arguments are: no error page URL, no HTTP session, an 8192-byte buffer, and
            // auto-flush on. Because of the buffer, the header calls below still apply before
            // anything reaches the client.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();

            out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 TRANSITIONAL//EN\">\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Replaces the ISO-8859-1 content type set earlier with UTF-8, to suit the localized
            // strings. So far only line breaks sit in the buffer, so the response is not yet
            // committed and the change can still take effect.
            response.setContentType("text/html;charset=UTF-8");
            out.write("\r\n");
            response.setHeader("Pragma","No-cache");
            out.write("\r\n");
            response.setDateHeader("Expires",0);
            out.write("\r\n");
            response.setHeader("Cache-Control","no-cache");
            out.write("\r\n");
            out.write("\r\n\r\n");

	// No null check is made here. If the attribute is missing, the getLocale call below throws,
	// and the catch block hands that to handlePageException.
	CommandContext cmdContext = (CommandContext)request.getAttribute("CommandContext");

	Hashtable catalogNLS = null;
	
	// Resolves the catalog resource bundle for the user's locale. Every label, tooltip and frame
	// title printed below is read from this table by key.
	catalogNLS = (Hashtable) ResourceDirectory.lookup("catalog.CatalogNLS", cmdContext.getLocale());

            out.write("\r\n\r\n<HTML>\r\n<HEAD>\r\n\r\n<TITLE>");
            // The window title is HTML-escaped because it is written between TITLE tags.
            out.print( UIUtil.toHTML((String) catalogNLS.get("NavCatSourceTitle_Title")) );
            out.write("</TITLE>\r\n<LINK rel=stylesheet href=\"");
            out.print( UIUtil.getCSSFile(cmdContext.getLocale()) );
            // Chooses a stylesheet for the locale. The script that follows defines setIcons, whose
            // case numbers match the first argument that each click handler passes to
            // parent.setSourceFrame: tree 0, new 2, search 3, edit 4, info 5. Case 1 changes no
            // images. setTitleValue and getTitleValue reach the text through
            // titleID.firstChild.firstChild, so the title cell must keep the shape TD, then FONT,
            // then text node.
            out.write("\" type=\"text/css\">\r\n\r\n<SCRIPT>\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called upon load of the frame\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad()\r\n\t{\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setIcons(index)\r\n\t//\r\n\t// @param index the currently selected icon\r\n\t//\r\n\t// - this function sets the icon images\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setIcons(index)\r\n\t{\r\n\t\tswitch(index)\r\n\t\t{\r\n\t\t\tcase 0:\r\n\t\t\t\tinfoIMG.src=\"/wcs/images/tools/catalog/info_unselected.bmp\";\r\n\t\t\t\tnewIMG.src=\"/wcs/images/tools/catalog/new_unselected.bmp\";\r\n\t\t\t\teditIMG.src=\"/wcs/images/tools/catalog/edit_unselected.bmp\";\r\n\t\t\t\ttreeIMG.src=\"/wcs/images/tools/catalog/tree_selected.bmp\";\r\n\t\t\t\tsearchIMG.src=\"/wcs/images/tools/catalog/search_unselected.bmp\";\r\n\t\t\t\tbreak;\r\n\t\t\tcase 1:\r\n\t\t\t\tbreak;\r\n\t\t\tcase 2:\r\n\t\t\t\tinfoIMG.src=\"/wcs/images/tools/catalog/info_unselected.bmp\";\r\n\t\t\t\tnewIMG.src=\"/wcs/images/tools/catalog/new_selected.bmp\";\r\n\t\t\t\teditIMG.src=\"/wcs/images/tools/catalog/edit_unselected.bmp\";\r\n\t\t\t\ttreeIMG.src=\"/wcs/images/tools/catalog/tree_unselected.bmp\";\r\n\t\t\t\tsearchIMG.src=\"/wcs/images/tools/catalog/search_unselected.bmp\";\r\n\t\t\t\tbreak;\r\n\t\t\tcase 3:\r\n\t\t\t\tinfoIMG.src=\"/wcs/images/tools/catalog/info_unselected.bmp\";\r\n\t\t\t\tnewIMG.src=\"/wcs/images/tools/catalog/new_unselected.bmp\";\r\n\t\t\t\teditIMG.src=\"/wcs/images/tools/catalog/edit_unselected.bmp\";\r\n\t\t\t\ttreeIMG.src=\"/wcs/images/tools/catalog/tree_unselected.bmp\";\r\n\t\t\t\tsearchIMG.src=\"/wcs/images/tools/catalog/search_selected.bmp\";\r\n\t\t\t\tbreak;\r\n\t\t\tcase 4:\r\n\t\t\t\tinfoIMG.src=\"/wcs/images/tools/catalog/info_unselected.bmp\";\r\n\t\t\t\tnewIMG.src=\"/wcs/images/tools/catalog/new_unselected.bmp\";\r\n\t\t\t\teditIMG.src=\"/wcs/images/tools/catalog/edit_selected.bmp\";\r\n\t\t\t\ttreeIMG.src=\"/wcs/images/tools/catalog/tree_unselected.bmp\";\r\n\t\t\t\tsearchIMG.src=\"/wcs/images/tools/catalog/search_unselected.bmp\";\r\n\t\t\t\tbreak;\r\n\t\t\tcase 5:\r\n\t\t\t\tinfoIMG.src=\"/wcs/images/tools/catalog/info_selected.bmp\";\r\n\t\t\t\tnewIMG.src=\"/wcs/images/tools/catalog/new_unselected.bmp\";\r\n\t\t\t\teditIMG.src=\"/wcs/images/tools/catalog/edit_unselected.bmp\";\r\n\t\t\t\ttreeIMG.src=\"/wcs/images/tools/catalog/tree_unselected.bmp\";\r\n\t\t\t\tsearchIMG.src=\"/wcs/images/tools/catalog/search_unselected.bmp\";\r\n\t\t\t\tbreak;\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setTitleValue(value)\r\n\t//\r\n\t// @param value the NLS enabled value of the title\r\n\t//\r\n\t// - this function set the title frame text\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setTitleValue(value)\r\n\t{\r\n\t\ttitleID.firstChild.firstChild.nodeValue = value;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// getTitleValue()\r\n\t//\r\n\t// - this function returns the text value of the title\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction getTitleValue()\r\n\t{\r\n\t\treturn titleID.firstChild.firstChild.nodeValue;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// infoOnOff()\r\n\t//\r\n\t// - this function processes a click of the info icon\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction infoOnOff()\r\n\t{\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\tparent.setSourceFrame(5, \"");
            // This text ends up inside a double-quoted JavaScript literal, which is why it goes
            // through toJavaScript rather than toHTML. A raw quote here would break the script.
            out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatSourceInformation_Title")) );
            // The new handler does nothing unless the parent reports its work frame ready. It also
            // returns early when the parent flags the store as view only.
            out.write("\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// newOnOff()\r\n\t//\r\n\t// - this function processes a click of the new icon\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction newOnOff()\r\n\t{\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\t\r\n\t\tif(parent.bStoreViewOnly)\treturn;\r\n\t\t\r\n\t\tparent.setSourceFrame(2, \"");
            out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatSourceTitle_Frame1")) );
            // The edit handler asks the parent's target tree frame whether the edit menu applies,
            // and stops if it answers false. Otherwise it opens the category editor through
            // parent.showEditCategory.
            out.write("\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// editOnOff()\r\n\t//\r\n\t// - this function processes a click of the edit icon\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction editOnOff()\r\n\t{\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\t\r\n\t\tif (parent.targetTreeFrame.showMenu_Edit()==false) return;\r\n\t\t\r\n\t\tparent.showEditCategory();\r\n\t\t//parent.setSourceFrame(4, \"");
            out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatSourceTitle_Frame4")) );
            out.write("\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// treeOnOff()\r\n\t//\r\n\t// - this function processes a click of the tree icon\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction treeOnOff()\r\n\t{\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\tparent.setSourceFrame(0, \"");
            out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatSourceTitle_Frame0")) );
            // The search handler passes index 3 but takes its title from the
            // NavCatSourceTitle_Frame2 key. The search icon's tooltip uses the same key.
            out.write("\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// searchOnOff()\r\n\t//\r\n\t// - this function processes a click of the search icon\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction searchOnOff()\r\n\t{\r\n\t\tif (parent.getWorkframeReady() == false) return;\r\n\t\tparent.setSourceFrame(3, \"");
            out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatSourceTitle_Frame2")) );
            // The help handler skips the ready check and always asks the parent to open the
            // 'SOURCE' help panel. ONCONTEXTMENU returning false suppresses the browser's
            // right-click menu inside this frame.
            out.write("\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// help()\r\n\t//\r\n\t// - this function processes a click of the helpicon\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction help()\r\n\t{\r\n\t\tparent.openPanelHelp('SOURCE');\r\n\t}\r\n\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=NavCatSourceTitle SCROLL=NO ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n\t<TABLE WIDTH=100% HEIGHT=100% BORDER=0 CELLPADDING=0 CELLSPACING=0>   \r\n\t\t<TR>\r\n\t\t\t<TD ALIGN=LEFT VALIGN=MIDDLE ID=titleID><FONT COLOR=gray>");
            // The initial heading is the tree frame's title (Frame0). setTitleValue later
            // overwrites this same text node.
            out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatSourceTitle_Frame0")) );
            // Each icon's ALT text uses the same NLS key as the frame title its click handler
            // passes. The info icon starts with its selected image while the other icons start
            // unselected.
            out.write("</FONT></TD>\r\n\t\t\t<TD ALIGN=LEFT >&nbsp;</TD>\r\n\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=30 ><IMG BORDER=0 ID=infoIMG   ONCLICK=infoOnOff()   ALT=\"");
            out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatSourceInformation_Title")) );
            out.write("\" SRC=\"/wcs/images/tools/catalog/info_selected.bmp\"   HEIGHT=22 WIDTH=22></TD>\r\n\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=30 ><IMG BORDER=0 ID=newIMG    ONCLICK=newOnOff()    ALT=\"");
            out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatSourceTitle_Frame1")) );
            out.write("\" SRC=\"/wcs/images/tools/catalog/new_unselected.bmp\"    HEIGHT=22 WIDTH=22></TD>\r\n\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=30 ><IMG BORDER=0 ID=editIMG   ONCLICK=editOnOff()   ALT=\"");
            out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatSourceTitle_Frame4")) );
            out.write("\" SRC=\"/wcs/images/tools/catalog/edit_unselected.bmp\"   HEIGHT=22 WIDTH=22></TD>\r\n\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=30 ><IMG BORDER=0 ID=treeIMG   ONCLICK=treeOnOff()   ALT=\"");
            out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatSourceTitle_Frame0")) );
            out.write("\" SRC=\"/wcs/images/tools/catalog/tree_unselected.bmp\"     HEIGHT=22 WIDTH=22></TD>\r\n\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=30 ><IMG BORDER=0 ID=searchIMG ONCLICK=searchOnOff() ALT=\"");
            out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatSourceTitle_Frame2")) );
            // Help has no setIcons case, so its image never changes state.
            out.write("\" SRC=\"/wcs/images/tools/catalog/search_unselected.bmp\" HEIGHT=22 WIDTH=22></TD>\r\n\t\t\t<TD ALIGN=RIGHT VALIGN=MIDDLE WIDTH=30 ><IMG BORDER=0 ID=helpIMG   ONCLICK=help() \t\t ALT=\"");
            out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatSourceTitle_Help")) );
            out.write("\" SRC=\"/wcs/images/tools/catalog/help.bmp\" HEIGHT=22 WIDTH=22></TD>\r\n\t\t\t<TD WIDTH=10></TD>\r\n\t\t</TR>\r\n\t</TABLE>\r\n</BODY>\r\n</HTML>\r\n\r\n");
        } catch (Throwable t) {
            // Discards buffered, partly written output so that the error handling does not send it
            // along with a half-built page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Delegates the failure to the container's page exception handling. If the failure
            // happened before the page context existed, nothing further is done here.
            if (pageContext != null)
                pageContext.handlePageException(t);
        } finally {
            // Releases any tag handlers still on the stack, newest first.
            while (!_jspx_tags.empty()) {
                ((Tag) _jspx_tags.pop()).release();
            }
            // Returns the page context to the factory. This runs only if the factory was obtained,
            // which covers failures before getDefaultFactory succeeded.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
    }
