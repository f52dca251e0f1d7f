package com.sun.symon.base.console.views.shells;

import com.sun.symon.base.client.table.SMTableColumnFormat;
import com.sun.symon.base.client.table.SMTableFormat;
import com.sun.symon.base.console.views.table.CvTable;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

import java.util.StringTokenizer;

/**
 * View shell for SyMON tables.
 *
 */

public class CvTableShell extends CvBaseShell
{

  /**
   * Method to activate this view.
   */

  public void activate()
  {
    // call super first
    super.activate();

    // see if this is a custom table.
    String isCustom = lookup("res","isCustom","false");
    // Only an isCustom value of exactly "true" (case-sensitive) builds a table format from the
    // "table" entries.
    if (isCustom != null && isCustom.compareTo("true") == 0)
    {
      // build table format object based on the stream information
      boolean isVertical = false;

      // orientation must be specified as either 'vertical' or 'horizontal'
      // to define table structure and column layout arrangement.
      String orientation = lookup("table","orientation","vertical");
      if (orientation != null)
        orientation = substituteConsoleParameters(orientation);
       // Any orientation other than exactly "vertical", including "horizontal" or a misspelling,
       // produces a horizontal table.
       if (orientation.compareTo("vertical") == 0)
         isVertical = true;

     // the elements list depends on the orientation specified above for the
     // table, as follows.
     // horizontal table: columns list is specified, with each element being
     // rendered as an individual column for all recorded indexes for a given name.
     // vertical table: rows list is specified, with each element being rendered
     // as a row for all recorded indexes for a given name.
     String elementList = null;

     // get column elements list - first look for the right list, and confirm
     // that the other isn't defined as well.
     if (isVertical)
     {
       // Vertical tables read "rows" first, and "columns" is still accepted as a fallback with a
       // warning.
       elementList = lookup("table","rows",null);
       if (elementList == null)
       {
         elementList = lookup("table","columns",null);
         if (elementList != null)
         {
           // warn about table structure
           UcDDL.logWarningMessage("[" + fullName() + "] Vertical table has " +
                                   "columns defined?");
         }
       }
     }
     else
     {
       // This mirrors the vertical case: "columns" is read first, and "rows" is a fallback with a
       // warning.
       elementList = lookup("table","columns",null);
       if (elementList == null)
       {
         elementList = lookup("table","rows",null);
         if (elementList != null)
         {
           // warn about table structure
           UcDDL.logWarningMessage("[" + fullName() + "] Horizontal table has " +
                                   "rows defined?");
         }
       }
    }
	// lookup information gathered so far and apply console parameters
    if (elementList != null)
      elementList = substituteConsoleParameters(elementList);
    // Without an element list no column formats can be built, so activation stops before any table
    // format is set.
    if (elementList == null)
    {
      UcDDL.logErrorMessage("[" + fullName() + "] Custom table row/column list " +
                            "missing");
      return;
    }
    StringTokenizer elements = new StringTokenizer(elementList);

    // find out how many rows/columns (elements) we have to deal with
    int numberOfElements = elements.countTokens();
    // A list made only of whitespace tokenizes to zero elements and is rejected the same way.
    if (numberOfElements == 0)
	{
      UcDDL.logErrorMessage("[" + fullName() + "] Table has no rows/columns specified");
      return;
    }

	// get column properties for each row/column element.
	SMTableColumnFormat[] columns = new SMTableColumnFormat[numberOfElements];
	// Each element name keys its own entries. For example, a name "cpu" reads "dataURL(cpu)",
	// "dataType(cpu)" and "columnWidth(cpu)". The heading comes from rowHeading or columnHeading
	// depending on orientation.
	for (int i=0;i<numberOfElements;i++)
	{
      String elementName = elements.nextToken();
      String dataURL = lookup("table", "dataURL(" + elementName + ")", null);
      if (dataURL != null) dataURL = substituteConsoleParameters(dataURL);
      String statusURL = lookup("table","statusURL(" + elementName + ")",null);
      if (statusURL != null) statusURL = substituteConsoleParameters(statusURL);
      String elementHeading = null;
      if (isVertical)
		elementHeading = lookup("table","rowHeading(" + elementName + ")",null);
      else
        elementHeading = lookup("table","columnHeading(" + elementName + ")",null);
      if (elementHeading != null) elementHeading = substituteConsoleParameters(elementHeading);
      String nlsHeading = UcInternationalizer.translateKey(elementHeading);
      String dataType = lookup("table","dataType(" + elementName + ")","string");
      if (dataType != null) dataType = substituteConsoleParameters(dataType);
      String columnWidthStr = lookup("table","columnWidth(" + elementName + ")","100");
      if (columnWidthStr != null)
        columnWidthStr = substituteConsoleParameters(columnWidthStr);
      // A non-numeric width is logged and the element keeps 100, so one bad entry does not abort
      // the table.
      int columnWidth=100;
      try
      {
        columnWidth = Integer.parseInt(columnWidthStr);
	  }
      catch (Exception e)
      {
        UcDDL.logErrorMessage("[" + fullName() + "] Invalid column width for " +
                              elementName);
      }
      columns[i] =
        new SMTableColumnFormat(dataURL, statusURL, nlsHeading, dataType, columnWidth, null);
    }

    // get table format options.
    boolean isTableScalar = true;
    String dimension = lookup("table","dimension","scalar");
    if (dimension != null) dimension = substituteConsoleParameters(dimension);
	// Only "vector" makes the table non-scalar; any other value leaves it scalar.
	if (dimension.compareTo("vector") == 0) isTableScalar = false;
    String refreshInterval = lookup("table","refreshInterval","120");
    if (refreshInterval != null) refreshInterval = substituteConsoleParameters(refreshInterval);

    // get table URL(s)
    // there are two possible approaches:  use "indexURL" alone when all of
    // the dataURL parameters for this table use the same indexURL; otherwise,
    // build a list of URLs using "indexKeys" and "indexURL(key)"
    String[] urlList = new String[0];
    // A single indexURL takes precedence, and indexKeys is read only when it is absent. With
    // neither, urlList stays an empty array rather than null.
    String indexURL = lookup("table","indexURL",null);
    if (indexURL!= null)
	{
      String url = substituteConsoleParameters(indexURL);
      urlList = new String[1];
      urlList[0] = url;
    }
    else
    {
      String urlKeys = lookup("table","indexKeys",null);
      if (urlKeys != null)
	  {
        urlKeys = substituteConsoleParameters(urlKeys);
  	    StringTokenizer keyList = new StringTokenizer(urlKeys);
        urlList = new String[keyList.countTokens()];
        int index = 0;
        while (keyList.hasMoreTokens())
        {
          String key = keyList.nextToken();
          // A key with no indexURL(key) entry contributes an empty string, so each key keeps its
          // position in the list.
          String currentURL =
            lookup("table","indexURL(" + key + ")","");
          currentURL = substituteConsoleParameters(currentURL);
          urlList[index++] = currentURL;
        }
      }
    }

    // get table title
    String title = lookup("table","title",null);
    if (title != null)
      title = substituteConsoleParameters(title);

    // get table width
    String tableWidthStr = lookup("table","width",null);
    if (tableWidthStr != null)
      tableWidthStr = substituteConsoleParameters(tableWidthStr);
    // -1 means no width was given; a blank or unparsable width leaves it at -1.
    int tableWidth = -1;
    if (tableWidthStr != null && tableWidthStr.trim().length() != 0)
	{
		try
		{
			tableWidth = Integer.parseInt(tableWidthStr);
		}
		catch (Exception e)
        {
          UcDDL.logErrorMessage("[" + fullName() + "] Invalid table width specified");
        }
	}

	// create table format object using all the information gathered above.
    SMTableFormat tableFormat =
      new SMTableFormat(isVertical, isTableScalar, refreshInterval, urlList,
                        title, tableWidth, null, null, columns);

    // request table model to create the stream
    SMTableFormat[] tableFormatList = {tableFormat};
    ((CvTable)Bean).setTableFormat(tableFormatList);
  }

  // initialize bean
  ((CvTable)Bean).init();
}

}
