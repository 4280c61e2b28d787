/*
 * Signature variant built on GostElSign: each signature it produces is passed through
 * Array.invByteOrderB, and each signature to verify goes through Array.invByteOrder before the
 * parent checks it.
 */
package ru.ZalteVio.JCP.Sign;

import java.security.SignatureException;

import ru.ZalteVio.JCP.tools.Array;
import ru.ZalteVio.JCP.tools.JCPLogger;

public class ZalteVioSign
	extends GostElSign
{

	public ZalteVioSign()
	{
		super("ZalteVioSignature");
	}

	protected ZalteVioSign(String dgstOid, String hashName)
	{
		super(dgstOid, hashName);
	}

	protected byte[] engineSign()
		throws SignatureException
	{
		return Array.invByteOrderB(super.engineSign());
	}

	protected boolean engineVerify(byte sBytes[], int offset, int length)
		throws SignatureException
	{
		// Only sln bytes from offset are used, so longer input passes with its tail ignored, while
		// shorter input is logged and rejected.
		int sln = getSignatureLength();
		if(length < sln || sBytes.length - offset < sln)
		{
			JCPLogger.enter();
			SignatureException e = new SignatureException(resource.getString("InvSigLen"));
			JCPLogger.error(e);
			throw e;
		}
		// The copy keeps the caller's array unchanged while Array.invByteOrder works on it.
		byte csBytes[] = new byte[sln];
		System.arraycopy(sBytes, offset, csBytes, 0, sln);
		Array.invByteOrder(csBytes);
		return super.engineVerify(csBytes, 0, sln);
	}
}
