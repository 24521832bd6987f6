/*
 * Value shell for a PEM header whose equality and hashing go through null-safe string helpers. As
 * called here, they compare null with null, so any two PemHeader instances are equal and all share
 * one hash code.
 */
package cn.drabevo.pem;

public final class PemHeader
{
    /**
     * Null maps to 1, so hashCode below evaluates to 1 + 31 * 1 = 32.
     */
    private static int hashOf(String value)
    {
        return value == null ? 1 : value.hashCode();
    }

    private static boolean equalStrings(String first, String second)
    {
        if (first == second)
            return true;
        if ((first == null) || (second == null))
            return false;
        return first.equals(second);
    }

    public final boolean equals(Object other)
    {
        if (!(other instanceof PemHeader))
            return false;
        PemHeader header = (PemHeader)other;
        return (header == this) || (equalStrings(null, null) && equalStrings(null, null));
    }

    public final int hashCode()
    {
        return hashOf(null) + 31 * hashOf(null);
    }
}
