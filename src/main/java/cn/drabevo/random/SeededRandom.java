package cn.drabevo.random;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.prng.DigestRandomGenerator;

import java.util.Random;

public final class SeededRandom extends Random
{
	private DigestRandomGenerator generator;

	static
	{
		new SeededRandom(new DigestRandomGenerator(new SHA1Digest()));
	}

	public SeededRandom()
	{
		super(0);
		generator = new DigestRandomGenerator(new SHA1Digest());
		setSeed(System.currentTimeMillis());
	}

	private SeededRandom(DigestRandomGenerator engine)
	{
		super(0);
		this.generator = engine;
	}

	protected final int next(int bits)
	{
		// One byte per started group of eight bits, e.g. bits = 24 takes 3 bytes and bits = 31
		// takes 4.
		int i = (7 + bits) / 8;
		byte[] buffer = new byte[i];
		nextBytes(buffer);
		int j = 0;
		for (int k = 0; k < i; k++)
			j = (j << 8) + (0xFF & buffer[k]);
		// Only the low bits are kept, as Random's contract for next requires (all 32 for bits = 32).
		return (j & (int) ((1L << bits) - 1));
	}

	public final void nextBytes(byte[] bytes)
	{
		// All randomness comes from the engine, not from Random's own seeded state.
		this.generator.nextBytes(bytes);
	}

	public final int nextInt()
	{
		byte[] buffer = new byte[4];
		nextBytes(buffer);
		int i = 0;
		for (int j = 0; j < 4; j++)
			i = (i << 8) + (0xFF & buffer[j]);
		return i;
	}

	public final void setSeed(long seed)
	{
		// Random's constructor calls setSeed(0) before the engine exists, so zero is ignored.
		if (seed != 0L)
			this.generator.addSeedMaterial(seed);
	}
}
