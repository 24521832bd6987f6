/*
 * IOException subtype whose getCause returns its own cause field.
 */
package cn.drabevo.pem;

import java.io.IOException;

public final class PemIOException extends IOException
{
    private Throwable cause;

    public final Throwable getCause()
    {
        return this.cause;
    }
    
}
