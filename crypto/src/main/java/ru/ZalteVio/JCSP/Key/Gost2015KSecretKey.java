/*
 * Secret key reporting algorithm GOST3412_2015_K; other behavior comes from GostSecretKey.
 */
package ru.ZalteVio.JCSP.Key;

public class Gost2015KSecretKey extends GostSecretKey
{
	public Gost2015KSecretKey(JCSPSecretKeyInterface spec) {
		super(spec);
	}

	public String getAlgorithm()
	{
		return "GOST3412_2015_K";
	}
}
