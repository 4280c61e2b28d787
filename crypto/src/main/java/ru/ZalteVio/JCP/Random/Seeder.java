/*
 * Serves bytes from a fixed seed array as random output, handing out each seed byte at most once
 * and in order; a request for more than what remains is refused rather than partly filled, and
 * reseeding is ignored.
 */
package ru.ZalteVio.JCP.Random;

public class Seeder extends RandomBase {
	
	private byte[]	seed = null;
	private int		randomState = 0;
	private int		position = 0;

	public Seeder(byte[] seed, int randomState) {
		this.seed = seed;
		this.randomState = randomState;
		this.position = 0;
	}
	
	public int getRandomState() {
		return randomState;
	}

	/**
	 * Ready while at least one unread seed byte remains.
	 */
	public boolean isReady() {
		return position < seed.length;
	}

	/**
	 * Example: with a 32-byte seed after 20 bytes were read, a request for 16 throws because only
	 * 12 remain; position moves only on success.
	 */
	public void makeRandom(byte[] buf, int start, int len) {
		if ((len > seed.length - position) ||
			 (buf.length < start + len))
			throw new RandomRefuseException();
		
		System.arraycopy(seed, position, buf, start, len);
		position += len;
	}

	public void setRandomSeed(byte[] seed) {
		// Do nothing
	}

	public void setRandomSeed(RandomInterface random) {
		// Do nothing
	}

}
