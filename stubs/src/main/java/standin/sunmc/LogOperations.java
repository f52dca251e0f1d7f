/*
 * Stand-in for the Sun Management Center server: the log viewer of an agent, which reads the
 * log files of its own host. The agent's SunMC logs and other files are its logfile records
 * (paths on this machine); its syslog is this machine's (/var/log/syslog or /var/log/messages,
 * empty when there is neither) unless a logfile record of kind syslog names another file.
 *   log.open {host, Integer port}          a connection id for the agent
 *   log.sunmcFiles {id}, log.otherFiles {id}   String[] paths
 *   log.search {id, type, path, Integer maxMatches, Integer maxLines, Long start, Long end,
 *       Boolean fromLatest, pattern, Integer offset}
 *                                          StringBuffer of the matching lines, null for none
 *   log.tail {id, type, path, pattern}     the lines containing the pattern appended to the
 *                                          file since the previous call (the first call marks
 *                                          the end), null for none
 *   log.close {id}                         ends the connection
 * type is syslog (path unused), sunmclog or otherfile; only the agent's logs may be read.
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class LogOperations implements Operations {

    public static final String[] SYSLOGS = { "/var/log/syslog", "/var/log/messages" };

    /** Connection id -> agent "host:port". */
    private Hashtable connections = new Hashtable();
    /** Connection id -> Long position up to which the monitored file was sent. */
    private Hashtable tails = new Hashtable();
    private int next = 1;

    public String[] names() {
        return new String[] { "log.open", "log.sunmcFiles", "log.otherFiles", "log.search",
            "log.tail", "log.close" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        if (operation.equals("log.open")) {
            String agent = state.reach("snmp://" + args[0] + ":" + args[1] + "/mod/logview")
                .hostPort();
            String id = "log" + next++;
            connections.put(id, agent);
            return id;
        }
        String agent = (String) connections.get(args[0]);
        if (agent == null)
            throw new SMAPIException("log connection closed");
        if (operation.equals("log.close")) {
            connections.remove(args[0]);
            tails.remove(args[0]);
            return null;
        }
        if (operation.equals("log.sunmcFiles") || operation.equals("log.otherFiles"))
            return paths(state, agent, operation.equals("log.sunmcFiles") ? "sunmc" : "other");
        String path = logPath(state, agent, (String) args[1], (String) args[2]);
        if (path == null)
            return null;
        if (operation.equals("log.tail"))
            return tail((String) args[0], path, (String) args[3]);
        Vector lines = readLines(path, 0, true).lines;
        return search(lines, ((Integer) args[3]).intValue(), ((Integer) args[4]).intValue(),
            "syslog".equals(args[1]) ? ((Long) args[5]).longValue() : 0,
            "syslog".equals(args[1]) ? ((Long) args[6]).longValue() : 0,
            ((Boolean) args[7]).booleanValue(), (String) args[8], ((Integer) args[9]).intValue());
    }

    /** The paths of the agent's logfile records of a kind (sunmc, other or syslog). */
    static String[] paths(ServerState state, String agent, String kind) {
        Vector found = new Vector();
        Vector records = state.records("logfile");
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[]) records.elementAt(i);
            if (r[1].equalsIgnoreCase(agent) && r[2].equals(kind))
                found.addElement(r[3]);
        }
        String[] paths = new String[found.size()];
        found.copyInto(paths);
        return paths;
    }

    /** The file a type and path name on the agent (null: no syslog); another file is refused. */
    static String logPath(ServerState state, String agent, String type, String path)
        throws SMAPIException {
        if ("syslog".equals(type)) {
            String[] own = paths(state, agent, "syslog");
            if (own.length > 0)
                return own[0];
            for (int i = 0; i < SYSLOGS.length; i++)
                if (new File(SYSLOGS[i]).exists())
                    return SYSLOGS[i];
            return null;
        }
        String[] paths = paths(state, agent, "sunmclog".equals(type) ? "sunmc" : "other");
        for (int i = 0; path != null && i < paths.length; i++)
            if (paths[i].equals(path) && ("sunmclog".equals(type) || "otherfile".equals(type)))
                return path;
        throw new SMAPIException("not a log of " + agent + ": " + type + " " + path);
    }

    /**
     * The lines of a log that pass the filter, in file order, or null for none: of the first
     * (or, from the latest, the last) maxLines lines after offset, those containing the
     * pattern and dated within start..end (ms, 0 no bound; a line without a date has the
     * date of the line before), at most maxMatches of them counted from the same end.
     */
    public static StringBuffer search(Vector lines, int maxMatches, int maxLines, long start,
        long end, boolean fromLatest, String pattern, int offset) {
        int first = Math.min(Math.max(offset, 0), lines.size());
        int last = lines.size();
        if (maxLines > 0 && last - first > maxLines) {
            if (fromLatest)
                first = last - maxLines;
            else
                last = first + maxLines;
        }
        boolean[] keep = new boolean[last];
        long date = 0;
        for (int i = first; i < last; i++) {
            String line = (String) lines.elementAt(i);
            if (start > 0 || end > 0) {
                long d = date(line);
                date = d != 0 ? d : date;
            }
            keep[i] = (pattern == null || line.indexOf(pattern) >= 0)
                && (start <= 0 || date >= start) && (end <= 0 || date <= end);
        }
        int count = 0;
        for (int k = 0; k < last - first; k++) {
            int i = fromLatest ? last - 1 - k : first + k;
            if (keep[i] && maxMatches > 0 && ++count > maxMatches)
                keep[i] = false;
        }
        StringBuffer text = new StringBuffer();
        for (int i = first; i < last; i++)
            if (keep[i])
                text.append((String) lines.elementAt(i)).append('\n');
        return text.length() == 0 ? null : text;
    }

    /**
     * The date (ms) a syslog line starts with: "Dec 10 21:37:01" (this year, or last year
     * when that would be in the future) or "2026-12-10T21:37:01" / "2026-12-10 21:37:01";
     * 0 when there is none.
     */
    public static long date(String line) {
        Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(line, new ParsePosition(0));
        if (d == null)
            d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(line, new ParsePosition(0));
        if (d != null)
            return d.getTime();
        d = new SimpleDateFormat("MMM d HH:mm:ss", Locale.US).parse(line, new ParsePosition(0));
        if (d == null)
            return 0;
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.YEAR, now.get(Calendar.YEAR));
        if (c.getTimeInMillis() > now.getTimeInMillis() + 86400000L)
            c.add(Calendar.YEAR, -1);
        return c.getTimeInMillis();
    }

    /** The lines appended to a monitored file since the previous call that contain the pattern. */
    private StringBuffer tail(String id, String path, String pattern) throws SMAPIException {
        Long from = (Long) tails.get(id);
        long length = new File(path).length();
        if (from == null || from.longValue() > length) {
            tails.put(id, new Long(from == null ? length : 0));
            if (from == null)
                return null;
        }
        Chunk read = readLines(path, ((Long) tails.get(id)).longValue(), false);
        tails.put(id, new Long(read.end));
        return search(read.lines, 0, 0, 0, 0, false, pattern, 0);
    }

    /** The complete lines (all: with the last unended one) of a file from a position on. */
    static Chunk readLines(String path, long from, boolean all) throws SMAPIException {
        Chunk chunk = new Chunk();
        chunk.end = from;
        try {
            RandomAccessFile in = new RandomAccessFile(path, "r");
            try {
                byte[] bytes = new byte[(int) Math.max(0, in.length() - from)];
                in.seek(from);
                in.readFully(bytes);
                int begin = 0;
                for (int i = 0; i < bytes.length; i++) {
                    if (bytes[i] == '\n') {
                        chunk.lines.addElement(new String(bytes, begin, i - begin));
                        begin = i + 1;
                    }
                }
                if (all && begin < bytes.length)
                    chunk.lines.addElement(new String(bytes, begin, bytes.length - begin));
                chunk.end = from + (all ? bytes.length : begin);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new SMAPIException("cannot read " + path + ": " + e.getMessage());
        }
        return chunk;
    }

    static class Chunk {
        Vector lines = new Vector();
        long end;
    }
}
