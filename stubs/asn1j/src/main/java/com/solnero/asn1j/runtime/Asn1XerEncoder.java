// Stand-in for the Asn1XerEncoder of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Writes XER: one element per line, children indented by level. */
public class Asn1XerEncoder {
    private final OutputStream out;
    private int level;
    private boolean afterStart;

    public Asn1XerEncoder(OutputStream out) {
        this.out = out;
    }

    private void write(String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }

    public void encodeStartElement(String name) throws IOException {
        write("   ".repeat(level) + "<" + name + ">");
        afterStart = true;
    }

    void encodeData(String text) throws IOException {
        write(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
    }

    public void encodeEndElement(String name) throws IOException {
        write((afterStart ? "" : "   ".repeat(level)) + "</" + name + ">\n");
        afterStart = false;
    }

    public void incrLevel() throws IOException {
        level++;
        write("\n");
        afterStart = false;
    }

    public void decrLevel() {
        level--;
    }
}
