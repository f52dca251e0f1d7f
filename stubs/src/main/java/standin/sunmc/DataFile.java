/*
 * Stand-in for the Sun Management Center server: the parser of the server stand-in's data
 * file. One record per line: a record type, then its fields separated by blanks; the last
 * field takes the rest of the line (so it may hold blanks). Empty lines and lines starting
 * with # are skipped. Each record type is declared with its number of fields.
 */
package standin.sunmc;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DataFile {

    private Hashtable fieldCounts = new Hashtable();

    /** Declares a record type and its number of fields (at least 1). */
    public void declare(String type, int fields) {
        fieldCounts.put(type, new Integer(fields));
    }

    /**
     * Reads a data file. Returns its records in file order, each an array of the type
     * followed by the fields. A record of an undeclared type or with too few fields is an
     * error that names the file and line.
     */
    public Vector read(String fileName) throws IOException {
        Vector records = new Vector();
        BufferedReader in = new BufferedReader(new FileReader(fileName));
        try {
            String line;
            for (int number = 1; (line = in.readLine()) != null; number++) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#"))
                    continue;
                records.addElement(parse(line, fileName + ":" + number + ": "));
            }
        } finally {
            in.close();
        }
        return records;
    }

    private String[] parse(String line, String where) throws IOException {
        String type = new StringTokenizer(line).nextToken();
        Integer count = (Integer) fieldCounts.get(type);
        if (count == null)
            throw new IOException(where + "unknown record type " + type);
        String[] record = new String[count.intValue() + 1];
        record[0] = type;
        String rest = line.substring(type.length()).trim();
        for (int i = 1; i < record.length; i++) {
            if (rest.length() == 0)
                throw new IOException(where + type + " needs " + count + " fields");
            if (i == record.length - 1) {
                record[i] = rest;
            } else {
                int blank = 0;
                while (blank < rest.length() && !Character.isWhitespace(rest.charAt(blank)))
                    blank++;
                record[i] = rest.substring(0, blank);
                rest = rest.substring(blank).trim();
            }
        }
        return record;
    }
}
