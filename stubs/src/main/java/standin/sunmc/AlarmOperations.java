/*
 * Stand-in for the Sun Management Center server: the event manager's alarms of the agents.
 * The alarms live in the server's records (types alarm, alarmact, alarmnote, alarmfix; see
 * sunmc-example.dat), which these operations read and change. Every alarm operation but
 * topology.eventManager names the event manager ("host:port" of the event base) first.
 *   topology.eventManager {url}        "host:port" of the event manager of a context URL
 *   alarm.select {em, reqId, host, urls, severities, states, acks, from, to, text, sortAttr,
 *       Boolean descending}            Integer: how many alarms the session's selection reqId
 *                                      now holds: those on one of the URLs ("{url} {url}" list of
 *                                      prefixes) with a listed severity ("{DWN} {ERR}"), state
 *                                      ({O} {C}) and acknowledgement ({A} {N}); null selects all
 *   alarm.sort {em, reqId, sortAttr, Boolean descending}   sorts the selection again
 *   alarm.page {em, reqId, Integer page}   Vector of Hashtables (console alarms/AlarmData's row
 *                                      format) of page 1, 2 ... of the selection, 50 a page
 *   alarm.close {em, reqId}            drops the selection
 *   alarm.acknowledge / alarm.delete {em, String[] ids, user or null for the session's}
 *                                      Vector of SMAlarmOperationStatus of the alarms that failed,
 *                                      null when none failed
 *   alarm.deleteClosed {em, host, user}    Integer: the closed alarms of the host deleted
 *   alarm.getNotes {em, id} / alarm.getFixes {em, url}   SMAlarmMessage[]
 *   alarm.setNotes {em, id, text} / alarm.setFixes {em, url, text}   adds a note or fix
 *   alarm.updateAction {em, id, action}    the alarm's action, pending ("" for none)
 *   alarm.runAction {em, id}           runs a pending action (a script of the agent's
 *                                      alarmaction records) and marks it executed
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.alarm.SMAlarmMessage;
import com.sun.symon.base.client.alarm.SMAlarmOperationStatus;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class AlarmOperations implements Operations {

    public static final int PAGE_SIZE = 50;
    public static final String[] SEVERITIES = { "DWN", "ERR", "WRN", "INF", "DIS", "OFF" };
    public static final String[] ACTION_STATES = { "none", "pending", "executed" };
    public static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    // fields of an alarm record
    static final int ID = 1, URL = 2, SEV = 3, STATE = 4, OPENED = 5, CLOSED = 6, ACK_USER = 7,
        ACK_TIME = 8, RULE = 9, MESSAGE = 10;

    /** "session reqId" -> Vector of the selected alarm records, in sort order. */
    private Hashtable selections = new Hashtable();

    public String[] names() {
        return new String[] { "topology.eventManager", "alarm.select", "alarm.sort", "alarm.page",
            "alarm.close", "alarm.acknowledge", "alarm.delete", "alarm.deleteClosed",
            "alarm.getNotes", "alarm.setNotes", "alarm.getFixes", "alarm.setFixes",
            "alarm.updateAction", "alarm.runAction" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        if (operation.equals("topology.eventManager")) {
            state.reach((String) args[0]);
            String base = state.baseUrl("event");
            return base == null ? null : AgentUrl.parse(base).hostPort();
        }
        String em = state.baseUrl("event");
        if (args[0] == null || em == null || !AgentUrl.parse(em).hostPort().equalsIgnoreCase((String) args[0]))
            throw new SMAPIException("no event manager at " + args[0], SMAPIException.BAD_URL);
        Vector alarms = state.records("alarm");
        String key = session.getId() + " " + args[1];
        if (operation.equals("alarm.select")) {
            Vector selected = new Vector();
            for (int i = 0; i < alarms.size(); i++) {
                String[] r = (String[]) alarms.elementAt(i);
                if (selects(r, args))
                    selected.addElement(r);
            }
            selections.put(key, selected);
            sort(state, selected, (String) args[10], ((Boolean) args[11]).booleanValue());
            return new Integer(selected.size());
        }
        if (operation.equals("alarm.close")) {
            selections.remove(key);
            return null;
        }
        if (operation.equals("alarm.sort") || operation.equals("alarm.page")) {
            Vector selected = (Vector) selections.get(key);
            if (selected == null)
                throw new SMAPIException("no alarms selected as " + args[1]);
            if (operation.equals("alarm.sort")) {
                sort(state, selected, (String) args[2], ((Boolean) args[3]).booleanValue());
                return null;
            }
            int page = ((Integer) args[2]).intValue();
            if (page < 1)
                throw new SMAPIException("no alarm page " + page);
            Vector rows = new Vector();
            for (int i = (page - 1) * PAGE_SIZE; i < selected.size() && rows.size() < PAGE_SIZE; i++)
                if (alarms.contains(selected.elementAt(i)))
                    rows.addElement(row(state, (String[]) selected.elementAt(i)));
            return rows;
        }
        if (operation.equals("alarm.acknowledge") || operation.equals("alarm.delete")) {
            String[] ids = (String[]) args[1];
            String user = args[2] != null ? (String) args[2] : session.getUser();
            Vector failed = new Vector();
            for (int i = 0; i < ids.length; i++) {
                String[] r = find(state, "alarm", ID, ids[i]);
                if (r == null) {
                    failed.addElement(new SMAlarmOperationStatus(ids[i], "no such alarm"));
                } else if (operation.equals("alarm.delete")) {
                    alarms.removeElement(r);
                } else if (!r[ACK_USER].equals("-")) {
                    failed.addElement(new SMAlarmOperationStatus(ids[i], "already acknowledged by " + r[ACK_USER]));
                } else {
                    r[ACK_USER] = user;
                    r[ACK_TIME] = new SimpleDateFormat(TIME_FORMAT).format(new Date());
                }
            }
            return failed.isEmpty() ? null : failed;
        }
        if (operation.equals("alarm.deleteClosed")) {
            int deleted = 0;
            for (int i = alarms.size() - 1; i >= 0; i--) {
                String[] r = (String[]) alarms.elementAt(i);
                if (r[STATE].equals("C") && AgentUrl.parse(r[URL]).host.equalsIgnoreCase((String) args[1])) {
                    alarms.removeElementAt(i);
                    deleted++;
                }
            }
            return new Integer(deleted);
        }
        if (operation.equals("alarm.getFixes") || operation.equals("alarm.setFixes"))
            return messages(state, "alarmfix", (String) args[1], operation.equals("alarm.setFixes") ? args : null, session);
        String[] alarm = find(state, "alarm", ID, (String) args[1]);
        if (alarm == null)
            throw new SMAPIException("no such alarm " + args[1]);
        if (operation.equals("alarm.getNotes") || operation.equals("alarm.setNotes"))
            return messages(state, "alarmnote", alarm[ID], operation.equals("alarm.setNotes") ? args : null, session);
        String[] action = find(state, "alarmact", 1, alarm[ID]);
        if (action == null) {
            action = new String[] { "alarmact", alarm[ID], "none", "" };
            state.records("alarmact").addElement(action);
        }
        if (operation.equals("alarm.updateAction")) {
            action[3] = args[2] == null ? "" : (String) args[2];
            action[2] = action[3].trim().length() == 0 ? "none" : "pending";
            return null;
        }
        if (!action[2].equals("pending"))
            throw new SMAPIException("alarm " + alarm[ID] + " has no pending action");
        String script = new StringTokenizer(action[3], ":").nextToken();
        String agent = AgentUrl.parse(alarm[URL]).hostPort();
        if (!hasScript(state, agent, script))
            throw new SMAPIException("the agent " + agent + " has no action " + script);
        action[2] = "executed";
        return null;
    }

    private static boolean selects(String[] r, Object[] args) throws Exception {
        String ack = r[ACK_USER].equals("-") ? "N" : "A";
        long opened = time(r[OPENED]);
        return (args[2] == null || AgentUrl.parse(r[URL]).host.equalsIgnoreCase((String) args[2]))
            && (args[3] == null || onUrls(r[URL], (String) args[3]))
            && listed(r[SEV], (String) args[4]) && listed(r[STATE], (String) args[5])
            && listed(ack, (String) args[6])
            && (args[7] == null || opened >= Long.parseLong((String) args[7]))
            && (args[8] == null || opened <= Long.parseLong((String) args[8]))
            && (args[9] == null || r[MESSAGE].indexOf((String) args[9]) >= 0);
    }

    /** True when url starts with one of the URLs of a "{url} {url}" list (or a single URL). */
    private static boolean onUrls(String url, String list) {
        StringTokenizer st = new StringTokenizer(list, "{} ");
        while (st.hasMoreTokens())
            if (url.toLowerCase().startsWith(st.nextToken().toLowerCase()))
                return true;
        return false;
    }

    /** True when code is one of a "{DWN} {ERR}" list; a null list takes every code. */
    private static boolean listed(String code, String list) {
        return list == null || list.indexOf("{" + code + "}") >= 0;
    }

    private static void sort(final ServerState state, Vector selected, final String attribute,
        final boolean descending)
        throws SMAPIException {
        final String[] names = { "als", "otim", "ctim", "atim", "evs", "acts", "smsg", "rule", "url", "id" };
        final int[] fields = { SEV, OPENED, CLOSED, ACK_TIME, STATE, 0, MESSAGE, RULE, URL, ID };
        int at = 0;
        while (at < names.length && !names[at].equals(attribute))
            at++;
        if (at == names.length)
            throw new SMAPIException("alarms cannot be sorted by " + attribute);
        final int field = fields[at];
        final int kind = at;
        Collections.sort(selected, new Comparator() {
            public int compare(Object a, Object b) {
                String[] x = (String[]) a, y = (String[]) b;
                long c;
                if (kind == 0)
                    c = index(SEVERITIES, x[SEV]) - index(SEVERITIES, y[SEV]);
                else if (kind < 4)
                    c = time(x[field]) - time(y[field]);
                else if (kind == 5)
                    c = actionState(state, x) - actionState(state, y);
                else
                    c = x[field].compareToIgnoreCase(y[field]);
                return (c == 0 ? 0 : c < 0 ? -1 : 1) * (descending ? -1 : 1);
            }
        });
    }

    /** The alarm as a row of the console's alarm table. */
    private static Hashtable row(ServerState state, String[] r) {
        Hashtable row = new Hashtable();
        String[] action = find(state, "alarmact", 1, r[ID]);
        row.put("id", r[ID]);
        row.put("url", r[URL]);
        row.put("als", r[SEV]);
        row.put("evs", r[STATE]);
        row.put("otim", "" + time(r[OPENED]));
        row.put("ctim", "" + time(r[CLOSED]));
        row.put("atim", "" + time(r[ACK_TIME]));
        row.put("ausr", r[ACK_USER].equals("-") ? "" : r[ACK_USER]);
        row.put("rule", r[RULE]);
        row.put("smsg", r[MESSAGE]);
        row.put("act", action == null ? "" : action[3]);
        row.put("acts", "" + actionState(state, r));
        return row;
    }

    /** 0 none, 1 pending, 2 executed: the state of the alarm's action. */
    private static int actionState(ServerState state, String[] r) {
        String[] action = find(state, "alarmact", 1, r[ID]);
        return action == null ? 0 : index(ACTION_STATES, action[2]);
    }

    /** The notes of an alarm or fixes of a URL; with args, adds the text of args[2] first. */
    private static SMAlarmMessage[] messages(ServerState state, String type, String key, Object[] args,
        Session session) {
        Vector records = state.records(type);
        if (args != null && args[2] != null && ((String) args[2]).trim().length() > 0)
            records.addElement(new String[] { type, key,
                new SimpleDateFormat(TIME_FORMAT).format(new Date()), session.getUser(), ((String) args[2]).trim() });
        Vector found = new Vector();
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[]) records.elementAt(i);
            if (r[1].equals(key))
                found.addElement(new SMAlarmMessage("" + time(r[2]) / 1000, r[3], r[4]));
        }
        SMAlarmMessage[] messages = new SMAlarmMessage[found.size()];
        found.copyInto(messages);
        return messages;
    }

    private static boolean hasScript(ServerState state, String agent, String script) {
        Vector records = state.records("alarmaction");
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[]) records.elementAt(i);
            if (r[1].equalsIgnoreCase(agent) && r[2].equals(script))
                return true;
        }
        return false;
    }

    /** The first record of a type whose field holds value, or null. */
    private static String[] find(ServerState state, String type, int field, String value) {
        Vector records = state.records(type);
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[]) records.elementAt(i);
            if (r[field].equals(value))
                return r;
        }
        return null;
    }

    private static int index(String[] codes, String code) {
        for (int i = 0; i < codes.length; i++)
            if (codes[i].equals(code))
                return i;
        return codes.length;
    }

    /** A time field of the data file in ms since 1970; 0 for "-". */
    static long time(String text) {
        try {
            return text.equals("-") ? 0 : new SimpleDateFormat(TIME_FORMAT).parse(text).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
