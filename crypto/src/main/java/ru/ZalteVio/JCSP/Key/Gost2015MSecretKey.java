/*
 * Secret key reporting algorithm GOST3412_2015_M; other behavior comes from GostSecretKey.
 */
package ru.ZalteVio.JCSP.Key;

public class Gost2015MSecretKey extends GostSecretKey
{
	public Gost2015MSecretKey(JCSPSecretKeyInterface spec) {
		super(spec);
	}

	public String getAlgorithm()
	{
		return "GOST3412_2015_M";
	}
}
