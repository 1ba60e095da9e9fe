// Stand-in for the Yixia video recorder's MediaObject (short name of the app's shrunk copy): the
// recorded parts of one video and where they go.
package com.yixia.a.a;

import java.io.File;
import java.util.LinkedList;

public class a_2 {
    final String key;
    final String outputDirectory;
    private final LinkedList<b_2> parts = new LinkedList<>();

    public a_2(String key, String outputDirectory) {
        this.key = key;
        this.outputDirectory = outputDirectory;
    }

    /** getOutputVideoPath() */
    public String a() {
        return outputDirectory + ".mp4";
    }

    /** getDuration(): all parts, in ms */
    public int b() {
        int duration = 0;
        for (b_2 part : parts) {
            duration += part.a();
        }
        return duration;
    }

    /** getCurrentPart(): the last part, or null */
    public b_2 d() {
        return parts.isEmpty() ? null : parts.getLast();
    }

    /** getMediaParts() */
    public LinkedList<b_2> f() {
        return parts;
    }

    /** removePart(part): drops it and deletes its file */
    public void a(b_2 part) {
        if (parts.remove(part)) {
            new File(part.b).delete();
        }
    }

    /** delete(): drops every part and deletes the recorded files */
    public void e() {
        while (!parts.isEmpty()) {
            a(parts.getLast());
        }
        new File(outputDirectory).delete();
    }

    /** the same as e() */
    public void clear() {
        e();
    }

    /** buildMediaPart(): a new part, recording from now */
    public b_2 g() {
        b_2 part = new b_2(outputDirectory + File.separator + parts.size() + ".ts");
        parts.add(part);
        return part;
    }
}
