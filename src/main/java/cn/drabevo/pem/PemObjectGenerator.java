/*
 * Source of a PemObject for PemWriter.writeObject, which calls generate once per write.
 */
package cn.drabevo.pem;

public abstract interface PemObjectGenerator
{
    public abstract PemObject generate();
}
