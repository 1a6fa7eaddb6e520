// Stand-in for the STOMP client library ua.naiksoftware.stomp (not served): one STOMP 1.2 frame.
package ua.naiksoftware.stomp.dto;

import java.util.LinkedHashMap;
import java.util.Map;

public class StompMessage {
    private final String command;
    private final Map<String, String> headers;
    private final String payload;

    public StompMessage(String command, Map<String, String> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    public String getCommand() { return command; }

    public String findHeader(String key) { return headers.get(key); }

    public String getPayload() { return payload; }

    /** command, header lines, blank line, body, NUL. */
    public String compile() {
        StringBuilder frame = new StringBuilder(command).append('\n');
        for (Map.Entry<String, String> h : headers.entrySet()) {
            frame.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        return frame.append('\n').append(payload == null ? "" : payload).append('\0').toString();
    }

    /**
     * In this stub, null data throws and blank data gives a frame whose command is the empty
     * string. The library answers either one with its UNKNOWN command.
     */
    public static StompMessage from(String data) {
        int end = data.indexOf('\0');
        if (end >= 0) data = data.substring(0, end);
        int bodyStart = data.indexOf("\n\n");
        String head = bodyStart >= 0 ? data.substring(0, bodyStart) : data;
        String body = bodyStart >= 0 ? data.substring(bodyStart + 2) : "";
        String[] lines = head.replace("\r", "").split("\n");
        int first = 0;
        while (first < lines.length && lines[first].isEmpty()) first++; // heart-beat newlines
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = first + 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0 && !headers.containsKey(lines[i].substring(0, colon))) {
                headers.put(lines[i].substring(0, colon), lines[i].substring(colon + 1));
            }
        }
        return new StompMessage(first < lines.length ? lines[first] : "", headers, body);
    }
}
