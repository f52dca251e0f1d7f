package com.sun.symon.base.console.alarms;

import java.util.ArrayList;
import java.util.Hashtable;

/**
*  The alarms of the page shown, as AlarmData rows. The alarms the server
*  pages back (Hashtables of alarm attributes, see AlarmData) are converted
*  on the way in; rows that are already AlarmData are kept, anything else
*  is dropped.
*/

class AlarmList extends ArrayList {

    AlarmList() {
	super();
    }

    AlarmList(ArrayList alarms) {
	super(alarms.size());
	for (int i = 0; i < alarms.size(); i++) {
	    Object alarm = alarms.get(i);
	    if (alarm instanceof AlarmData) {
		add(alarm);
	    } else if (alarm instanceof Hashtable) {
		add(new AlarmData((Hashtable)alarm));
	    }
	}
    }
}
