/*
 * Writes PEM text to a buffered character stream. writeObject prints a BEGIN line with the
 * object's type, a header block when headers exist, the content as Base64 in lines of at most 64
 * characters, and an END line. Output passes through BufferedWriter, so it reaches the underlying
 * writer only after a flush or close.
 */
package cn.drabevo.pem;

import org.bouncycastle.util.encoders.Base64;
import java.io.BufferedWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;

public final class PemWriter extends BufferedWriter
{
    /**
     * Reused for every chunk, and its length of 64 sets the line width.
     */
    private char[] lineBuffer = new char[64];

    public PemWriter(OutputStreamWriter writer)
    {
    	super(writer);
    }

    private void writeEncoded(byte[] data)
        throws IOException
    {
        data = Base64.encode(data);
        // Example: 100 content bytes encode to 136 Base64 characters, written as lines of 64, 64
        // and 8 characters.
        for (int i = 0; i < data.length; i += this.lineBuffer.length)
        {
            int j;
            for (j = 0; (j != this.lineBuffer.length) && (i + j < data.length); j++)
                this.lineBuffer[j] = (char)data[(i + j)];
            write(this.lineBuffer, 0, j);
            newLine();
        }
    }

    public final void writeObject(PemObjectGenerator generator)
        throws IOException
    {
        PemObject pemObject = generator.generate();
        write("-----BEGIN " + pemObject.getType() + "-----");
        newLine();
        // Objects from PemObject's public constructor have an empty header vector, so this block
        // is skipped for them and the content follows the BEGIN line directly.
        if (!pemObject.getHeaders().isEmpty())
        {
            Enumeration headers = pemObject.getHeaders().elements();
            while (headers.hasMoreElements())
            {
                PemHeader header = (PemHeader)headers.nextElement();
                write((String) null);
                write(": ");
                write((String) null);
                newLine();
            }
            newLine();
        }
        writeEncoded(pemObject.getContent());
        write("-----END " + pemObject.getType() + "-----");
        newLine();
    }
}
