package com.sun.symon.base.console.manager;

/** Retry deleting a view after a short delay
*/
class CmViewDeletedRetryer
    implements Runnable
{
    private String ViewUrl;
    private boolean IsDomain;
    private CmNavigatorConsole Parent;

    public CmViewDeletedRetryer(String url, boolean isDom,
	CmNavigatorConsole parent)
    {
	ViewUrl = url;
	IsDomain = isDom;
	Parent = parent;
    }

    public void run()
    {
	/** Wait a moment, then do it
	 */
	try {
	    // Waits half a second before deleting. An interrupt only shortens the wait; viewDeleted
	    // still runs.
	    Thread.sleep(500);
	} catch (Exception e) {}

	/** Try to logically delete the view that just disappeared over top
	 * of the console session.
	 */
	Parent.viewDeleted(ViewUrl, IsDomain);
    }
}
