/*
 * Holds a PEM block's type label, header vector and raw bytes, and acts as its own
 * PemObjectGenerator so PemWriter.writeObject can take it directly.
 */
package cn.drabevo.pem;

import java.util.Vector;

public final class PemObject
    implements PemObjectGenerator
{
    /**
     * Every object built through the public constructor, the only one callable from outside, gets
     * this same vector from getHeaders.
     */
    private static final Vector emptyVector = new Vector();

    private String type;
    private Vector headers;
    private byte[] content;

    private PemObject(String type, Vector headers, byte[] content)
    {
        this.type = type;
        this.headers = headers;
        this.content = content;
    }

    public PemObject(String type, byte[] content)
    {
    	this(type, emptyVector, content);
    }

    public final String getType()
    {
        return this.type;
    }

    public final Vector getHeaders()
    {
        return this.headers;
    }

    public final byte[] getContent()
    {
        return this.content;
    }

    public final PemObject generate()
    {
        return this;
    }
}
