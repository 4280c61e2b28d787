/*
 * Secret key reporting algorithm SYMMETRIC512 with a fixed 512-bit size.
 */
package ru.ZalteVio.JCSP.Key;

import java.security.InvalidKeyException;
import java.security.Key;

public class Symmetric512Key extends GostSecretKey
{
	/**
	 * Casts to Symmetric512Key and clones its spec; any other key type or a clone failure becomes
	 * InvalidKeyException.
	 */
	public static JCSPSecretKeyInterface copySpec( Key key )
			throws InvalidKeyException
	{
		try
		{
			return (JCSPSecretKeyInterface)
					( (Symmetric512Key)
							key ).getSpec().clone();
		}
		catch( Exception e )
		{
			throw new InvalidKeyException( e );
		}
	}

	public Symmetric512Key(JCSPSecretKeyInterface spec) {
		super(spec);
	}

	public String getAlgorithm()
	{
		return "SYMMETRIC512";
	}

	public int getKeySize()
	{
		return 512;
	}
}
