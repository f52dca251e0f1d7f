/*
 * Holds the alarm filter selections as token strings. Each severity, state and acknowledgement
 * checkbox maps to a field that holds either its token constant or "" when cleared. Checkbox
 * panels toggle these fields through setSev*, setOpen, setAck or setItem. The dialog's OK handler
 * then concatenates them into the combined severity, state and acknowledge strings through the
 * plain setters. Because the toggled fields only ever hold the constant reference or "", callers
 * test checked state with == against the constants, and resetView and viewAll put the defaults
 * back.
 */
package com.sun.symon.base.console.alarms;

class View implements Cloneable {

    /**
     * Positions shared by itemOnValue, itemKey, item and the setItem switch; ViewListener sizes
     * its checkbox array to cover the first nine, 0 to 8.
     */
    static final int SEV_1_INDEX = 0;
    static final int SEV_2_INDEX = 1;
    static final int SEV_3_INDEX = 2;
    static final int SEV_4_INDEX = 3;
    static final int SEV_5_INDEX = 4;
    static final int STATE_O_INDEX = 5;
    static final int STATE_C_INDEX = 6;
    static final int ACK_INDEX = 7;
    static final int UNACK_INDEX = 8;
    static final int ALL_INDEX = 9;

    // Values of the items when checked
    static final String[] itemOnValue = {"{DWN} ", "{ERR} ", "{WRN} ",                                          "{INF} ",
	 "{DIS} {OFF} ",  "{O} ", "{C} ", "{A} ", "{N} ", "All"};

    // keys to translate
    static final String[] itemKey = { "severity1", "severity2", "severity3", "severity4", "severity5",
		 "open", "closed", "acknowledged", "unacknowledged", "all"};

    static final String SEVERITY1 = "{DWN} ";
    static final String SEVERITY2 = "{ERR} ";
    static final String SEVERITY3 = "{WRN} ";
    static final String SEVERITY4 = "{INF} ";
    static final String SEVERITY5 = "{DIS} {OFF} ";
    static final String OPEN = "{O} ";
    static final String CLOSED = "{C} ";
    static final String ACK = "{A} ";
    static final String UNACK = "{N} ";

    static final String OBJECT_STATE1 = "downs";
    static final String OBJECT_STATE2 = "criticals";
    static final String OBJECT_STATE3 = "alerts";
    static final String OBJECT_STATE4 = "cautions";
    static final String OBJECT_STATE5 = "indeterminates";

    /**
     * Per-checkbox pieces; each holds its own constant when checked or "" when cleared.
     */
    private String severity1 = SEVERITY1;
    private String severity2 = SEVERITY2;
    private String severity3 = SEVERITY3;
    private String severity4 = SEVERITY4;
    private String severity5 = SEVERITY5;
    /**
     * Default severity selection covers every level: "{DWN} {ERR} {WRN} {INF} {DIS} {OFF} ".
     */
    private String sevAll = SEVERITY1 + SEVERITY2 + SEVERITY3 + SEVERITY4 + SEVERITY5;
    private String severity = sevAll;

    private String open = OPEN;
    /**
     * Closed starts unchecked, so the default state filter is just "{O} ".
     */
    private String closed = "";
    private String stateAll = OPEN + CLOSED;
    private String state = OPEN;

    private String ack = ACK;
    private String unack = UNACK;
    private String ackAll = ACK + UNACK;
    private String acknowledge = ackAll;

    private String all = "";

    /**
     * Filled once from the field values when the object is constructed. Later setters reassign the
     * fields, not these slots, so ViewItem reads its initial checked state from this snapshot.
     */
    String item[] = {severity1, severity2, severity3, severity4, severity5, open, closed, ack, unack, all};

    public View() {
	resetView();

    }

    /**
     * Object.clone makes a shallow copy. The String fields are immutable, but both copies share
     * the item array. v stays null only if the exception is thrown, and implementing Cloneable
     * rules that out.
     */
    public Object clone() {
	View v = null;
	try {
	    v = (View) super.clone();
	} catch(CloneNotSupportedException e) {
	}
	return v;
    }

    String getAck() {
	return ack;
    }

    String getAcknowledge() {
	return acknowledge;
    }

    String getClosed() {
	return closed;
    }

    String getOpen() {
	return open;
    }

    String getSev1() {
	return severity1;
    }

    String getSev2() {
	return severity2;
    }

    String getSev3() {
	return severity3;
    }

    String getSev4() {
	return severity4;
    }

    String getSev5() {
	return severity5;
    }

    String getSeverity() {
	return severity;
    }

    String getState() {
	return state;
    }

    String getUnack() {
	return unack;
    }

    /**
     * Restores the severity, state and acknowledgement defaults. Open and closed are left as they
     * are, so state becomes "{O} " even if closed is still checked.
     */
    void resetView() {
	severity = sevAll;
	severity1 = SEVERITY1;
	severity2 = SEVERITY2;
	severity3 = SEVERITY3;
	severity4 = SEVERITY4;
	severity5 = SEVERITY5;

	state = OPEN;
	ack = ACK;
	unack = UNACK;
        acknowledge = ackAll;
    }

    void setAck(boolean check) {
	ack = check ? ACK : "";
    }

    void setAcknowledge(String s) {
	acknowledge = s;
    }

    void setClosed(boolean check) {
	closed = check ? CLOSED : "";
    }

    /**
     * Any index outside the listed constants falls to default and changes nothing.
     */
    void setItem(int index, boolean current) {
	switch (index) {
	    case SEV_1_INDEX:
		severity1 = current ? SEVERITY1 : "";
		break;
	    case SEV_2_INDEX:
		severity2 = current ? SEVERITY2 : "";
		break;
	    case SEV_3_INDEX:
		severity3 = current ? SEVERITY3 : "";
		break;
	    case SEV_4_INDEX:
		severity4 = current ? SEVERITY4 : "";
		break;
	    case SEV_5_INDEX:
		severity5 = current ? SEVERITY5: "";
		break;
	    case STATE_O_INDEX:
		open = current ? OPEN : "";
		break;
	    case STATE_C_INDEX:
		closed = current ? CLOSED : "";
		break;
	    case ACK_INDEX:
		ack = current ? ACK : "";
		break;
	    case UNACK_INDEX:
		unack = current ? UNACK : "";
		break;
	    case ALL_INDEX:
		all = current ? "ALL" : "";
	    default:
		break;
	}
    }

    void setOpen(boolean check) {
	open = check ? OPEN : "";
    }

    void setSev1(boolean check) {
	severity1 = check ? SEVERITY1 : "";
    }

    void setSev2(boolean check) {
	severity2 = check ? SEVERITY2 : "";
    }

    void setSev3(boolean check) {
	severity3 = check ? SEVERITY3 : "";
    }

    void setSev4(boolean check) {
	severity4 = check ? SEVERITY4 : "";
    }

    void setSev5(boolean check) {
	severity5 = check ? SEVERITY5 : "";
    }

    void setSeverity(String s) {
	severity = s;
    }

    void setState(String s) {
	state = s;
    }

    void setUnack(boolean check) {
	unack = check ? UNACK : "";
    }

    /**
     * Like resetView, but state covers both open and closed ("{O} {C} ") and both pieces are set
     * to match.
     */
    void viewAll() {
	resetView();

	state = stateAll;
	open = OPEN;
	closed = CLOSED;
    }
}
